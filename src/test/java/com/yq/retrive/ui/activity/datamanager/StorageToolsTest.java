package com.yq.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yq.retrive.ui.activity.datamanager.appmanage.AppManagerActivity;
import com.yq.retrive.ui.activity.datamanager.backup.PicBackupActivity;
import com.yq.retrive.ui.activity.datamanager.garbage.GarbageActivity;
import com.yq.retrive.ui.activity.datamanager.otherfilemanage.FileAudioManagerActivity;
import com.yq.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;
import com.yq.retrive.ui.activity.vip.VipDataManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import app.storage.ui.StorageFragment;
import databinding.FragmentStorageBinding;

@RunWith(RobolectricTestRunner.class)
public class StorageToolsTest extends DataManagerSupport {

    @Test
    public void showsTheStorageAndOpensEachToolOnlyOnceTheDataManagerIsBought() {
        ShadowStatFs.registerStats(root, 100, 25, 25);
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        StorageFragment fragment = new StorageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FragmentStorageBinding b = fragment.binding;
        assertEquals("75%", b.tvPercent.getText().toString());
        assertEquals(75, b.progressStorage.getProgress());
        assertEquals(Build.PRODUCT, b.tvProduct.getText().toString());

        View[] tools = {b.btnGarbage, b.btnAppManage, b.btnAudioManage, b.btnFileManage, b.btnVideoManage,
                b.btnPicManage, b.btnPicBackup, b.btnVideoBackup, b.btnFileBackup};
        for (View tool : tools) {
            tap(tool);
            assertEquals(VipDataManagerActivity.class.getName(), next(host).getComponent().getClassName());
        }

        buy(37);
        Class<?>[] opened = {GarbageActivity.class, AppManagerActivity.class, FileAudioManagerActivity.class,
                FileAudioManagerActivity.class, PicVideoManageActivity.class, PicVideoManageActivity.class,
                PicBackupActivity.class, PicBackupActivity.class, PicBackupActivity.class};
        String[] types = {null, null, "", "", "3", "2", "2", "3", "1"};
        for (int i = 0; i < tools.length; i++) {
            tap(tools[i]);
            Intent intent = next(host);
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            Object type = intent.getExtras() == null ? null : intent.getExtras().get("KEY_TYPE");
            assertEquals(types[i], type == null ? null : type.toString());
        }
    }
}
