/*
 * Drives FileScannerActivity, whose full scan result is kept in a list on its companion, while the
 * adapter shows only the active type. The screen opens on the Word type. The PDF, Excel and PPT
 * radios narrow the list, and clearing the group shows every document again. Filters hand their
 * result to the main thread by posting it, so the list changes only when the looper runs. The
 * tests also cover deleting and recovering in each mode, the exported screen, a file gone before
 * recovery, and every scanner on empty storage.
 */
package com.yq.retrive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.yq.retrive.ui.activity.audio_scan.AudioScannerActivity;
import com.yq.retrive.ui.activity.file_scan.FileExportedActivity;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.video_scan.VideoScannerActivity;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
import core.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class FileScannerActivityTest extends ScanTestSupport {

    @Test
    public void listsDocumentsNarrowsThemByTypeAndDeletesTheSelected() throws Exception {
        // f.txt belongs to none of the types and must be left out of the scan.
        for (String name : new String[]{"a.doc", "b.docx", "c.pdf", "d.xlsx", "e.ppt", "f.txt"}) {
            make("Documents/" + name, 2048);
        }
        // A copy already in file_export must not be scanned.
        make("file_export/old.pdf", 2048);
        FileScannerActivity a = start(FileScannerActivity.class, "立即删除");
        finishScan(a.scanningDialog);
        assertEquals(set("a.doc", "b.docx", "c.pdf", "d.xlsx", "e.ppt"),
                names(FileScannerActivity.Companion.getScannedFiles()));
        // The title shows the active type and its count, here the two Word files.
        await(() -> a.binding.title.getText().toString().equals("Word（2个）"));
        assertEquals(set("a.doc", "b.docx"), names(a.fileThumbnailAdapter.getData()));

        assertEquals(set("c.pdf"), filter(a, a.binding.pdfRadio, "PDF（1个）"));
        assertEquals(set("d.xlsx"), filter(a, a.binding.xlsxRadio, "Excel（1个）"));
        assertEquals(set("e.ppt"), filter(a, a.binding.pptRadio, "PPT（1个）"));

        row(a.binding.thumbnailRecyclerView, a.fileThumbnailAdapter.getData(), "e.ppt").findViewById(ViewIds.cb_select).performClick();
        tap(a.binding.tvRecover);
        // The PPT filter is still active, so the title drops to 0 once the file is deleted.
        await(() -> a.binding.title.getText().toString().equals("PPT（0个）"));
        assertFalse(new File(root, "Documents/e.ppt").exists());
        // Unselected files stay on disk.
        assertTrue(new File(root, "Documents/c.pdf").exists());
    }

    @Test
    public void upperCaseExtensionsListUnderTheirType() throws Exception {
        make("Documents/Report.PDF", 2048);
        FileScannerActivity a = start(FileScannerActivity.class, "立即删除");
        finishScan(a.scanningDialog);
        // An upper-case extension still lands under PDF.
        assertEquals(set("Report.PDF"), filter(a, a.binding.pdfRadio, "PDF（1个）"));
    }

    @Test
    public void filtersTakeXlsAndPptxReachTheListOnTheUiThreadAndNoTypeShowsAll() throws Exception {
        // .xls counts as Excel and .pptx as PPT.
        for (String name : new String[]{"a.doc", "c.pdf", "d.xls", "e.pptx"}) make("Documents/" + name, 2048);
        FileScannerActivity a = start(FileScannerActivity.class, "立即删除");
        finishScan(a.scanningDialog);
        await(() -> a.binding.title.getText().toString().equals("Word（1个）"));
        tap(a.binding.pdfRadio);
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
        // The filter has posted its result: until it runs, the adapter keeps the list it was told of.
        assertEquals(set("a.doc"), names(a.fileThumbnailAdapter.getData()));
        // Once the looper runs the posted result, the title and the list switch to PDF.
        await(() -> a.binding.title.getText().toString().equals("PDF（1个）"));
        assertEquals(set("d.xls"), filter(a, a.binding.xlsxRadio, "Excel（1个）"));
        assertEquals(set("e.pptx"), filter(a, a.binding.pptRadio, "PPT（1个）"));
        // With no radio checked, the filter is removed and all four documents show.
        a.binding.rgFilter.clearCheck();
        await(() -> a.binding.title.getText().toString().equals("所有文件（4个）"));
    }

    @Test
    public void aDocumentGoneSinceTheScanLeavesNoCopyAndNoExportedToast() throws Exception {
        File doc = make("Documents/a.doc", 2048);
        FileScannerActivity a = start(FileScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        await(() -> a.binding.title.getText().toString().equals("Word（1个）"));
        row(a.binding.thumbnailRecyclerView, a.fileThumbnailAdapter.getData(), "a.doc").findViewById(ViewIds.cb_select).performClick();
        // The document disappears between the scan and the recovery.
        assertTrue(doc.delete());
        tap(a.binding.tvRecover);
        // The selection is cleared even though nothing could be copied.
        await(() -> a.binding.tvSelectedCount.getText().toString().equals("已选0个"));
        assertTrue(files(new File(AppConstants.INSTANCE.getFILE_SAVE_DIRECTORY())).isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recoversTheSelectedDocumentThatTheExportedScreenLists() throws Exception {
        // A dot in the folder name, yet the copy must keep the file's own .doc extension.
        make("my.docs/a.doc", 2048);
        make("Documents/b.pdf", 2048);
        FileScannerActivity a = start(FileScannerActivity.class, "立即恢复");
        finishScan(a.scanningDialog);
        await(() -> a.binding.title.getText().toString().equals("Word（1个）"));
        row(a.binding.thumbnailRecyclerView, a.fileThumbnailAdapter.getData(), "a.doc").findViewById(ViewIds.cb_select).performClick();
        tap(a.binding.tvRecover);
        // The file is moved out, so the Word count drops to 0.
        await(() -> a.binding.title.getText().toString().equals("Word（0个）"));

        assertFalse(new File(root, "my.docs/a.doc").exists());
        Set<String> exported = files(new File(AppConstants.INSTANCE.getFILE_SAVE_DIRECTORY()));
        String name = exported.iterator().next();
        // Exactly one copy, with the prefix, digits and the original extension.
        assertTrue(exported.size() == 1 && name.matches("wnhfw_fileexport\\d+\\.doc"));

        tap(a.binding.tvExportList);
        FileExportedActivity e = (FileExportedActivity) startNext(a);
        finishScan(e.scanningDialog);
        assertEquals(exported, names(e.fileThumbnailAdapter.getData()));
    }

    @Test
    public void exportedScreenShowsWhatItsWalkFindsAfterTheFirstCheck() throws Exception {
        make("file_export/a.pdf", 2048);
        // The screen's walk runs only after its first check has found nothing and closed the
        // dialog. The count must still update once the walk finishes.
        FileExportedActivity e = startWalkAfterFirstCheck(FileExportedActivity.class, s -> s.scanningDialog);
        await(() -> e.binding.tvFileCount.getText().toString().equals("已导出文件（1个)"));
    }

    @Test
    public void everyScannerShowsNothingOnEmptyStorage() {
        // No files are made, and each scanner must close its dialog and show an empty list.
        PicScannerActivity pic = start(PicScannerActivity.class, "立即恢复");
        finishScan(pic.scanningDialog);
        assertTrue(pic.picThumbnailAdapter.getData().isEmpty());
        VideoScannerActivity video = start(VideoScannerActivity.class, "立即恢复");
        finishScan(video.scanningDialog);
        assertTrue(video.videoThumbnailAdapter.getData().isEmpty());
        AudioScannerActivity audio = start(AudioScannerActivity.class, "立即恢复");
        finishScan(audio.scanningDialog);
        assertTrue(audio.audioThumbnailAdapter.getData().isEmpty());
        FileScannerActivity file = start(FileScannerActivity.class, "立即恢复");
        finishScan(file.scanningDialog);
        assertTrue(file.fileThumbnailAdapter.getData().isEmpty());
    }

    /**
     * Taps a type radio, waits until the title shows that type with the expected count, then
     * returns the names the adapter holds.
     */
    private static Set<String> filter(FileScannerActivity a, RadioButton radio, String title) {
        tap(radio);
        await(() -> a.binding.title.getText().toString().equals(title));
        return names(a.fileThumbnailAdapter.getData());
    }
}
