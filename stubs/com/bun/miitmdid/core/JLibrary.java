// Stand-in for the device-id SDK's JLibrary (not served): a plain stand-in that records that it
// was started; it gives no device id.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static boolean inited;

    public static void InitEntry(Context context) {
        inited = true;
    }
}
