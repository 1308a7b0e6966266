/*
 * Signs a user in by phone number and SMS code. sendCode and login each read the trimmed fields
 * and post a raw map through UserApi, and both treat only code 1 as success. A successful login
 * passes the backend's data string to onLoginSuccess. That method stores the string under both
 * keys, shows a toast, broadcasts, sets the result and closes, in that order.
 */
package com.yq.retrive.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.yq.recovery.wnhfw.R;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.http.ResponseData;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import http.HttpClient;
import prefs.SpUtil;
import ui.ToastUtil;

/**
 * Login by phone number and SMS code: the code is asked for through UserApi.sendCode and the login
 * made through UserApi.loginBySms. The user the backend answers is stored as the login page's
 * login (KEY_FAKELOGIN_INFO) and as the device's login (KEY_LOGIN_INFO), "login_success" is
 * broadcast and the screen closes with RESULT_OK and the state "success". A refusal shows the
 * backend's message and keeps the screen open.
 */
public class LoginActivity extends BaseActivity {

    public EditText etPhone;
    public EditText etCode;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_login;
    }

    @Override
    public void initView(View view) {
        etPhone = view.findViewById(ViewIds.et_phone);
        etCode = view.findViewById(R.id.et_sms_code);
        view.findViewById(ViewIds.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(R.id.tv_send_code).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                sendCode();
            }
        });
        view.findViewById(ViewIds.tv_login).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                login();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void sendCode() {
        Map body = new HashMap();
        // The phone is trimmed but not checked, so an empty or malformed number goes to the
        // backend and its message is shown.
        body.put("mobile", etPhone.getText().toString().trim());
        new UserApi(this).sendCode(body, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Any non-1 code shows the backend's message in place of the sent notice.
                ToastUtil.show(LoginActivity.this,
                        responseData.getCode() == 1 ? "验证码已发送" : responseData.getMsg());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(LoginActivity.this, msg);
            }
        });
    }

    private void login() {
        Map body = new HashMap();
        body.put("mobile", etPhone.getText().toString().trim());
        // Both fields are trimmed, so a code pasted with a trailing space is sent without it.
        body.put("code", etCode.getText().toString().trim());
        new UserApi(this).loginBySms(body, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 1) {
                    // The data string is passed on unparsed and stored exactly as received.
                    onLoginSuccess(responseData.getData());
                } else {
                    // Code -1 marks a refusal from the backend rather than a transport failure.
                    // Both end in the same toast, and the screen stays open.
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(LoginActivity.this, msg);
            }
        });
    }

    private void onLoginSuccess(String user) {
        // Both keys get the same user string, so the login page's user and the device's user match
        // right after a login.
        SpUtil.putString(this, "KEY_FAKELOGIN_INFO", user);
        SpUtil.putString(this, "KEY_LOGIN_INFO", user);
        ToastUtil.show(this, "登录成功");
        // The broadcast goes out whether or not the caller started this screen for a result, so
        // any registered receiver hears of the login.
        sendBroadcast(new Intent("login_success"));
        // The result has to be set before finish for the caller to receive RESULT_OK with state
        // "success".
        setResult(RESULT_OK, new Intent().putExtra("state", "success"));
        finish();
    }
}
