/*
 * Runs the purchase-status query for a set of order types and hands the outcome to the attached
 * RecoveryView. The orderTypes string is the only parameter sent to UserApi.checkBuyVip, and both
 * callbacks report through getProxy cast to RecoveryView.
 */
package app.home;

import android.content.Context;

import app.api.UserApi;
import http.HttpClient;
import mvp.WeakProxyHolder;

import com.yqtech.common.http.ResponseData;

import java.util.HashMap;

public class RecoveryPresenter extends WeakProxyHolder {

    public void loadOrderTypes(Context context, String orderTypes) {
        new UserApi(context).checkBuyVip(true, new HashMap<String, String>() {
            {
                put("orderTypes", orderTypes);
            }
        }, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int code, String s) {
                ((RecoveryView) getProxy()).onResponse(code, s);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // If the request succeeds but the server code is not 1, the result is reported as
                // code -1 with the server message.
                if (responseData.getCode() == 1) {
                    ((RecoveryView) getProxy()).onResponse(1, responseData.getData());
                } else {
                    onFailure(-1, responseData.getMsg());
                }
            }
        });
    }
}
