/*
 * Params go to UserApi.getOrderPage unchanged, and the reply comes back through the OrderView cast
 * from getProxy.
 */
package presenter;

import android.content.Context;

import com.yqtech.common.http.ResponseData;

import java.util.Map;

import app.api.UserApi;
import http.HttpClient;
import mvp.WeakProxyHolder;

/**
 * Loads a page of the device's orders for the order pages.
 */
public class OrderPresenter extends WeakProxyHolder {

    public void loadOrders(Context context, Map<String, Object> params) {
        new UserApi(context).getOrderPage(false, params, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // The view gets code 1 only for a backend success. Any other reply goes through
                // onFailure as -1 with the backend's msg, while a transport failure keeps its own
                // code.
                if (responseData.getCode() == 1) {
                    ((OrderView) getProxy()).onResponse(1, responseData.getData());
                } else {
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ((OrderView) getProxy()).onResponse(code, msg);
            }
        });
    }
}
