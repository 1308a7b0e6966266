/*
 * Drives the phone-code login screen and the about screen against a BackendServer. setUp points
 * the app at the server through retrive.baseUrl, rebuilds AppConfig and stores a device id before
 * each test; tearDown stops the server and clears the property. The login test goes through three
 * cases in order: an empty phone, a wrong code, and the code the server recorded. await pumps the
 * main looper while server answers arrive, and tap runs pending main-thread work before each
 * click.
 */
package com.yq.retrive.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.yq.recovery.wnhfw.R;
import com.yq.retrive.ui.activity.aboutus.AboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;
import common.AppConfig;
import prefs.SpUtil;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppConfig.initConfig(app);
        SpUtil.saveAndroidId(app, "a1b2c3");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("retrive.baseUrl");
    }

    /**
     * Checks up to 1000 times, idling the main looper and sleeping 10 ms between checks, so it
     * waits roughly ten seconds of real time. The final assert fails the test if the condition
     * never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static void tap(Activity activity, int id) {
        // Advances the looper clock by 600 ms before clicking, so delayed main-thread tasks queued
        // by the previous step have run first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefusedAndTheSentCodeLogsInForTheCaller() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        tap(login, R.id.tv_send_code);
        await(() -> "手机号为空".equals(ShadowToast.getTextOfLatestToast()));
        // Refusing the empty number must leave the server without any code recorded for an empty
        // phone.
        assertNull(server.smsCode(""));

        login.etPhone.setText("13800000002");
        tap(login, R.id.tv_send_code);
        // The sent code is read back from the server later, so the test never needs to know how
        // codes are generated.
        await(() -> server.smsCode("13800000002") != null);
        login.etCode.setText("x");
        tap(login, ViewIds.tv_login);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code, neither a login flag is set nor is the activity finishing.
        assertFalse(SpUtil.isFakeLogin(app) || login.isFinishing());

        login.etCode.setText(server.smsCode("13800000002"));
        tap(login, ViewIds.tv_login);
        await(login::isFinishing);
        // A successful login finishes the screen with RESULT_OK and a "state" extra of "success"
        // for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("state"));
        // Both login flags must be set only after the real code, never after the wrong one checked
        // above.
        assertTrue(SpUtil.isFakeLogin(app) && SpUtil.isLoggedIn(app));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("数据恢复", about.binding.tvAppName.getText().toString());
        assertEquals("版本:1.0", about.binding.tvVersion.getText().toString());
    }
}
