/*
 * Collects a phone number, checks it locally, and hands it with the order "id" extra to the
 * presenter, which reports back through onSubmitResult. What happens after success, close or Back
 * depends on AppConfig.packageName. Two packages simply close the page and set
 * FileFragment.submitted on success or Back. "com.hhd.data.rec.ky" goes to OrderListActivity, and
 * every other package goes to OrderActivity.
 */
package com.yq.retrive.ui.activity.submitmobile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.api.BuriedPointTracker;

import binding.SubmitMobileBinding;

import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;

import file.FileFragment;

import dialog.ConfirmDialog;

import order.OrderListActivity;

import mvp.WeakProxyHolder;

import ui.ClickGuard;
import ui.ToastUtil;

import submit.SubmitMobilePresenter;
import submit.SubmitMobileView;

import com.yq.retrive.ui.activity.order.OrderActivity;
import com.yqtech.common.base.BaseActivity;

import common.AppConfig;

/**
 * Collects a phone number for the order passed as "id". Where the user goes afterwards depends on
 * AppConfig.packageName.
 */
public class SubmitMobileActivity extends BaseActivity implements SubmitMobileView {
    public SubmitMobileBinding binding;
    public SubmitMobilePresenter mPresenter;

    @Override
    public WeakProxyHolder createPresenter() {
        // Created lazily, so repeated calls return the same presenter.
        if(mPresenter==null)mPresenter=new SubmitMobilePresenter();
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_submit_mobile;
    }

    @Override
    public void initView(View view) {
        binding=SubmitMobileBinding.bind(view);
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard.isFastClick returns true the tap is dropped, so rapid repeat
                // taps do not send the number twice.
                if(ClickGuard.isFastClick())return;
                submitPhoneNumber();
            }
        });
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For finger_manager and hd the page just closes. Other apps open OrderActivity
                // before closing.
                if (AppConfig.packageName.equals("com.yq.recovery.finger_manager") || AppConfig.packageName.equals("com.hhd.data.rec.hd")) {
                    finish();
                } else {
                    Intent intent = new Intent(SubmitMobileActivity.this, OrderActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void submitPhoneNumber() {

        // The text is read fresh on each check, so edits made between taps are honoured.
        if (TextUtils.isEmpty(binding.etPhone.getText().toString())) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        // Accepts text that starts with "1" and has at least 11 characters. For example
        // "13800000000" passes, while "1380000" (too short) and "23800000000" (wrong first digit)
        // show the error toast.
        if (!binding.etPhone.getText().toString().startsWith("1") || binding.etPhone.getText().toString().length() < 11) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        // The id defaults to 0 when the caller passed no "id" extra.
        long id = this.getIntent().getLongExtra("id", 0);

        mPresenter.submitPhone(this, binding.etPhone.getText().toString(), id);

        // The event is recorded as soon as the request is handed off, before any result arrives.
        BuriedPointTracker.trackButtonClick(this, "zf-successful-tj");
    }



    @Override
    public void initData() {

    }


    /**
     * Code 1 is the only success value; any other code shows the presenter's msg as a toast.
     */
    @Override
    public void onSubmitResult(int code, String msg) {
        if (code == 1) {
            if (AppConfig.packageName.equals("com.yq.recovery.finger_manager") || AppConfig.packageName.equals("com.hhd.data.rec.hd")) {
                ToastUtil.show(this, "提交成功");
                // A static flag is set before finishing, so it is already true when this page
                // closes.
                FileFragment.submitted = true;
                finish();
            } else {
                // For the other packages, navigation waits for the user to confirm the dialog; its
                // action opens the next page and then finishes this one.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setAction(new Runnable() {
                    @Override
                    public void run() {
                        if (AppConfig.packageName.equals("com.hhd.data.rec.ky")) {
                            Intent intent = new Intent(SubmitMobileActivity.this, OrderListActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SubmitMobileActivity.this, OrderActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                });
                confirmDialog.show();
            }
        } else {
            ToastUtil.show(this, msg);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the two packages, Back sets the flag and leaves closing to the default handling. For
        // the others, Back opens the order list or order page, finishes, and still passes the key
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConfig.packageName.equals("com.yq.recovery.finger_manager") || AppConfig.packageName.equals("com.hhd.data.rec.hd")) {
                FileFragment.submitted = true;
                return super.onKeyDown(keyCode, event);
            }
            if (AppConfig.packageName.equals("com.hhd.data.rec.ky")) {
                Intent intent = new Intent(SubmitMobileActivity.this, OrderListActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SubmitMobileActivity.this, OrderActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
