/*
 * Sends the account requests for the account screen and turns each HTTP callback into a call on
 * the attached MineView. A response code of 1 counts as success; any other code, and any transport
 * failure, is reported as failure. The view is fetched through getProxy when each callback runs.
 */
package app.mine;

import android.content.Context;

import app.api.UserApi;
import com.yqtech.common.http.ResponseData;
import http.HttpClient;
import mvp.WeakProxyHolder;

public class MinePresenter extends WeakProxyHolder {

    public void requestLogout(Context context) {
        new UserApi(context).logout(new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Only code 1 reports success; every other server code reports false, like a
                // transport failure.
                if (responseData.getCode() == 1) {
                    ((MineView) MinePresenter.this.getProxy()).onLogoutResult(true);
                } else {
                    ((MineView) MinePresenter.this.getProxy()).onLogoutResult(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ((MineView) MinePresenter.this.getProxy()).onLogoutResult(false);
            }
        });
    }
    public void claimFreeUse(Context context) {
        new UserApi(context).requestFreeTry("",new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
               if (responseData.getCode() == 1) {
                    ((MineView) MinePresenter.this.getProxy()).onReceiveResult(1, responseData.getData());
                } else {
                    // A non-1 response is passed on as code -1 with the server message, which the
                    // view then shows as the toast text.
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ((MineView) MinePresenter.this.getProxy()).onReceiveResult(code, message);
            }
        });
    }

}
