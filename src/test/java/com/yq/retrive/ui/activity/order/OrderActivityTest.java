/*
 * Exercises the order screen and the ky channel's order list against a Backend whose orders each
 * test creates through newOrder. A test seeds orders, starts the activity, and waits in rows()
 * until the adapter holds the expected count. rows() then forces a layout so the RecyclerView has
 * child views, which the test reads or clicks. HomeActivity.globalConfig is a static shared across
 * tests, so setUp and tearDown null it. tearDown also clears the channel property and rebuilds
 * AppConfig, so the ky test leaves the default channel behind.
 */
package com.yq.retrive.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qiyukf.unicorn.api.Unicorn;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.resources.ViewIds;
import common.AppConfig;
import detail.OrderDetailActivity;
import order.Backend;
import order.OrderListActivity;

/**
 * The order screen, and the ky channel's order list, against the backend stand-in holding the
 * device's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Every test starts without a global config, which the detail-opening check relies on.
        HomeActivity.globalConfig = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        HomeActivity.globalConfig = null;
        System.clearProperty("retrive.channel");
        AppConfig.initConfig(RuntimeEnvironment.getApplication());
    }

    /** The screen's rows once both orders came back, laid out. */
    static RecyclerView rows(RecyclerView list, int count) throws InterruptedException {
        // Waits until the adapter holds exactly the number of orders created, for example 2 after
        // two newOrder calls.
        Backend.await(() -> list.getAdapter().getItemCount() == count);
        // RecyclerView creates child views only on layout, so it is measured and then laid out at
        // a fixed 1080x1920, enough for the few rows used here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOrdersWithTheirTexts() throws Exception {
        long waiting = backend.newOrder(Map.of("orderType", 4, "money", 19.9, "demandStatus", 1));
        long course = backend.newOrder(Map.of("orderType", 25, "money", 29.9, "courseUrl", "http://localhost/c/1"));
        OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
        RecyclerView list = rows(activity.binding.recyclerView, 2);

        // Child 0 is the course order, created last, so the list shows the newest order first.
        View newest = list.getChildAt(0);
        assertEquals("垃圾清理", text(newest, ViewIds.tv_title));
        assertEquals("29.9", text(newest, ViewIds.tv_price));
        // The expected content combines the order id with the createTime the server stored, so it
        // does not depend on the clock.
        assertEquals("订单号:" + course + "\n购买时间:" + backend.server.order(course).getString("createTime"), text(newest, ViewIds.tv_content));
        assertEquals("单次", text(newest, ViewIds.tv_type));
        assertEquals("等待接单", text(newest, ViewIds.tv_status));
        // The course-type order (type 25 with a courseUrl) gets a different action label than the
        // type-4 order in row 1.
        assertEquals("复制教程链接", text(newest, ViewIds.tv_contact));
        assertEquals("19.9", text(list.getChildAt(1), ViewIds.tv_price));
        assertEquals("催单", text(list.getChildAt(1), ViewIds.tv_contact));
        // The consult view is shown on this screen for the default channel.
        assertEquals(View.VISIBLE, activity.binding.tvConsult.getVisibility());
    }

    @Test
    public void copiesTheCourseLinkAndFollowsUpAnOrderByDetailOrChat() throws Exception {
        long noPhone = backend.newOrder(Map.of("orderType", 4, "money", 19.9, "demandStatus", 1));
        long phone = backend.newOrder(Map.of("orderType", 4, "money", 19.9, "demandStatus", 1, "mobile", "13800000000"));
        backend.newOrder(Map.of("orderType", 25, "money", 29.9, "courseUrl", "http://localhost/c/1"));
        OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
        RecyclerView list = rows(activity.binding.recyclerView, 3);

        // Row 0 is the course order; its action copies the courseUrl to the clipboard and shows a
        // toast.
        list.getChildAt(0).findViewById(ViewIds.tv_contact).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/c/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).findViewById(ViewIds.tv_contact).performClick();
        // The order with a phone opens a chat whose custom field is the phone, a comma, then the
        // order id.
        assertEquals("13800000000," + phone, Unicorn.openedSources.get(Unicorn.openedSources.size() - 1).custom);

        // An order without a phone opens its detail only once the config allows it.
        list.getChildAt(2).findViewById(ViewIds.tv_contact).performClick();
        // Without a global config, clicking the phoneless order starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        HomeActivity.globalConfig = Backend.config();
        list.getChildAt(2).findViewById(ViewIds.tv_contact).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the order id under "id"; the default of 0 would show if the
        // extra were missing.
        assertEquals(noPhone, detail.getLongExtra("id", 0));
    }

    @Test
    public void theKyListPaysAnUnpaidOrderAndCopiesAPaidOnesCourseLink() throws Exception {
        System.setProperty("retrive.channel", "com.hhd.data.rec.ky");
        // Switching the channel takes effect only once AppConfig is rebuilt; tearDown restores the
        // default channel.
        AppConfig.initConfig(RuntimeEnvironment.getApplication());
        backend.newOrder(Map.of("orderType", 26, "money", 9.9));
        long paid = backend.newOrder(Map.of("orderType", 25, "money", 29.9, "courseUrl", "http://localhost/c/2"));
        // Only the course order is paid, so the type-26 order stays unpaid and the two rows show
        // different statuses.
        backend.server.markPaid(paid);
        OrderListActivity activity = Robolectric.setupActivity(OrderListActivity.class);
        RecyclerView list = rows(activity.binding.recyclerView, 2);
        // Row 0 is the paid course order, the newest, and its order number text is the bare id.
        assertEquals(String.valueOf(paid), text(list.getChildAt(0), ViewIds.tv_order_no_content));
        assertEquals("等待接单", text(list.getChildAt(0), ViewIds.tv_order_status_content));
        assertEquals("待支付", text(list.getChildAt(1), ViewIds.tv_order_status_content));

        list.getChildAt(0).findViewById(ViewIds.tv_copy_course).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/c/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        list.getChildAt(1).findViewById(ViewIds.tv_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), pay.getComponent().getClassName());
        // Paying the unpaid row passes its order type, 26, to VipActivity under the key that
        // VipActivity exposes.
        assertEquals(26, pay.getIntExtra(VipActivity.Companion.getKeyOrderType(), 0));
    }
}
