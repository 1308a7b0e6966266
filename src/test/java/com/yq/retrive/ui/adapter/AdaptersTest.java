/*
 * Checks the app's list and pager adapters inside a bare FragmentActivity built for each test.
 * Helpers build FileItem and OrderList.Order values, and rows() puts an adapter's items into a
 * RecyclerView laid out at 1080x4000 so every item gets a view holder. Callbacks append to calls,
 * so a test can assert which rows were reported and in what order. The pager tests cover the two
 * cached pages of MimeTypeFragmentAdapter, including after the adapter is set again and after
 * recreation. The last test switches channel through the system property and restores it in a
 * finally block.
 */
package com.yq.retrive.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yq.retrive.entity.OrderList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.picker.PicThumbnailPage;
import app.picker.PicThumbnailDelayPage;
import app.resources.FileItem;
import common.AppConfig;
import file.FileFragment;
import utils.DisplayUtils;

import static app.resources.ViewIds.*;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity and an
     * empty calls list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private static FileItem file(String path, boolean selected) {
        FileItem item = new FileItem();
        item.path = path;
        item.selected = selected;
        return item;
    }

    private static OrderList.Order order(long id, int status, int refund, int service, int demand, String courseUrl) {
        OrderList.Order order = new OrderList.Order();
        order.id = id;
        order.money = "9.9";
        // Only order 1 gets a phone and a vipTime of "0"; the others get an empty phone and a null
        // vipTime, so row 0 of the ky list shows "1,5550100".
        order.mobile = id == 1 ? "5550100" : "";
        order.vipTime = id == 1 ? "0" : null;
        order.status = status;
        order.refundStatus = refund;
        order.serviceStatus = service;
        order.demandStatus = demand;
        order.courseUrl = courseUrl;
        return order;
    }

    /** Shows the adapter's items in a list and returns the laid-out rows. */
    private <T> List<View> rows(com.chad.library.adapter.base.BaseQuickAdapter<T, ?> adapter, List<T> items) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Items from List.of cannot be modified, so the adapter receives a mutable copy.
        adapter.setNewData(new ArrayList<>(items));
        return rows(list);
    }

    private static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact height of 4000 px is enough to lay out every item of these short lists;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Returns one row view per adapter position, in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void picVideoThumbnailRowsShowSelectionAndReportTheTappedRow() {
        PicVideoThumbnailAdapter adapter = new PicVideoThumbnailAdapter();
        adapter.setCallback(new PicVideoThumbnailAdapter.VideoCallback() {
            @Override public void onClick(int position) { calls.add("click " + position); }
            @Override public void onLongClick(int position) { calls.add("long " + position); }
            @Override public void onChceked(int position, boolean checked) { }
        });
        List<View> rows = rows(adapter, List.of(file("/sdcard/DCIM/a.mp4", true), file("/sdcard/DCIM/b.jpg", false)));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(cb_select).getVisibility());
        // A selected file shows its checkbox, while an unselected one keeps its space with
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(cb_select).getVisibility());
        rows.get(1).findViewById(iv_pic).performClick();
        rows.get(0).findViewById(iv_pic).performLongClick();
        // The click on row 1 and the long click on row 0 are reported with their positions, in the
        // order they happened.
        assertEquals(List.of("click 1", "long 0"), calls);
    }

    @Test
    public void mimeTypePagesShowPickedFilesInTheirGrids() {
        MimeTypeFragmentAdapter adapter = new MimeTypeFragmentAdapter(activity);
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        // Idling lets the pager attach its first page before the test reaches that page through
        // the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        PicThumbnailPage first = adapter.getFragmentPicDelCache();
        first.refreshItems(List.of(file("/sdcard/DCIM/a.jpg", false), file("/sdcard/DCIM/b.jpg", true)));
        List<View> rows = rows(first.binding.recyclerPicAlbum);
        assertEquals(2, rows.size());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(cb_select).getVisibility());

        // Moving to page 1 without smooth scrolling creates the second page once the looper idles.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        PicThumbnailDelayPage second = adapter.getFragmentPicDelPho();
        // The static loaded flag shows that the delayed page ran its loading step.
        assertTrue(PicThumbnailDelayPage.loaded);
        second.refreshItems(List.of(file("/sdcard/DCIM/c.jpg", true)));
        assertEquals(1, rows(second.binding.recyclerPicAlbum).size());
    }

    /** Shows the two picture pages in a pager, as a page of the app would. */
    public static class PagerActivity extends FragmentActivity {
        /**
         * The adapter is kept as a field so the test can reach its pages, including in the
         * activity created by recreation.
         */
        MimeTypeFragmentAdapter adapter;
        ViewPager2 pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager2(this);
            // The pager needs an id to save and restore its state, which the recreation check
            // depends on.
            pager.setId(android.R.id.list);
            pager.setAdapter(adapter = new MimeTypeFragmentAdapter(this));
            setContentView(pager);
        }
    }

    @Test
    public void mimeTypePagesAreMadeAnewAndFoundAgainAfterRecreation() {
        ActivityController<PagerActivity> controller = Robolectric.buildActivity(PagerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PagerActivity page = controller.get();
        PicThumbnailPage first = page.adapter.getFragmentPicDelCache();
        // Set again, the pager asks for the page it removed.
        page.pager.setAdapter(null);
        page.pager.setAdapter(page.adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh page instance must come back from the cache getter and be attached.
        assertNotSame(first, page.adapter.getFragmentPicDelCache());
        assertTrue(page.adapter.getFragmentPicDelCache().isAdded());

        // Recreation builds a new activity and adapter, and the page restored by the fragment
        // manager must be the one the new adapter returns.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().adapter.getFragmentPicDelCache().isAdded());
    }

    @Test
    public void kyOrderRowsFollowPaymentRefundAndServiceAndReportTheirButtons() {
        OrderAdapterKy adapter = new OrderAdapterKy();
        adapter.setCallback(new OrderAdapterKy.Callback() {
            @Override public void onClickToPay(int position) { calls.add("pay " + position); }
            @Override public void onClickToContact(int position) { calls.add("contact " + position); }
            @Override public void onClickToCopyUrl(int position) { calls.add("copy " + position); }
        });
        // The arguments are id, status, refund, service, demand and courseUrl: an unpaid order, a
        // paid and refunded one, one in service with a course link, and one with service status 2.
        List<View> rows = rows(adapter, List.of(order(1, 0, -1, 0, 0, null), order(2, 1, 1, 0, 1, "u"),
                order(3, 1, -1, 1, 1, "http://course"), order(4, 1, -1, 2, 0, "")));
        assertEquals("1,5550100", text(rows.get(0), tv_order_no_content));
        assertEquals("单次", text(rows.get(0), tv_type));
        assertEquals("待支付", text(rows.get(0), tv_order_status_content));
        rows.get(0).findViewById(tv_pay).performClick();
        assertEquals("已退款", text(rows.get(1), tv_order_status_content));
        // The refunded row hides view1, as the row with service status 2 does below.
        assertEquals(View.GONE, rows.get(1).findViewById(view1).getVisibility());

        View serving = rows.get(2);
        assertEquals("服务中", text(serving, tv_order_status_content));
        assertEquals("催单", text(serving, tv_contact));
        // The serving row's copy button gets a right margin of 12 dp, converted by DisplayUtils.
        assertEquals(DisplayUtils.dpToPx(activity, 12f),
                ((ViewGroup.MarginLayoutParams) serving.findViewById(tv_copy_course).getLayoutParams()).rightMargin);
        serving.findViewById(tv_contact).performClick();
        serving.findViewById(tv_copy_course).performClick();
        assertEquals("服务完结", text(rows.get(3), tv_order_status_content));
        assertEquals(View.GONE, rows.get(3).findViewById(view1).getVisibility());
        // Only the pay click on row 0 and the two clicks on row 2 were reported, in that order.
        assertEquals(List.of("pay 0", "contact 2", "copy 2"), calls);
    }

    @Test
    public void xiaoluOrderRowsShowRefundOrOneActionThatReportsItsRow() {
        OrderAdapterXiaolu adapter = new OrderAdapterXiaolu();
        adapter.setCallback(position -> calls.add("action " + position));
        // Order 1 has refund status 0, order 2 is in service, and order 3 has service status 2
        // with a course link.
        List<View> rows = rows(adapter, List.of(order(1, 1, 0, 0, 0, null), order(2, 1, -1, 1, 1, null),
                order(3, 1, -1, 2, 0, "http://course")));
        assertEquals("订单号：1", text(rows.get(0), tv_title));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(tv_refund).getVisibility());
        // A refundable row shows the refund view and keeps the action button invisible.
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(tv_contact).getVisibility());
        assertEquals("服务中", text(rows.get(1), tv_status));
        assertEquals("催单", text(rows.get(1), tv_contact));
        assertEquals("复制教程链接", text(rows.get(2), tv_contact));
        rows.get(1).findViewById(tv_contact).performClick();
        rows.get(2).findViewById(tv_contact).performClick();
        // Both action clicks go through the single callback with their row positions.
        assertEquals(List.of("action 1", "action 2"), calls);
    }

    @Test
    public void homeNew2025711PageIsTheOrdersPageForTheHdChannelOnly() {
        // The adapter is built before the channel changes, so createFragment follows the channel
        // configured at call time.
        HomeNew2025711Adapter adapter = new HomeNew2025711Adapter(activity);
        try {
            System.setProperty("retrive.channel", "com.hhd.data.rec.hd");
            AppConfig.initConfig(activity);
            assertTrue(adapter.createFragment(0) instanceof FileFragment);
            System.setProperty("retrive.channel", "com.hhd.data.rec.ky");
            AppConfig.initConfig(activity);
            // For the ky channel, the adapter creates no page at position 0.
            assertNull(adapter.createFragment(0));
        } finally {
            // The finally block restores the default channel even when an assertion fails, so
            // later tests are not affected.
            System.clearProperty("retrive.channel");
            AppConfig.initConfig(activity);
        }
    }
}
