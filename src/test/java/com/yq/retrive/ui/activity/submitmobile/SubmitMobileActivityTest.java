/*
 * Follows a paid order's phone number from its detail page through SubmitMobileActivity to the
 * Backend, and checks the numbers the screen refuses. setUp creates one type-4 order, marks it
 * paid and keeps its id for submit(). submit() opens the submit screen for that id, types a number
 * and presses submit. The hd test instead switches channel and config, then mounts a FileFragment
 * in a bare FragmentActivity. tearDown clears the channel property and the static global config
 * and rebuilds AppConfig.
 */
package com.yq.retrive.ui.activity.submitmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.order.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;
import common.AppConfig;
import detail.OrderDetailActivity;
import file.FileFragment;
import order.Backend;

/**
 * A paid order's phone number: from its detail page to the backend stand-in, and the numbers the
 * screen refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitMobileActivityTest {

    private Backend backend;
    private long id;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        id = backend.newOrder(Map.of("orderType", 4, "money", 19.9, "demandStatus", 1));
        backend.server.markPaid(id);
    }

    @After
    public void tearDown() {
        backend.stop();
        HomeActivity.globalConfig = null;
        System.clearProperty("retrive.channel");
        AppConfig.initConfig(RuntimeEnvironment.getApplication());
    }

    private SubmitMobileActivity submit(String phone) {
        SubmitMobileActivity activity = Robolectric.buildActivity(SubmitMobileActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        activity.binding.etPhone.setText(phone);
        activity.binding.btnSubmit.performClick();
        return activity;
    }

    @Test
    public void theNumberGivenOnTheOrdersDetailIsStoredAgainstIt() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView orderNo = detail.findViewById(ViewIds.tv_order_no_content);
        // The order number text stays empty until the detail has loaded the order from the
        // backend.
        Backend.await(() -> orderNo.getText().length() > 0);
        assertEquals("订单号:" + id, orderNo.getText().toString());
        detail.findViewById(ViewIds.tv_submit).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(id, started.getLongExtra("id", 0));

        SubmitMobileActivity activity = submit("13800000000");
        // A dialog appearing marks that the server has answered, so the stored mobile can be
        // checked right after.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("13800000000", backend.server.order(id).getString("mobile"));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_confirm).performClick();
        // Confirming the dialog starts OrderActivity from the submit screen.
        assertEquals(OrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefused() throws Exception {
        submit("");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // One second of looper time separates the two submissions, much as tap does with 600 ms in
        // LoginActivityTest.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Ten digits starting with 2 form a number that fails the format check, unlike the empty
        // input above.
        submit("2380000000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // After a short real sleep and an idle, the order's mobile is still empty, so neither
        // refused number reached the server.
        assertEquals("", backend.server.order(id).getString("mobile"));
    }

    @Test
    public void theHdOrdersTabLeadsToTheDetailAndShowsTheNumberOnceSubmitted() throws Exception {
        System.setProperty("retrive.channel", "com.hhd.data.rec.hd");
        AppConfig.initConfig(RuntimeEnvironment.getApplication());
        // The new order replaces id, so submit() targets it, and as the newest it is row 0 of the
        // tab's list.
        id = backend.newOrder(Map.of("orderType", 4, "money", 19.9, "demandStatus", 1));
        HomeActivity.globalConfig = Backend.config();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        FileFragment tab = new FileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab's orders field stays null until its first load from the backend completes.
        Backend.await(() -> tab.orders != null);
        RecyclerView list = tab.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(ViewIds.tv_contact).performClick();
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        SubmitMobileActivity activity = submit("13800000000");
        Backend.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The test relies on the tab reloading its orders when the host resumes, which brings back
        // the submitted mobile.
        controller.pause().resume();
        Backend.await(() -> "13800000000".equals(tab.orders.list.get(0).mobile));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The hd row content starts with the phone line, then the order id and the server's
        // creation time.
        assertEquals("手机号:13800000000\n订单号:" + id + "\n购买时间:" + backend.server.order(id).getString("createTime"),
                ((TextView) list.getChildAt(0).findViewById(ViewIds.tv_content)).getText().toString());
    }
}
