/*
 * Checks settings kept in static state: the channel AppConfig takes from the package or from the
 * retrive.channel system property, the login flags SpUtil derives from stored strings, and
 * ClickGuard's fast-click window measured on Robolectric's looper clock.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import prefs.SpUtil;
import ui.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelIsThePackageNameUnlessTheSettingNamesOne() {
        // ProjApplication has already run initConfig with the manifest's package.
        assertEquals("com.yq.recovery.wnhfw", AppConfig.channel);
        assertEquals(1, AppConfig.pkgId);
        // initConfig reads this property, so it takes effect only once initConfig runs again; the
        // channel then also becomes packageName, and pkgId moves from 1 to 5.
        System.setProperty("retrive.channel", "com.hhd.data.rec.ky");
        try {
            AppConfig.initConfig(context);
            assertEquals("com.hhd.data.rec.ky", AppConfig.channel);
            assertEquals("com.hhd.data.rec.ky", AppConfig.packageName);
            assertEquals(5, AppConfig.pkgId);
        } finally {
            // Clearing the property and re-running initConfig restores the static config, which
            // would otherwise leak into later tests in the same process.
            System.clearProperty("retrive.channel");
            AppConfig.initConfig(context);
        }
    }

    @Test
    public void realAndFakeLoginAreReadFromTheirOwnKeys() {
        SpUtil.putString(context, "KEY_FAKELOGIN_INFO", "{\"mobile\":\"13800000000\"}");
        assertTrue(SpUtil.isFakeLogin(context));
        assertFalse(SpUtil.isLoggedIn(context));
        SpUtil.putString(context, "KEY_LOGIN_INFO", "{}");
        // An empty fake-login string reads as not fake-logged-in, while any stored login string,
        // even "{}", reads as logged in.
        SpUtil.putString(context, "KEY_FAKELOGIN_INFO", "");
        assertTrue(SpUtil.isLoggedIn(context));
        assertFalse(SpUtil.isFakeLogin(context));
    }

    @Test
    public void aSecondClickWithinTheWindowIsFast() {
        assertFalse(ClickGuard.isFastClick());
        // idleFor advances the paused main looper's clock, which is the time ClickGuard measures.
        // A click 100 ms after the first is inside the window, and a further MIN_CLICK_INTERVAL
        // puts the third click at least that far from both earlier ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ClickGuard.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClickGuard.MIN_CLICK_INTERVAL));
        assertFalse(ClickGuard.isFastClick());
    }
}
