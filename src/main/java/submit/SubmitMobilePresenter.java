/*
 * Sends an order id and a phone number to the backend's bind call and reports the outcome to the
 * screen held by WeakProxyHolder. A reply from the backend and a failed request both end in the
 * same view method as a code and a message.
 */
package submit;

import android.content.Context;

import com.yqtech.common.http.ResponseData;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import http.HttpClient;
import mvp.WeakProxyHolder;

/**
 * Binds a phone number to an order on the backend (yqorderinfo/bind).
 */
public class SubmitMobilePresenter extends WeakProxyHolder {

    public void submitPhone(Context context, String mobile, long id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("mobile", mobile);
        // Both callbacks call onSubmitResult, so the view can tell success from failure only by
        // the code it receives.
        new UserApi(context).bindOrder(false, body, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                ((SubmitMobileView) getProxy()).onSubmitResult(responseData.getCode(), responseData.getMsg());
            }

            @Override
            public void onFailure(int code, String msg) {
                ((SubmitMobileView) getProxy()).onSubmitResult(code, msg);
            }
        });
    }
}
