/*
 * Collects a complaint's text and a contact number and posts them as a raw map each time submit is
 * clicked.
 */
package com.yq.retrive.ui.activity.complain;

import android.view.View;
import android.widget.EditText;

import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.http.ResponseData;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import http.HttpClient;
import ui.ToastUtil;

/**
 * Sends a complaint (its text and a contact number) through UserApi.submitComplaint; closes once
 * the backend accepts it, and shows the backend's message otherwise.
 */
public class RegulatoryComplaintsActivity extends BaseActivity {

    public EditText etContent;
    public EditText etMobile;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_complaints;
    }

    @Override
    public void initView(View view) {
        etContent = view.findViewById(ViewIds.et_note);
        etMobile = view.findViewById(ViewIds.et_tel);
        view.findViewById(ViewIds.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(ViewIds.tv_submit).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void submit() {
        // "content" is sent exactly as typed, while "mobile" is trimmed of leading and trailing
        // spaces. Empty fields go out as empty strings, and whether they are accepted is left to
        // the backend.
        Map body = new HashMap();
        body.put("content", etContent.getText().toString());
        body.put("mobile", etMobile.getText().toString().trim());
        new UserApi(this).submitComplaint(body, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Only code 1 counts as accepted. Any other code reuses onFailure with -1, so a
                // refusal and a transport failure both end in the same toast and keep the screen
                // open for another try.
                if (responseData.getCode() == 1) {
                    ToastUtil.show(RegulatoryComplaintsActivity.this, "提交成功");
                    finish();
                } else {
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(RegulatoryComplaintsActivity.this, msg);
            }
        });
    }
}
