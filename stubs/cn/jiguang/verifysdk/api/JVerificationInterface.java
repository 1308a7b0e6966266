// Stand-in for the one-tap sign-in SDK's JVerificationInterface (not served): a plain stand-in
// that records that it was set up; it signs no one in.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static boolean debugMode;

    public static boolean inited;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        // This init ignores the context and only sets inited, unlike the SDK's init, which starts
        // the SDK's own setup.
        inited = true;
    }
}
