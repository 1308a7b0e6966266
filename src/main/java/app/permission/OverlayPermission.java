/*
 * Checks whether the app may draw over other apps and builds an Intent that opens a screen for
 * granting that. Every branch depends on SdkVersion and RomChecks results.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public abstract class OverlayPermission {
    public static boolean hasOverlayPermission(Context context) {
        // From M on, the platform check is used. Before M, the op name and 24 go to
        // PermissionUtils.checkOp.
        if (SdkVersion.isAtLeastM()) {
            return Settings.canDrawOverlays(context);
        } else {
            return PermissionUtils.checkOp(context, "OP_SYSTEM_ALERT_WINDOW", 24);
        }
    }

    public static Intent getPermissionIntent(final Context context) {
        // Before M, the RomChecks are tried in this fixed order, and the first match pairs a
        // vendor intent with the app-details intent for IntentSelector.select. When no check
        // matches, the app-details intent is returned alone.
        if (!SdkVersion.isAtLeastM()) {
            if (RomChecks.isRomThree()) {
                Intent vendor = SettingsIntents.getVendorIntentB(context);
                Intent details = SettingsIntents.getAppDetailsIntent(context);
                return IntentSelector.select(vendor, details);
            }
            if (RomChecks.isRomTwo()) {
                Intent vendor = null;
                // Only the variant gets a vendor intent; otherwise select receives null beside the
                // details intent.
                if (RomChecks.isRomTwoVariant()) vendor = SettingsIntents.getVendorIntentC(context);
                Intent details = SettingsIntents.getAppDetailsIntent(context);
                return IntentSelector.select(vendor, details);
            }
            if (RomChecks.isRomFour()) {
                Intent vendor = SettingsIntents.getVendorIntentD(context);
                Intent details = SettingsIntents.getAppDetailsIntent(context);
                return IntentSelector.select(vendor, details);
            }
            if (RomChecks.isRomFive()) {
                Intent vendor = SettingsIntents.getVendorIntentE(context);
                Intent details = SettingsIntents.getAppDetailsIntent(context);
                return IntentSelector.select(vendor, details);
            }
            if (RomChecks.isRomSix()) {
                Intent vendor = SettingsIntents.getVendorIntentF(context);
                Intent details = SettingsIntents.getAppDetailsIntent(context);
                return IntentSelector.select(vendor, details);
            }
            if (RomChecks.isRomSeven() && !SdkVersion.isAtLeastO()) {
                Intent vendor = SettingsIntents.getVendorIntentG(context);
                Intent details = SettingsIntents.getAppDetailsIntent(context);
                return IntentSelector.select(vendor, details);
            }
            return SettingsIntents.getAppDetailsIntent(context);
        }

        // A RomOne device whose overlay intent cannot be resolved falls through to the later
        // checks rather than stopping here.
        if (RomChecks.isRomOne()) {
            Intent intent = createOverlayIntent(context);
            if (PermissionUtils.canResolve(context, intent)) return intent;
        }
        if (SdkVersion.isAtLeastN() && RomChecks.isRomTwo() && RomChecks.isRomTwoVariant()) {
            Intent vendor = SettingsIntents.getVendorIntentA(context);
            Intent details = SettingsIntents.getAppDetailsIntent(context);
            return IntentSelector.select(vendor, details);
        }

        // The general case: the standard overlay screen if some activity resolves it, else app
        // details.
        Intent intent = createOverlayIntent(context);
        if (PermissionUtils.canResolve(context, intent)) return intent;
        return SettingsIntents.getAppDetailsIntent(context);
    }

    public static Intent createOverlayIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI is attached only below N; from N on, the intent carries no data.
        if (!SdkVersion.isAtLeastN()) intent.setData(PermissionUtils.getPackageUri(context));
        return intent;
    }
}
