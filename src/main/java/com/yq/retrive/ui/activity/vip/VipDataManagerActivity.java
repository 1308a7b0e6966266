/*
 * Sells the membership whose order type is 37. Prices are requested from the presenter, and the
 * type-37 price is shown on the buy button. Buying requires login and then launches
 * SelectWay2PayActivity with a bundle. Results return through onActivityResult: request 1000 is
 * payment and 0x101 is login, and a successful login restarts the payment. priceWrap is the state
 * shared between onPriceResult, which fills it, and startPayment, which reads it.
 */
package com.yq.retrive.ui.activity.vip;

import membership.VipPresenter;
import membership.VipView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.BuriedPointTracker;

import binding.VipDataManagerBinding;

import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;

import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.activity.login.LoginNewActivity;
import com.yqtech.common.base.BaseActivity;

import mvp.WeakProxyHolder;

import ui.ToastUtil;

import prefs.SpUtil;

import common.JsonUtils;

/**
 * 会员数据管理页
 */
public class VipDataManagerActivity extends BaseActivity implements VipView {

    public VipDataManagerBinding binding;
    public VipPresenter presenter;
    /**
     * Null until a successful price response has been parsed.
     */
    public PriceWrap priceWrap;

    @Override
    public WeakProxyHolder createPresenter() {
        if (presenter == null) {
            presenter = new VipPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_vip_data_manager;
    }

    @Override
    public void initView(View view) {
        binding = VipDataManagerBinding.bind(view);
        binding.btnBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                finish();
            }
        });
        // The listener does nothing; startPayment reads rbPayWay1 and rbPayWay2 directly at
        // payment time.
        binding.rgPayWay.setOnCheckedChangeListener((group, checkedId) -> {
            // 选中项已由 RadioButton 自动处理
        });
        binding.btnBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                // A logged-out user is sent to login with an empty preEvent, and the result
                // arrives in onActivityResult under 0x101.
                if (!SpUtil.isLoggedIn(VipDataManagerActivity.this)) {
                    requestLoginWithEvent("");
                    return;
                }
                startPayment();
            }
        });
    }

    @Override
    public void initData() {
        // The presenter answers through onPriceResult, which fills priceWrap.
        presenter.loadPrices(this);
        BuriedPointTracker.trackButtonClick(this, getClass().getSimpleName() + "_Show");
    }

    @Override
    public void onPriceResult(boolean success, String data) {
        // A failed or empty response leaves priceWrap and the button text unchanged.
        if (success && !TextUtils.isEmpty(data)) {
            priceWrap = JsonUtils.fromJson(data, PriceWrap.class);
            if (priceWrap != null && priceWrap.getData() != null && priceWrap.getData().priceList != null) {
                for (int i = 0; i < priceWrap.getData().priceList.size(); i++) {
                    // Only the first type-37 entry is used; break stops the search.
                    if (priceWrap.getData().priceList.get(i).getOrderType() == 37) {
                        binding.btnBuy.setText("立即管理数据¥" + priceWrap.getData().priceList.get(i).getPrice());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onLoginResult(boolean success, String userInfoJson) {
        // On success with parseable JSON, the raw JSON is stored under "KEY_LOGIN_INFO" and a
        // "refresh_user" broadcast is sent. Either way the page finishes; on failure the payload
        // is shown as the message.
        if (success) {
            LoginEntity entity = JsonUtils.fromJson(userInfoJson, LoginEntity.class);
            if (entity != null) {
                SpUtil.putString(this, "KEY_LOGIN_INFO", userInfoJson);
                Intent intent = new Intent();
                intent.setAction("refresh_user");
                sendBroadcast(intent);
            }
            finish();
        } else {
            finish();
            ToastUtil.show(this, userInfoJson);
        }
    }

    private void startPayment() {
        // Stays null until a successful price response has been parsed; a response without a price
        // list counts as none.
        if (priceWrap == null || priceWrap.getData() == null || priceWrap.getData().priceList == null) {
            ToastUtil.show(this, "价格异常，请退出重试");
            return;
        }
        // These defaults stand if no type-37 entry exists: price 0.01, id 0, and the fixed name.
        float price = 0.01f;
        int priceId = 0;
        String name = "数据管家会员";
        for (int i = 0; i < priceWrap.getData().priceList.size(); i++) {
            PriceWrap.PriceBean p = priceWrap.getData().priceList.get(i);
            if (p.getOrderType() == 37) {
                price = p.getPrice();
                priceId = p.getId();
                if (!TextUtils.isEmpty(p.getTitle())) {
                    name = p.getTitle();
                }
                break;
            }
        }
        // Any non-positive price is replaced, for example 0 or -5 becomes 0.01.
        if (price <= 0) {
            price = 0.01f;
        }

        Intent intent = new Intent(this, SelectWay2PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", 37);
        bundle.putInt("KEY_PRICE_ID", priceId);
        bundle.putInt("KEY_ALIPAY", 0);
        bundle.putInt("KEY_ALISCANPAY", 0);
        bundle.putInt("KEY_WXPAY", 0);
        bundle.putInt("KEY_WXSCANPAY", 0);
        // Way 1 maps to 1 and way 2 to 5. If neither is checked, the key is left out.
        if (binding.rbPayWay1.isChecked()) {
            bundle.putInt("KEY_DEFAULT_PAYWAY", 1);
        }
        if (binding.rbPayWay2.isChecked()) {
            bundle.putInt("KEY_DEFAULT_PAYWAY", 5);
        }

        SellerOrderBean sellerOrderBean = new SellerOrderBean();
        sellerOrderBean.name = name;
        // Float to string concatenation, for example 29.9f gives "29.9" and 0.01f gives "0.01".
        sellerOrderBean.price = price + "";
        // Action strings are derived from the name, for example "aliaction_数据管家会员" when the
        // default name is used.
        sellerOrderBean.aliaction = "aliaction_" + sellerOrderBean.name;
        sellerOrderBean.wxaction = "wxaction_" + sellerOrderBean.name;
        bundle.putSerializable("KEY_GOODS", sellerOrderBean);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 1000);
        BuriedPointTracker.trackButtonClick(this, getClass().getSimpleName() + "_PayClick");
    }

    private void requestLoginWithEvent(String preEvent) {
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("preEvent", preEvent);
        // 0x101 is 257, the code that onActivityResult checks for login.
        startActivityForResult(intent, 0x101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Success needs RESULT_OK and a "result" extra of 0. A missing extra defaults to 1 and
            // counts as no success.
            if (resultCode == RESULT_OK && data.getIntExtra("result", 1) == 0) {
                presenter.onPaySuccess(this);
                setResult(RESULT_OK);
                finish();
            }
        }
        if (requestCode == 0x101) {
            if (resultCode == RESULT_OK) {
                String state = data.getStringExtra("state");
                if ("success".equals(state)) {
                    // The retry reads priceWrap again, so if prices never loaded it shows the
                    // price error toast.
                    startPayment();
                } else {
                    ToastUtil.show(this, "登录失败，请重新登录");
                }
            }
        }
    }
}
