// Stand-in for the Tencent X5 WebView (com.tencent.smtt.sdk, not served): the page view the app
// lays out and loads, over android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows pages with the platform's WebView; the app calls only what android.webkit.WebView has
 * (loadDataWithBaseURL).
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
