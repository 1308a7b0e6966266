/*
 * Gives each home-page test a fresh backend, a clean static state and helpers that drive the
 * paused main looper. The teardown runs in a fixed order: the host is destroyed first, then the
 * static fields on HomeActivity and the pay activity are cleared, the animation clock is reset,
 * and last the server stops and the property is cleared. start replaces the host activity for
 * every page. await, clickAndAwaitStart and paidOrder all poll the looper until a callback or a
 * started screen arrives.
 */
package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yq.pay.paymode.UnlockWxIdRecovery2PayActivity;
import com.yq.pay.price.bean.PriceWrap;

import com.yq.retrive.ui.activity.home.HomeActivity;

import common.AppConfig;
import common.JsonUtils;
import http.HttpClient;
import order.OrderInfoUploader;
import prefs.SpUtil;
import server.BackendServer;

/**
 * What the home-page tests share: the backend stand-in with the base-URL setting pointed at it, a
 * device id, external storage of 100 blocks with 25 free, no config loaded, and a page started in
 * a plain host screen.
 */
public abstract class HomePageTestBase {

    protected BackendServer server;
    protected Context context;
    protected FragmentActivity host;
    private ActivityController<FragmentActivity> hostController;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        SpUtil.saveAndroidId(context, "a1b2c3");
        AppConfig.initConfig(context);
        // A static field that outlives each test, cleared so that no page sees a config left over
        // from an earlier test.
        HomeActivity.globalConfig = null;
        // Total, free and available block counts of 100, 25 and 25; the 75% use figure in the
        // banner test comes from these.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
    }

    @After
    public void stopBackend() throws Exception {
        // The host goes first, so its pages run their stop and destroy callbacks before the static
        // state they read is cleared.
        closeHost();
        HomeActivity.globalConfig = null;
        // The pay activity keeps these tasks in static fields; nulling them keeps one test's tasks
        // out of the next test.
        UnlockWxIdRecovery2PayActivity.setPayStateTask(null);
        UnlockWxIdRecovery2PayActivity.setPayEventTask(null);
        forgetAnimationTime();
        server.stop();
        System.clearProperty("retrive.baseUrl");
    }

    /**
     * These tests move the clock on by seconds (banner, tips, GIF). Robolectric sets the clock
     * back for the next test but keeps the main thread's animation time (AnimationUtils), which
     * never goes back: the next test's animations would stand still until its clock caught up.
     */
    private static void forgetAnimationTime() throws Exception {
        Field stateField = AnimationUtils.class.getDeclaredField("sAnimationState");
        stateField.setAccessible(true);
        Object state = ((ThreadLocal<?>) stateField.get(null)).get();
        Field last = state.getClass().getDeclaredField("lastReportedTimeMillis");
        last.setAccessible(true);
        // Setting the time back to 0 lets the next test's smaller clock values count again.
        last.setLong(state, 0);
    }

    /** Runs the main looper until done, for up to 10 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper, checks, then sleeps 10 ms, so the wait is bounded near 10
        // s; the check runs after the idle so it sees work posted in that round.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("not done in 10 s");
    }

    private void closeHost() {
        // Pause, stop and destroy follow the lifecycle order. Before the first start the
        // controller is null, so this does nothing.
        if (hostController != null) hostController.pause().stop().destroy();
        hostController = null;
    }

    /** Starts the page in a new host screen, the previous one closed. */
    protected <T extends Fragment> T start(Class<T> page) throws Exception {
        closeHost();
        // setup() drives the activity through create, start and resume, so the page added below
        // comes up fully.
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostController.get();
        T fragment = page.newInstance();
        // commitNow attaches the page at once, so its view exists when this method returns and
        // requireView works.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The backend's config (groupData.json) with the given fields changed, as the home screen keeps it. */
    protected static PriceWrap config(Object... fieldsAndValues) throws Exception {
        // groupData.json is read afresh on each call, so changes made by one call never carry into
        // the next.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.GROUP_DATA)), StandardCharsets.UTF_8));
        // The arguments come in name and value pairs, so their count must be even:
        // config("hfDetail", "1") sets data.hfDetail to "1".
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            data.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        // The fields are wrapped as the reply's data member, the shape from which PriceWrap is
        // parsed.
        JSONObject reply = new JSONObject();
        reply.put("data", data);
        return JsonUtils.fromJson(reply.toJSONString(), PriceWrap.class);
    }

    /** An order of the type placed by this device at the backend, and paid. */
    protected long paidOrder(int orderType) throws Exception {
        // A one-element array, so the callback can write the id that the await condition reads.
        long[] id = new long[1];
        Map<String, Object> order = new HashMap<>();
        order.put("orderType", orderType);
        new OrderInfoUploader(context).submit(order, new HttpClient.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                // The reply text's data.id is the new order's id; while it stays 0, no answer has
                // come yet.
                id[0] = JSON.parseObject((String) response).getJSONObject("data").getLongValue("id");
            }

            // The failure handler does nothing, so a failed submit leaves the id at 0 and await
            // ends in its AssertionError.
            @Override
            public void onFailure(int code, String message) {
            }
        }, false);
        await(() -> id[0] != 0);
        // The order is marked paid on the server itself, so the page's purchase check finds it
        // paid.
        server.markPaid(id[0]);
        return id[0];
    }

    /** Clicks the view and waits for the screen it starts. */
    protected Intent clickAndAwaitStart(View view) throws InterruptedException {
        // Cleared first, so only a screen started by this click can be returned.
        shadowOf(host).clearNextStartedActivities();
        view.performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // hands each started screen out only once.
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }
}
