package com.yq.retrive.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.picker.PicThumbnailDelayPage;
import app.picker.PicThumbnailPage;
import app.resources.FileItem;
import app.resources.ViewIds;
import utils.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private FragmentActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static FileItem file(String path, boolean selected) {
        FileItem item = new FileItem();
        item.path = path;
        item.selected = selected;
        return item;
    }

    /** Lays the list out and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    @Test
    public void picVideoThumbnailRowsShowSelectionAndReportTheTappedRow() {
        PicVideoThumbnailAdapter adapter = new PicVideoThumbnailAdapter();
        adapter.setCallback(new PicVideoThumbnailAdapter.VideoCallback() {
            @Override public void onClick(int position) { calls.add("click " + position); }
            @Override public void onLongClick(int position) { calls.add("long " + position); }
            @Override public void onChceked(int position, boolean checked) { }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setNewData(new ArrayList<>(List.of(file("/sdcard/DCIM/a.mp4", true), file("/sdcard/DCIM/b.jpg", false))));

        List<View> rows = rows(list);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(ViewIds.cb_select).getVisibility());
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(ViewIds.cb_select).getVisibility());
        int side = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 10f)) / 4;
        assertEquals(side, rows.get(1).findViewById(ViewIds.iv_pic).getLayoutParams().width);

        rows.get(1).findViewById(ViewIds.iv_pic).performClick();
        rows.get(0).findViewById(ViewIds.iv_pic).performLongClick();
        assertEquals(List.of("click 1", "long 0"), calls);
    }

    @Test
    public void mimeTypePagesShowPickedFilesInTheirGrids() {
        MimeTypeFragmentAdapter adapter = new MimeTypeFragmentAdapter(activity);
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        PicThumbnailPage first = adapter.getFragmentPicDelCache();
        assertSame(first, adapter.createFragment(0));
        first.refreshItems(List.of(file("/sdcard/DCIM/a.jpg", false), file("/sdcard/DCIM/b.jpg", true)));
        List<View> rows = rows(first.binding.recyclerPicAlbum);
        assertEquals(2, rows.size());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(ViewIds.cb_select).getVisibility());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        PicThumbnailDelayPage second = adapter.getFragmentPicDelPho();
        assertTrue(PicThumbnailDelayPage.loaded);
        second.refreshItems(List.of(file("/sdcard/DCIM/c.jpg", true)));
        assertEquals(View.VISIBLE, rows(second.binding.recyclerPicAlbum).get(0)
                .findViewById(ViewIds.cb_select).getVisibility());
    }
}
