/*
 * cancelAccount sends UserApi.logout and reduces every outcome to one boolean for the view
 * returned by getProxy.
 */
package presenter;

import android.content.Context;

import com.yqtech.common.http.ResponseData;

import app.api.UserApi;
import http.HttpClient;
import mvp.WeakProxyHolder;

/**
 * Sends the settings screen's account deletion and passes the result to the attached SettingView.
 */
public class SettingPresenter extends WeakProxyHolder {

    public void cancelAccount(Context context) {
        new UserApi(context).logout(new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                ((SettingView) getProxy()).onLogoutResult(responseData.getCode() == 1);
            }

            @Override
            public void onFailure(int code, String message) {
                ((SettingView) getProxy()).onLogoutResult(false);
            }
        });
    }
}
