// Stand-in for the customer-service SDK's entry point Unicorn (not served): a plain stand-in that
// records what the app gives it (the start, the user, each chat opened) and opens no chat screen.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    /** How many times initSdk was called. */
    public static int initCount;

    /** The user last set. */
    public static YSFUserInfo userInfo;

    /** The title and the source of each chat opened, in order. */
    public static final List<String> openedTitles = new ArrayList<>();
    public static final List<ConsultSource> openedSources = new ArrayList<>();

    public static void initSdk() {
        initCount++;
    }

    /** Keeps the user and reports success at once. */
    @SuppressWarnings("unchecked")
    public static void setUserInfo(YSFUserInfo info, RequestCallback callback) {
        userInfo = info;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedTitles.add(title);
        openedSources.add(source);
    }
}
