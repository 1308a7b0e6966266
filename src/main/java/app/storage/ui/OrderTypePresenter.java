/*
 * Asks the user API whether a VIP purchase applies to the given order types. It forwards the
 * outcome to the holder's proxy, which must implement ResultCallback because getProxy() is cast to
 * it.
 */
package app.storage.ui;

import android.content.Context;

import app.api.UserApi;

import com.yqtech.common.http.ResponseData;

import http.HttpClient;

import java.util.HashMap;

import mvp.WeakProxyHolder;

public class OrderTypePresenter extends WeakProxyHolder {
    public void loadOrderTypes(Context context, String orderTypes) {
        UserApi api = new UserApi(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderTypes",orderTypes);
        api.checkBuyVip(true,params, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, String s) {
                ((ResultCallback) getProxy()).onResult(i,s);
            }

            @Override
            public void onSuccess(ResponseData data) {
                // Code 1 passes the data through as onResult(1, data); any other code goes through
                // onFailure(-1, server message).
                if (data.getCode() == 1) {
                    ((ResultCallback) getProxy()).onResult(1,data.getData());
                }else{
                    onFailure(-1,data.getMsg());
                }
            }
        });
    }
}
