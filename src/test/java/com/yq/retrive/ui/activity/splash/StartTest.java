/*
 * Starts the app the way the launcher would and follows it from the splash screen through consent
 * to home, with a fresh BackendServer and AppConfig for each test. HomeChannelsTest also uses the
 * static helpers idle, await, openHome and currentPage, so their timing is shared by both classes:
 * 100 ms looper steps, up to 500 rounds, and a 500 ms settle once the adapter exists. setUp zeroes
 * the static Unicorn.initCount so the consent test can assert that initialisation ran exactly
 * once.
 */
package com.yq.retrive.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.Unicorn;
import com.yq.retrive.entity.LoginEntity;
import com.yq.retrive.ui.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.resources.ViewIds;
import common.AppConfig;
import common.JsonUtils;
import crypto.CryptoUtils;
import page.WebPageActivity;
import prefs.SpUtil;
import proj.base.ProjApplication;
import server.BackendServer;

/**
 * The app started from its LAUNCHER activity, with the backend stand-in (default channel, wnhfw).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppConfig.initConfig(app);
        Unicorn.initCount = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("retrive.baseUrl");
    }

    public static void idle(long ms) {
        // Advances the main looper's clock by the given time, running every task that falls due
        // within it.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static Activity launch(Application app) throws Exception {
        // The activity is found from the MAIN/LAUNCHER entry in the app's own package rather than
        // by naming a class, so the test follows the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume, with the launcher intent
        // attached.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    /** Runs the main looper until the backend's answer has done what is awaited. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 100 ms looper time plus 10 ms real sleep for background
        // threads. Unlike LoginActivityTest's await, it returns quietly if the condition never
        // holds, leaving the caller's assertions to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(10);
        }
    }

    /** Starts home and runs its looper until the config has come and the pages are set. */
    public static HomeActivity openHome(Intent intent) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The adapter being set marks that the config has arrived and the pages are built; the
        // extra 500 ms then lets the first page attach.
        await(() -> home.adapter != null);
        idle(500);
        return home;
    }

    public static Fragment currentPage(HomeActivity home) {
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which equals the
        // position by default, so the first tab's page is "f0".
        return home.getSupportFragmentManager().findFragmentByTag("f" + home.binding.viewPager.getCurrentItem());
    }

    private Intent nextStarted() {
        // Reads from the application shadow, and each call consumes the start it returns, so a
        // later call sees the next start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsConsentOverSplashAndAgreeingOpensHome() throws Exception {
        Activity splash = launch(app);
        assertTrue(splash instanceof SplashActivity);
        // After 1.5 s the consent dialog must be showing, and nothing may have been started before
        // the user agrees.
        idle(1500);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNull(nextStarted());

        consent.findViewById(ViewIds.tv_agree).performClick();
        // Agreeing stores "1" under KEY_PRIVACY, the same flag secondStartGoesStraightToHome
        // presets to skip consent.
        assertEquals("1", SpUtil.getString(app, "KEY_PRIVACY"));
        idle(1000);
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = openHome(next);
        assertTrue(home.binding.homeTab.isChecked());
        // The default channel hides the orders tab and opens on the home tab's HomeFragment.
        assertEquals(View.GONE, home.binding.ordersTab.getVisibility());
        assertEquals("HomeFragment", currentPage(home).getClass().getSimpleName());
        assertTrue(currentPage(home).isResumed());
        assertTrue(ProjApplication.getInstance().sdkInited);
        assertEquals(1, Unicorn.initCount);
    }

    @Test
    public void secondStartGoesStraightToHome() throws Exception {
        // With consent already stored, the splash screen forwards to home at once, and no dialog
        // appears even after 2 s.
        SpUtil.putString(app, "KEY_PRIVACY", "1");
        Activity splash = launch(app);
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementLinksOpenPagesShowingTheAgreements() throws Exception {
        SplashActivity splash = (SplashActivity) launch(app);
        splash.showUserAgreement();
        Intent page = nextStarted();
        // The agreement HTML travels in KEY_CONTENT; building WebPageActivity from the same intent
        // shows the matching title.
        assertTrue(page.getStringExtra("KEY_CONTENT").contains("<h3>用户协议</h3>"));
        TextView title = Robolectric.buildActivity(WebPageActivity.class, page).setup().get().findViewById(ViewIds.tv_title);
        assertEquals("用户协议", title.getText().toString());

        splash.showPrivacyPolicy();
        page = nextStarted();
        assertEquals("隐私协议", page.getStringExtra("KEY_TITLE"));
        assertTrue(page.getStringExtra("KEY_CONTENT").contains("<h3>隐私政策</h3>"));
    }

    @Test
    public void homeStoresTheDeviceLoginAndUploadsCrashRecords() throws Exception {
        File tombstones = new File(app.getFilesDir(), "tombstones");
        tombstones.mkdirs();
        // A file placed under files/tombstones before home starts is expected to reach the server
        // as an upload.
        Files.write(new File(tombstones, "tombstone_00").toPath(), "crash".getBytes(StandardCharsets.UTF_8));

        openHome(new Intent(app, HomeActivity.class));
        await(() -> SpUtil.isLoggedIn(app));
        assertFalse(JsonUtils.fromJson(SpUtil.getString(app, "KEY_LOGIN_INFO"), LoginEntity.class).isVip());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "login_success".equals(i.getAction())));

        // The upload is looked up by the file name plus the salt, passed twice through
        // CryptoUtils.encode, the same key the test polls server.uploadedFile with.
        String sign = CryptoUtils.encode(CryptoUtils.encode("tombstone_00" + "YOUR_SIGNATURE_SALT"));
        await(() -> server.uploadedFile(sign) != null);
        assertEquals("crash", new String(server.uploadedFile(sign), StandardCharsets.UTF_8));
    }

    @Test
    public void backTwiceWithinASecondLeaves() throws Exception {
        HomeActivity home = openHome(new Intent(app, HomeActivity.class));
        home.onBackPressed();
        assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
        // Sleeping 1.1 s of real time puts the next press outside the one-second window, so it
        // counts as a fresh first press. Only the third press, made straight after, finishes home
        // and kills the process.
        Thread.sleep(1100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
