/*
 * Drives the video scanner and its exported-videos screen under Robolectric, using the
 * ScanTestSupport helpers to lay down files, start screens and finish the scanning dialog before
 * anything is checked. Each test makes its files, starts the scanner with the label its action
 * button pairs with, waits out the scan, then acts on rows and asserts on the adapter's data, the
 * title and selection counters, and the files left on disk or in the save directory. The last test
 * follows one recovered video from the scanner through the exported list into the detail screen's
 * player.
 */
package com.yq.retrive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;

import com.yq.retrive.ui.activity.video_scan.VideoDetailActivity;
import com.yq.retrive.ui.activity.video_scan.VideoExportedActivity;
import com.yq.retrive.ui.activity.video_scan.VideoScannerActivity;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import app.resources.ViewIds;
import core.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class VideoScannerActivityTest extends ScanTestSupport {

    @Test
    public void listsVideosAndDeletesTheSelected() throws Exception {
        // These five files probe the scan's filter: only the two 4096-byte videos are expected in
        // the list, so the jpg, the 500-byte mp4 and the mp4 under video_export must be left out,
        // and the uppercase MKV shows the extension match ignores case.
        make("Movies/a.mp4", 4096);
        make("DCIM/b.MKV", 4096);
        make("DCIM/c.jpg", 4096);
        make("Movies/tiny.mp4", 500);
        make("video_export/old.mp4", 4096);
        VideoScannerActivity a = start(VideoScannerActivity.class, "立即删除");
        finishScan(a.scanningDialog);
        assertEquals(set("a.mp4", "b.MKV"), names(a.videoThumbnailAdapter.getData()));

        // The row's own checkbox is clicked, not the row, to select a.mp4; the counter should then
        // read one selected.
        row(a.binding.recyclerView, a.videoThumbnailAdapter.getData(), "a.mp4").findViewById(ViewIds.cb_select).performClick();
        assertEquals("已选1个", a.binding.selectedCountText.getText().toString());
        // Deletion finishes off the main thread, so the test polls until the title's count drops
        // from two to one before it looks at the disk.
        tap(a.binding.actionButton);
        await(() -> a.binding.titleText.getText().toString().equals("所有视频（1个）"));
        assertFalse(new File(root, "Movies/a.mp4").exists());
        assertTrue(new File(root, "DCIM/b.MKV").exists());
    }

    @Test
    public void recoveringAVideoThatIsGoneKeepsItListedAndRecoversTheRest() throws Exception {
        // The file is kept so the test can delete it after it is selected but before the action is
        // tapped.
        File gone = make("Movies/a.mp4", 4096);
        make("Movies/b.mp4", 4096);
        VideoScannerActivity a = start(VideoScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        // Checking select-all should pick both listed videos; the wait lets the counter catch up
        // to 2.
        a.binding.selectAllCheckBox.setChecked(true);
        await(() -> a.binding.selectedCountText.getText().toString().equals("已选2个"));
        // Removing a.mp4 behind the screen's back makes its recovery fail while b.mp4's succeeds.
        assertTrue(gone.delete());
        tap(a.binding.actionButton);
        // After the action the selection clears; the failed video stays listed, the recovered one
        // leaves the list, and exactly one copy lands in the save directory.
        await(() -> a.binding.selectedCountText.getText().toString().equals("已选0个"));
        assertEquals(set("a.mp4"), names(a.videoThumbnailAdapter.getData()));
        assertEquals(1, files(new File(AppConstants.INSTANCE.getVIDEO_SAVE_DIRECTORY())).size());
    }

    @Test
    public void exportedScreenShowsWhatItsWalkFindsAfterTheFirstCheck() throws Exception {
        // One exported file should make the exported screen's title count 1 once its walk runs
        // after the first check.
        make("video_export/a.mp4", 4096);
        VideoExportedActivity e = startWalkAfterFirstCheck(VideoExportedActivity.class, s -> s.scanningDialog);
        await(() -> e.binding.tvTitle.getText().toString().equals("已恢复（1个)"));
    }

    @Test
    public void recoversTheSelectedVideoThatTheExportedScreenListsAndPlays() throws Exception {
        // Only a.mp4 is selected below; after recovery its source is gone and a single renamed
        // file sits in the save directory, so recovering moves the file rather than copying it.
        make("my.movies/a.mp4", 4096);
        make("DCIM/b.mkv", 4096);
        VideoScannerActivity a = start(VideoScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        row(a.binding.recyclerView, a.videoThumbnailAdapter.getData(), "a.mp4").findViewById(ViewIds.cb_select).performClick();
        tap(a.binding.actionButton);
        await(() -> a.binding.selectedCountText.getText().toString().equals("已选0个"));

        assertFalse(new File(root, "my.movies/a.mp4").exists());
        Set<String> exported = files(new File(AppConstants.INSTANCE.getVIDEO_SAVE_DIRECTORY()));
        String name = exported.iterator().next();
        // The saved name must match the numbered pattern; its actual value is reused below to find
        // the row and to build the player's path.
        assertTrue(exported.size() == 1 && name.matches("wnhfw_videoexport\\d+\\.mp4"));

        // The export button leads on to the exported screen, which must list exactly the set found
        // on disk.
        tap(a.binding.exportButton);
        VideoExportedActivity e = (VideoExportedActivity) startNext(a);
        finishScan(e.scanningDialog);
        assertEquals(exported, names(e.videoThumbnailAdapter.getData()));

        // Tapping the thumbnail image, not the checkbox, opens the detail screen for that file.
        tap(row(e.binding.recyclerView, e.videoThumbnailAdapter.getData(), name).findViewById(ViewIds.iv_pic));
        String path = AppConstants.INSTANCE.getVIDEO_SAVE_DIRECTORY() + name;
        // ShadowMediaPlayer only prepares data sources it has media info for, so the path is
        // registered, with a 1000 ms duration and no preparation delay, before the detail screen
        // makes its player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoDetailActivity d = (VideoDetailActivity) startNext(e);
        assertEquals(path, d.binding.pathText.getText().toString());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(d.binding.surfaceView).getFakeSurfaceHolder();
        // Robolectric's surface view never creates a surface by itself, so surfaceCreated is fired
        // on every registered callback, which is where playback is expected to start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // Idling the main looper lets the zero-delay preparation complete, so the player reports
        // it is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.mediaPlayer.isPlaying());
    }
}
