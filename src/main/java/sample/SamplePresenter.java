/*
 * Requests the first page of ten user cases and forwards the raw data string to the attached
 * SampleView; any failure only shows a fixed toast.
 */
package sample;

import android.content.Context;

import app.api.UserApi;

import com.yqtech.common.http.ResponseData;

import http.HttpClient;

import java.util.HashMap;

import mvp.WeakProxyHolder;

import ui.ToastUtil;

import proj.base.ProjApplication;

public class SamplePresenter extends WeakProxyHolder {

    public void loadSamples(Context context) {
        UserApi api = new UserApi(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", 10);
        api.getUserCasePage(true, params, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.show(ProjApplication.getInstance(), "案例获取失败");
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // Only response code 1 counts as success; other codes go through onFailure, whose
                // message is not shown to the user.
                if (responseData.getCode() == 1) {
                    ((SampleView) getProxy()).onSampleLoaded(1, responseData.getData());
                } else {
                    onFailure(-1, "responseData.getCode() != 1");
                }
            }
        });
    }
}
