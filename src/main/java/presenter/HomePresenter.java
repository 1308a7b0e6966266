/*
 * Each callback casts what getProxy returns to the view type it expects: HomeView for the config
 * and user replies, RecoveryView for the order-type check. The two requests in loadData go out
 * together and may answer in either order. The user and order-type callbacks turn any reply whose
 * code is not 1 into a failure with -1, while the config callback passes every reply on as a
 * success.
 */
package presenter;

import android.content.Context;

import com.yqtech.common.http.ResponseData;

import java.io.File;
import java.util.HashMap;

import app.home.RecoveryView;

import app.api.BuriedPointTracker;
import app.api.UserApi;
import http.HttpClient;
import mvp.WeakProxyHolder;

/**
 * Home's requests: the global config, the device's user and the crash-record uploads.
 */
public class HomePresenter extends WeakProxyHolder {

    /**
     * Sets the HTTP client up with the application's context before the first request.
     */
    public void init(Context context) {
        HttpClient.getInstance(context);
    }

    /**
     * Asks the backend for the global config and for the device's user; each answer goes to the
     * view.
     */
    public void loadData(Context context) {
        // Params are null, and the reply's code is not checked: anything that reaches onSuccess
        // goes to onConfigResult as a success, whatever its code.
        new BuriedPointTracker(context).fetchPriceGroups(null, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                ((HomeView) getProxy()).onConfigResult(true, responseData.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ((HomeView) getProxy()).onConfigResult(false, msg);
            }
        });
        new UserApi(context).getUserInfo(false, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // A reply whose code is not 1 goes to onFailure with -1 and the backend's msg; a
                // transport failure keeps the code it arrived with.
                if (responseData.getCode() == 1) {
                    ((HomeView) getProxy()).onLoginResult(1, responseData.getData());
                } else {
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ((HomeView) getProxy()).onLoginResult(code, msg);
            }
        });
    }

    /**
     * Uploads one crash record, stored by the backend under its signature.
     */
    public void uploadTombstone(Context context, String sign, File file) {
        // The null callback means the upload's result, success or failure, never reaches the view.
        new UserApi(context).uploadCommonFile(context, sign, file, false, null);
    }

    /**
     * Asks the backend whether the order types (a comma list) are bought; the answer goes to the
     * page (RecoveryView): 1 and the VipQueryEntity JSON, else the error code and message.
     */
    public void loadOrderTypes(Context context, String orderTypes) {
        // The double-brace map is an anonymous HashMap subclass holding one entry, for example
        // orderTypes "1,3" for two types. It keeps a reference to this presenter. Unlike the other
        // calls here, this one passes true.
        new UserApi(context).checkBuyVip(true, new HashMap<String, String>() {
            {
                put("orderTypes", orderTypes);
            }
        }, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Only code 1 reaches the page as a success; any other reply becomes -1 with the
                // backend's msg.
                if (responseData.getCode() == 1) {
                    ((RecoveryView) getProxy()).onResponse(1, responseData.getData());
                } else {
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ((RecoveryView) getProxy()).onResponse(code, msg);
            }
        });
    }
}
