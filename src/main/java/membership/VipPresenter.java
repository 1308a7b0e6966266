/*
 * Each method sends one request and reports back through whatever getProxy returns, cast to
 * VipView. The two methods judge replies differently: prices trust any reply, and the user reload
 * checks the backend's code.
 */
package membership;

import android.content.Context;

import com.yqtech.common.http.ResponseData;

import app.api.BuriedPointTracker;
import app.api.UserApi;
import http.HttpClient;
import mvp.WeakProxyHolder;

/**
 * A purchase page's requests: the prices (the global config) and, after a payment, the user again
 * with the new purchase.
 */
public class VipPresenter extends WeakProxyHolder {

    public void loadPrices(Context context) {
        // The reply's code is not checked, so every reply that reaches onSuccess goes to the view
        // as a success with its data, whatever its code.
        new BuriedPointTracker(context).fetchPriceGroups(null, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                ((VipView) getProxy()).onPriceResult(true, responseData.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ((VipView) getProxy()).onPriceResult(false, msg);
            }
        });
    }

    public void onPaySuccess(Context context) {
        new UserApi(context).getUserInfo(false, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // A reply whose code is not 1 goes through onFailure with the backend's msg, so
                // the view has a single failure path. The code itself is dropped, since
                // onLoginResult takes only a boolean.
                if (responseData.getCode() == 1) {
                    ((VipView) getProxy()).onLoginResult(true, responseData.getData());
                } else {
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ((VipView) getProxy()).onLoginResult(false, msg);
            }
        });
    }
}
