/*
 * Drives PicScannerActivity over pictures created in external storage. The scan lists files by
 * picture extension and leaves out the tiny file and existing exports. Three filter popups (type,
 * time and size) narrow the grid and combine with each other. Deleting and recovering act on the
 * selection. Recovered copies go into the export folder, where the exported screen lists them and
 * a long click opens their detail. A filter or a delete changes the adapter only on the main
 * thread, which the helper and the delete test check before running the looper.
 */
package com.yq.retrive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yq.retrive.ui.activity.pic_scan.PicDetailActivity;
import com.yq.retrive.ui.activity.pic_scan.PicExportedActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.PhotoManageBinding;
import app.resources.ViewIds;
import core.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PicScannerActivityTest extends ScanTestSupport {

    @Test
    public void listsPicturesNarrowsThemByTypeTimeAndSizeAndDeletesTheSelected() throws Exception {
        make("DCIM/a.jpg", 2048);
        make("Pictures/WeiXin/b.png", 20 * 1024);
        // 1100 KiB in size and 400 days old, so both the time filter and the size filter drop it.
        make("DCIM/c.webp", 1100 * 1024, 400);
        make("DCIM/notes.pdf", 2048);
        // Not listed although its extension is a picture's; 500 bytes is the only thing that sets
        // it apart from a.jpg.
        make("DCIM/tiny.jpg", 500);
        make("pic_export/old.jpg", 2048);
        PicScannerActivity a = start(PicScannerActivity.class, "立即删除");
        finishScan(a.scanningDialog);
        PhotoManageBinding b = a.binding;
        assertEquals(set("a.jpg", "b.png", "c.webp"), names(a.picThumbnailAdapter.getData()));

        // The chat option leaves only the file under Pictures/WeiXin.
        assertEquals(set("b.png"), filter(a, b.rbAllPic, b.tvMessage1, "聊天图片（1张）"));
        // Choosing all pictures undoes the type filter, so the next filters start from all three
        // files.
        filter(a, b.rbAllPic, b.tvMessage, "所有图片（3张）");
        // The time option drops c.webp, which is 400 days old.
        assertEquals(set("a.jpg", "b.png"), filter(a, b.rbAllTime, b.tvMessage1, "所有图片（2张）"));
        // The size option then drops a.jpg at 2 KiB and keeps b.png at 20 KiB, showing that the
        // filters combine.
        assertEquals(set("b.png"), filter(a, b.rbAllSize, b.tvMessage2, "所有图片（1张）"));

        // Tapping the picture itself selects it.
        tap(row(b.recyclerView, a.picThumbnailAdapter.getData(), "b.png").findViewById(ViewIds.iv_pic));
        assertEquals("已选1张", b.tvSelectNum.getText().toString());
        tap(b.tvDel);
        // Gives the delete real time on its background thread before the list is checked with the
        // looper not yet run.
        Thread.sleep(500);
        // The deleted picture leaves the grid's list on the main thread, with the grid told.
        assertEquals(set("b.png"), names(a.picThumbnailAdapter.getData()));
        // The title counts the filtered list, which held only b.png.
        await(() -> b.tvTitle.getText().toString().equals("所有图片（0张）"));
        assertFalse(new File(root, "Pictures/WeiXin/b.png").exists());
        assertTrue(new File(root, "DCIM/a.jpg").exists());
    }

    @Test
    public void recoversTheSelectedPictureIntoTheExportFolderThatTheExportedScreenLists() throws Exception {
        // A dot in the folder name; the copy must still end in .jpg.
        make("my.photos/a.jpg", 2048);
        make("DCIM/b.png", 2048);
        PicScannerActivity a = start(PicScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        tap(row(a.binding.recyclerView, a.picThumbnailAdapter.getData(), "a.jpg").findViewById(ViewIds.iv_pic));
        tap(a.binding.tvDel);
        await(() -> a.binding.tvSelectNum.getText().toString().equals("已选0张"));

        assertFalse(new File(root, "my.photos/a.jpg").exists());
        assertTrue(new File(root, "DCIM/b.png").exists());
        Set<String> exported = files(new File(AppConstants.INSTANCE.getPIC_SAVE_DIRECTORY()));
        assertEquals(1, exported.size());
        String name = exported.iterator().next();
        assertTrue(name, name.matches("wnhfw_picexport\\d+\\.jpg"));

        tap(a.binding.tvExport);
        PicExportedActivity e = (PicExportedActivity) startNext(a);
        finishScan(e.scanningDialog);
        assertEquals(exported, names(e.picThumbnailAdapter.getData()));
        // A long click on a row opens the detail screen.
        row(e.binding.recyclerView, e.picThumbnailAdapter.getData(), name).findViewById(ViewIds.iv_pic).performLongClick();
        PicDetailActivity d = (PicDetailActivity) startNext(e);
        // The detail shows the copy's path inside pic_export.
        assertTrue(d.binding.tvPath.getText().toString().endsWith("/pic_export/" + name));
    }

    @Test
    public void exportedScreenShowsWhatItsWalkFindsAfterTheFirstCheck() throws Exception {
        make("pic_export/a.jpg", 2048);
        PicExportedActivity e = startWalkAfterFirstCheck(PicExportedActivity.class, s -> s.scanningDialog);
        // The title must update from the walk that runs after the first check.
        await(() -> e.binding.tvTitle.getText().toString().equals("已恢复（1张)"));
    }

    @Test
    public void recoveringManyPicturesAtOnceKeepsACopyOfEach() throws Exception {
        // Twenty pictures recovered at once must end up as twenty copies, so no two generated
        // names may collide.
        for (int i = 0; i < 20; i++) make("DCIM/p" + i + ".jpg", 2048);
        PicScannerActivity a = start(PicScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        // Checking select-all selects every listed picture.
        a.binding.cbSelectall.setChecked(true);
        await(() -> a.binding.tvSelectNum.getText().toString().equals("已选20张"));
        tap(a.binding.tvDel);
        await(() -> a.binding.tvSelectNum.getText().toString().equals("已选0张"));
        assertEquals(20, files(new File(AppConstants.INSTANCE.getPIC_SAVE_DIRECTORY())).size());
    }

    /**
     * Picks an option of one filter popup and waits for the list it leaves, which the grid's list
     * takes only on the main thread.
     */
    private static Set<String> filter(PicScannerActivity a, View button, TextView option, String title)
            throws InterruptedException {
        // Opens the popup, then records the list before the option is picked.
        tap(button);
        Set<String> before = names(a.picThumbnailAdapter.getData());
        tap(option);
        // 300 ms of real time lets the filter compute. The list must still be unchanged because
        // its update waits on the main looper.
        Thread.sleep(300);
        assertEquals(before, names(a.picThumbnailAdapter.getData()));
        await(() -> a.binding.tvTitle.getText().toString().equals(title));
        return names(a.picThumbnailAdapter.getData());
    }
}
