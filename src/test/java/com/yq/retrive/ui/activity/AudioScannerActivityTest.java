/*
 * Drives AudioScannerActivity in its delete and recover modes over files created in external
 * storage, using the helpers of ScanTestSupport. The mode extra decides what the action button
 * does. The scan must list audio regardless of extension case, and leave out other files and
 * copies already in audio_export. Deleting removes only the selected file. Recovering moves it
 * into the audio save directory under a generated name, which the exported screen then lists. A
 * file gone since the scan must yield neither a copy nor a toast.
 */
package com.yq.retrive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yq.retrive.ui.activity.audio_scan.AudioExportedActivity;
import com.yq.retrive.ui.activity.audio_scan.AudioScannerActivity;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
import core.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AudioScannerActivityTest extends ScanTestSupport {

    @Test
    public void listsAudioAndDeletesTheSelected() throws Exception {
        make("Music/a.mp3", 4096);
        make("Recordings/b.WAV", 4096);
        make("Download/c.txt", 4096);
        // A copy already in the export folder must not be offered again.
        make("audio_export/old.mp3", 4096);
        AudioScannerActivity a = start(AudioScannerActivity.class, "立即删除");
        finishScan(a.scanningDialog);
        // b.WAV is listed despite its upper-case extension, while c.txt and the exported copy are
        // not.
        assertEquals(set("a.mp3", "b.WAV"), names(a.audioThumbnailAdapter.getData()));

        row(a.binding.recyclerView, a.audioThumbnailAdapter.getData(), "a.mp3").findViewById(ViewIds.cb_select).performClick();
        assertEquals("已选1个", a.binding.selectedCount.getText().toString());
        tap(a.binding.actionButton);
        // The count label is set only after the background delete is done, so this wait marks its
        // end.
        await(() -> a.binding.audioCount.getText().toString().equals("所有音频（1个）"));
        assertFalse(new File(root, "Music/a.mp3").exists());
        assertTrue(new File(root, "Recordings/b.WAV").exists());
    }

    @Test
    public void recoversTheSelectedAudioThatTheExportedScreenLists() throws Exception {
        // The folder name contains a dot, yet the exported copy must still take the file's own
        // extension, .mp3.
        make("rec.2024/a.mp3", 4096);
        make("Music/b.flac", 4096);
        AudioScannerActivity a = start(AudioScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        row(a.binding.recyclerView, a.audioThumbnailAdapter.getData(), "a.mp3").findViewById(ViewIds.cb_select).performClick();
        tap(a.binding.actionButton);
        await(() -> a.binding.selectedCount.getText().toString().equals("已选0个"));

        // Recovery moves rather than copies: the source file is gone afterwards.
        assertFalse(new File(root, "rec.2024/a.mp3").exists());
        Set<String> exported = files(new File(AppConstants.INSTANCE.getAUDIO_SAVE_DIRECTORY()));
        String name = exported.iterator().next();
        // Exactly one copy, named with the prefix, digits and the original extension.
        assertTrue(exported.size() == 1 && name.matches("wnhfw_audioexport\\d+\\.mp3"));

        tap(a.binding.exportedButton);
        // Builds the screen from the intent the scanner itself started.
        AudioExportedActivity e = (AudioExportedActivity) startNext(a);
        finishScan(e.scanningDialog);
        assertEquals(exported, names(e.audioThumbnailAdapter.getData()));
        assertEquals("已导出（1个)", e.binding.exportedCountText.getText().toString());
    }

    @Test
    public void audioGoneSinceTheScanLeavesNoCopyAndNoExportedToast() throws Exception {
        File song = make("Music/a.mp3", 4096);
        AudioScannerActivity a = start(AudioScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        row(a.binding.recyclerView, a.audioThumbnailAdapter.getData(), "a.mp3").findViewById(ViewIds.cb_select).performClick();
        // The file disappears between the scan and the recovery.
        assertTrue(song.delete());
        tap(a.binding.actionButton);
        await(() -> a.binding.selectedCount.getText().toString().equals("已选0个"));
        // Nothing was copied, and no toast appears.
        assertTrue(files(new File(AppConstants.INSTANCE.getAUDIO_SAVE_DIRECTORY())).isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
