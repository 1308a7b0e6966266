// Stand-in for the customer-service SDK's RequestCallback (not served): the result of an SDK call.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
