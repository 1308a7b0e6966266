/*
 * Exercises each data-manager tool end to end on top of DataManagerSupport: picture and video
 * browsing with open, export and delete, the document and audio lists, the installed-app list and
 * its uninstall intent, picture backup through the backend, garbage sizing and clearing, and the
 * data-manager purchase page. Each test makes its files or packages, starts the screen, waits with
 * await for background loading, drives rows and buttons with tap, then checks the intents the
 * screen starts, the files on disk and the copies under retrive/copy, and what the backend
 * received or holds.
 */
package com.yq.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.ui.activity.datamanager.appmanage.AppManagerActivity;
import com.yq.retrive.ui.activity.datamanager.backup.PicBackupActivity;
import com.yq.retrive.ui.activity.datamanager.backup.PicCheckDetailActivity;
import com.yq.retrive.ui.activity.datamanager.backup.VideoCheckActivity;
import com.yq.retrive.ui.activity.datamanager.garbage.GarbageActivity;
import com.yq.retrive.ui.activity.datamanager.otherfilemanage.FileAudioManagerActivity;
import com.yq.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;
import com.yq.retrive.ui.activity.login.LoginNewActivity;
import com.yq.retrive.ui.activity.vip.VipDataManagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.media.manage.PicVideoManageFragment;
import app.resources.ViewIds;
import prefs.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class DataManagerToolsTest extends DataManagerSupport {

    @Test
    public void picturesAreListedOpenedExportedAndDeletedAndVideosApart() throws Exception {
        // Two pictures and one video, made in that order, so b.png is newer than a.jpg and sorts
        // first.
        File a = makeMedia("DCIM/Camera/a.jpg", "image/jpeg");
        File b = makeMedia("Pictures/b.png", "image/png");
        File c = makeMedia("Movies/c.mp4", "video/mp4");
        // KEY_TYPE 2 lists only the two pictures, and 3 further down lists only the video, as the
        // counts show.
        PicVideoManageActivity pics = start(PicVideoManageActivity.class, new Intent().putExtra("KEY_TYPE", 2));
        // The fragment and its adapter appear only once loading is done, so both are polled for.
        await(() -> pics.albumFragment != null && pics.albumFragment.adapter != null);
        PicVideoManageFragment grid = pics.albumFragment;
        RecyclerView list = grid.binding.recyclerView;
        assertEquals(2, grid.adapter.getItemCount());

        // Row 0 is the newest picture, so tapping it must open the detail screen with b.png's
        // path.
        tap(row(list, 0));
        Intent open = next(pics);
        assertEquals(PicCheckDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), open.getStringExtra("KEY_PATH"));
        // The captured intent is then started for real, to check that the detail screen builds
        // from it.
        start(PicCheckDetailActivity.class, open);

        // The long press enters selection with row 0 chosen; tapping row 1 adds it, giving two
        // cached picks.
        row(list, 0).performLongClick();
        tap(row(list, 1));
        assertEquals(2, grid.adapter.getCache().size());
        tap(grid.binding.tvExport);
        // Export copies into retrive/copy on a worker, hence the wait for both copies; once it is
        // done the operation bar is hidden.
        await(() -> copies(root).size() == 2);
        assertTrue(copies(root).containsAll(List.of("a.jpg", "b.png")));
        assertEquals(View.GONE, grid.binding.llOp.getVisibility());

        // Export cleared the selection, so this long press picks only row 1, which is a.jpg, and
        // delete removes just that file; the screen then finishes.
        row(list, 1).performLongClick();
        tap(grid.binding.tvDel);
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
        assertTrue(pics.isFinishing());

        // A fresh screen of type 3 must show the video alone.
        PicVideoManageActivity videos = start(PicVideoManageActivity.class, new Intent().putExtra("KEY_TYPE", 3));
        await(() -> videos.albumFragment != null && videos.albumFragment.adapter != null);
        assertEquals(1, videos.albumFragment.adapter.getItemCount());
        tap(row(videos.albumFragment.binding.recyclerView, 0));
        open = next(videos);
        assertEquals(c.getAbsolutePath(), open.getStringExtra("KEY_PATH"));
        // The video check screen must hand that same path to its VideoView.
        assertEquals(c.getAbsolutePath(), shadowOf(start(VideoCheckActivity.class, open).videoView).getVideoPath());
    }

    @Test
    public void documentsAreScannedExportedDeletedAndLeftWithConfirmation() throws Exception {
        // The adapter holds one trailing row more than fileList, as the counts after deletion show
        // (1 and 2), so the 3 awaited below means two documents; the mp3 and the pdf under the
        // dot-folder aren't among them.
        File pdf = make("Documents/a.pdf", "pdf");
        File doc = make("Download/b.docx", "docx");
        make("Music/c.mp3", "mp3");
        make(".hidden/d.pdf", "pdf");
        FileAudioManagerActivity docs = start(FileAudioManagerActivity.class, new Intent().putExtra("KEY_TYPE", "文档管理"));
        await(() -> docs.adapter.getItemCount() == 3);
        assertEquals("文档管理", docs.binding.tvTitle.getText().toString());
        // Scan order isn't fixed, so the pdf's index is found first and used as its row position.
        int pdfAt = docs.fileList.get(0).path.endsWith("a.pdf") ? 0 : 1;

        // Edit shows the bottom bar and makes row taps select.
        tap(docs.binding.btnEdit);
        assertEquals(View.VISIBLE, docs.binding.bottomBar.getVisibility());
        tap(row(docs.binding.recyclerView, pdfAt));
        tap(docs.binding.btnExport);
        // Only a.pdf must be exported, and the bar hides once export is done.
        await(() -> copies(root).equals(List.of("a.pdf")));
        assertEquals(View.GONE, docs.binding.bottomBar.getVisibility());

        tap(docs.binding.btnEdit);
        // 1 - pdfAt is the docx's row.
        tap(row(docs.binding.recyclerView, 1 - pdfAt));
        tap(docs.binding.btnDelete);
        assertFalse(doc.exists());
        assertTrue(pdf.exists());
        // The deleted file leaves fileList with one entry while the adapter keeps its extra row.
        assertEquals(1, docs.fileList.size());
        assertEquals(2, docs.adapter.getItemCount());
        // Re-entering edit and tapping row 0 must select the remaining pdf, which checks that the
        // rows were rebound after deletion.
        tap(docs.binding.btnEdit);
        View shown = row(docs.binding.recyclerView, 0);
        tap(shown);
        assertEquals("a.pdf", ((TextView) shown.findViewById(ViewIds.tv_title)).getText().toString());
        assertTrue(docs.fileList.get(0).selected && docs.fileList.get(0).path.endsWith("a.pdf"));
        tap(docs.binding.btnEdit);

        // Back must not finish the screen; it shows a dialog, and only its confirm button
        // finishes.
        docs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(docs.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_confirm).performClick();
        assertTrue(docs.isFinishing());

        // The audio variant lists the mp3 alone, plus the extra row, and skips the documents.
        FileAudioManagerActivity audio = start(FileAudioManagerActivity.class, new Intent().putExtra("KEY_TYPE", "音频管理"));
        await(() -> audio.adapter.getItemCount() == 2);
        assertTrue(audio.fileList.get(0).path.endsWith("Music/c.mp3"));
    }

    @Test
    public void theAppManagerListsInstalledAppsAndUninstallsOne() {
        // One user app and one flagged as system; the list must contain the first and never the
        // second.
        install("com.example.notes", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity apps = start(AppManagerActivity.class, new Intent());
        await(() -> !apps.apps.isEmpty());
        int notes = -1;
        for (int i = 0; i < apps.apps.size(); i++) {
            String name = apps.apps.get(i).getInfo().packageName;
            assertFalse(name.equals("com.example.system"));
            if (name.equals("com.example.notes")) notes = i;
        }
        assertTrue(notes >= 0);
        RecyclerView list = apps.findViewById(ViewIds.recycler_view);
        // The uninstall control on the notes row must start ACTION_DELETE with the package URI.
        tap(row(list, notes).findViewById(ViewIds.tv_unistalled));
        Intent uninstall = next(apps);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void aPickedPictureIsUploadedAndListedBackAsABackup() throws Exception {
        File pic = makeMedia("DCIM/Camera/p.jpg", "image/jpeg");
        // The backup screen starts with nothing backed up, so the empty hint shows.
        PicBackupActivity backup = start(PicBackupActivity.class, new Intent().putExtra("KEY_TYPE", 2));
        await(() -> backup.binding.tvNone.getVisibility() == View.VISIBLE);
        tap(backup.binding.rlAddPic);
        ShadowActivity.IntentForResult pick = shadowOf(backup).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(backup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(lastMediaUri));
        // The upload goes to the backend; the listed backup carries the local path and the backend
        // holds the same bytes.
        await(() -> backup.backups.size() == 1);
        assertEquals(pic.getAbsolutePath(), backup.backups.get(0).getLogPath());
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(pic.toPath()), server.uploadedFile(pic.getAbsolutePath())));
        assertEquals(View.GONE, backup.binding.tvNone.getVisibility());

        // Type 3 lists no backups, so the picture backed up above isn't shown among videos.
        PicBackupActivity videos = start(PicBackupActivity.class, new Intent().putExtra("KEY_TYPE", 3));
        await(() -> videos.binding.tvNone.getVisibility() == View.VISIBLE);
        assertTrue(videos.backups.isEmpty());
    }

    @Test
    public void garbageIsSizedByKindAndCleared() throws Exception {
        // Sizes of 2048, 4096 and 1024 bytes in three kinds of garbage; the one-byte keep.jpg
        // isn't garbage and must survive the clear.
        File log = make("a.log", "x".repeat(2048));
        File cache = make("Android/data/com.x/cache/c.bin", "x".repeat(4096));
        File apk = make("Download/old.apk", "x".repeat(1024));
        File keep = make("DCIM/keep.jpg", "x");
        GarbageActivity garbage = start(GarbageActivity.class, new Intent());
        // The total is written once sizing finishes, so its text becoming non-empty is the signal
        // to check.
        await(() -> garbage.tvTotal.getText().length() > 0);
        assertEquals("2KB", garbage.sizeViews[0].getText().toString());
        assertEquals("4KB", garbage.sizeViews[1].getText().toString());
        assertEquals("1KB", garbage.sizeViews[2].getText().toString());
        assertEquals("7KB", garbage.tvTotal.getText().toString());
        // Clearing must bring the total to 0KB and delete exactly the three garbage files.
        tap(garbage.findViewById(ViewIds.tv_clear));
        await(() -> garbage.tvTotal.getText().toString().equals("0KB"));
        assertFalse(log.exists() || cache.exists() || apk.exists());
        assertTrue(keep.exists());
    }

    @Test
    public void thePurchasePageShowsThePriceAsksForLoginAndPaysThroughThePayPage() {
        VipDataManagerActivity vip = start(VipDataManagerActivity.class, new Intent());
        // priceWrap is set when the price reply arrives, and the button's price text depends on
        // it.
        await(() -> vip.priceWrap != null);
        assertEquals("立即管理数据¥19.9", vip.binding.btnBuy.getText().toString());
        // With no KEY_LOGIN_INFO stored, Buy must start the login screen for a result.
        tap(vip.binding.btnBuy);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(vip).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Stored login info lets Buy go straight to the pay page.
        SpUtil.putString(app, "KEY_LOGIN_INFO", "{\"mobile\":\"13800000000\"}");
        tap(vip.binding.btnBuy);
        ShadowActivity.IntentForResult pay = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(SelectWay2PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The bundle must carry order type 37, price id 7, pay way 1 and goods whose price matches
        // the button.
        Bundle bundle = pay.intent.getBundleExtra("bundle");
        assertEquals(37, bundle.getInt("order_type"));
        assertEquals(7, bundle.getInt("KEY_PRICE_ID"));
        assertEquals(1, bundle.getInt("KEY_DEFAULT_PAYWAY"));
        assertEquals("19.9", ((SellerOrderBean) bundle.getSerializable("KEY_GOODS")).price);

        // The pay page is built from the same intent but outside start, so teardown doesn't
        // destroy it.
        SelectWay2PayActivity payPage = Robolectric.buildActivity(SelectWay2PayActivity.class, pay.intent).setup().get();
        ViewGroup content = payPage.findViewById(android.R.id.content);
        // The control is reached by its place in the layout: the second child of the content's
        // root view.
        tap(((ViewGroup) content.getChildAt(0)).getChildAt(1));
        await(payPage::isFinishing);
        Intent answer = shadowOf(payPage).getResultIntent();
        // result 1 comes back with an order id; the backend must hold that order with type 37 and
        // status 0.
        assertEquals(1, answer.getIntExtra("result", 0));
        assertEquals(37, server.order(answer.getLongExtra("KEY_ORDER_ID", 0)).getIntValue("orderType"));
        assertEquals(0, server.order(answer.getLongExtra("KEY_ORDER_ID", 0)).getIntValue("status"));
        // Handing the result back to the purchase page must not finish it.
        shadowOf(vip).receiveResult(pay.intent, shadowOf(payPage).getResultCode(), answer);
        assertFalse(vip.isFinishing());
    }

    /** A price response without a price list: Buy says the price is wrong and opens no pay page. */
    @Test
    public void buyWithoutAPriceListShowsThePriceError() {
        VipDataManagerActivity vip = start(VipDataManagerActivity.class, new Intent());
        await(() -> vip.priceWrap != null);
        // An empty JSON object as the price reply leaves no price list behind.
        vip.onPriceResult(true, "{}");
        SpUtil.putString(app, "KEY_LOGIN_INFO", "{\"mobile\":\"13800000000\"}");
        tap(vip.binding.btnBuy);
        assertEquals("价格异常，请退出重试", ShadowToast.getTextOfLatestToast());
        // The price error must stop Buy before any screen is started for a result.
        assertNull(shadowOf(vip).getNextStartedActivityForResult());
    }

    /**
     * Installs a package whose ApplicationInfo carries the given flags through
     * ShadowPackageManager.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
