/*
 * Checks the storage tab: its storage summary, the gate that sends every tool to the purchase page
 * until the data-manager order is bought, and the GIF dialog that a global config can put in front
 * of the login screen. The config tests set the static HomeActivity.globalConfig and always reset
 * it in finally so later tests start without one; afterGif then moves the clock on until the host
 * starts its next screen.
 */
package com.yq.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yq.retrive.ui.activity.datamanager.appmanage.AppManagerActivity;
import com.yq.retrive.ui.activity.datamanager.backup.PicBackupActivity;
import com.yq.retrive.ui.activity.datamanager.garbage.GarbageActivity;
import com.yq.retrive.ui.activity.datamanager.otherfilemanage.FileAudioManagerActivity;
import com.yq.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;
import com.yq.retrive.ui.activity.vip.VipDataManagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import app.storage.ui.StorageFragment;
import databinding.FragmentStorageBinding;
import prefs.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class StorageToolsTest extends DataManagerSupport {

    /** With the config's GIF (HfGif), the GIF shows first; then a tool asks for login before the purchase. */
    @Test
    public void afterTheConfigGifAToolAsksForLoginFirst() throws Exception {
        File gif = new File(root, "hf.gif");
        // The decoded bytes are written as hf.gif, the file the config below points the dialog at.
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        // loginEntrySwitch 1 with no login stored must send the tool to the login screen once the
        // GIF is done.
        HomeActivity.globalConfig = JSON.parseObject("{\"data\":{\"HfGif\":\"" + gif + "\",\"loginEntrySwitch\":1}}", PriceWrap.class);
        StorageFragment fragment = storageTab();
        FragmentActivity host = fragment.requireActivity();
        try {
            tap(fragment.binding.btnPicBackup);
            assertEquals(LoginActivity.class.getName(), afterGif(host).getComponent().getClassName());
            // Even an empty stored login counts here, so the next tap must reach the purchase page
            // instead.
            SpUtil.putString(app, "KEY_LOGIN_INFO", "{}");
            tap(fragment.binding.btnPicBackup);
            assertEquals(VipDataManagerActivity.class.getName(), afterGif(host).getComponent().getClassName());
        } finally {
            HomeActivity.globalConfig = null;
        }
    }

    /** A GIF that can't be loaded leads on as a shown one: login first. */
    @Test
    public void aGifThatFailsToLoadStillLeadsToLogin() {
        // The config points at a file that is never made, so the GIF can't load.
        HomeActivity.globalConfig = JSON.parseObject("{\"data\":{\"HfGif\":\"" + new File(root, "none.gif") + "\",\"loginEntrySwitch\":1}}", PriceWrap.class);
        StorageFragment fragment = storageTab();
        try {
            tap(fragment.binding.btnPicBackup);
            assertEquals(LoginActivity.class.getName(), afterGif(fragment.requireActivity()).getComponent().getClassName());
        } finally {
            HomeActivity.globalConfig = null;
        }
    }

    /** The screen started once the GIF dialog has shown its GIF (for 2 s) and closed. */
    private static Intent afterGif(FragmentActivity host) {
        await(() -> {
            // Each round moves the clock 500 ms, so the 2 s showing takes about four rounds; peek
            // leaves the intent in place for the get below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsTheStorageAndOpensEachToolOnlyOnceTheDataManagerIsBought() {
        // registerStats takes blocks, free and available: 25 of 100 blocks available gives 75%
        // used.
        ShadowStatFs.registerStats(root, 100, 25, 25);
        StorageFragment fragment = storageTab();
        FragmentActivity host = fragment.requireActivity();
        FragmentStorageBinding b = fragment.binding;
        assertEquals("75%", b.tvPercent.getText().toString());
        assertEquals(75, b.progressStorage.getProgress());
        assertEquals(Build.PRODUCT, b.tvProduct.getText().toString());

        View[] tools = {b.btnGarbage, b.btnAppManage, b.btnAudioManage, b.btnFileManage, b.btnVideoManage,
                b.btnPicManage, b.btnPicBackup, b.btnVideoBackup, b.btnFileBackup};
        // Before the purchase, every tool must start the purchase page.
        for (View tool : tools) {
            tap(tool);
            assertEquals(VipDataManagerActivity.class.getName(), next(host).getComponent().getClassName());
        }

        // Buying order type 37 unlocks the tools; tapping each one again must open its own screen.
        buy(37);
        Class<?>[] opened = {GarbageActivity.class, AppManagerActivity.class, FileAudioManagerActivity.class,
                FileAudioManagerActivity.class, PicVideoManageActivity.class, PicVideoManageActivity.class,
                PicBackupActivity.class, PicBackupActivity.class, PicBackupActivity.class};
        // KEY_TYPE per tool, compared as text: null where none is sent, empty for the two file
        // lists, and 3, 2, 2, 3, 1 for the media screens and the backups.
        String[] types = {null, null, "", "", "3", "2", "2", "3", "1"};
        for (int i = 0; i < tools.length; i++) {
            tap(tools[i]);
            Intent intent = next(host);
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            // Missing extras and a missing key both give null; any other value is compared through
            // toString.
            Object type = intent.getExtras() == null ? null : intent.getExtras().get("KEY_TYPE");
            assertEquals(types[i], type == null ? null : type.toString());
        }
    }
}
