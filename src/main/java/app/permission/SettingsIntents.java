/*
 * Builds the intents a caller starts to send the user to a settings page. Only the app-details
 * intent is ever built. The vendor getters return null, and callers must check for null before
 * starting one.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Settings screens where the user grants a permission by hand. The vendor screens belong to the
 * numbered ROMs of RomChecks, whose screens the code does not name: each gives null, so
 * IntentSelector falls back to the app's details screen.
 */
public final class SettingsIntents {

    /**
     * Addresses the page by this app's package URI from PermissionUtils.getPackageUri.
     * ACTION_APPLICATION_DETAILS_SETTINGS is a standard Android action, which is why it serves as
     * the fallback.
     */
    public static Intent getAppDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionUtils.getPackageUri(context));
    }

    /**
     * Null means no vendor screen; starting it unchecked would throw.
     */
    public static Intent getVendorIntentA(Context context) {
        return null;
    }

    public static Intent getVendorIntentB(Context context) {
        return null;
    }

    public static Intent getVendorIntentC(Context context) {
        return null;
    }

    public static Intent getVendorIntentD(Context context) {
        return null;
    }

    public static Intent getVendorIntentE(Context context) {
        return null;
    }

    public static Intent getVendorIntentF(Context context) {
        return null;
    }

    public static Intent getVendorIntentG(Context context) {
        return null;
    }
}
