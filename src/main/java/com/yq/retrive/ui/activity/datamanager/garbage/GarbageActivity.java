/*
 * Scans external storage for junk in three kinds and deletes it on request. scan walks the tree on
 * a background executor into a fresh three-list structure, then posts it to the main thread. There
 * show stores it in garbage and fills the per-kind and total sizes. clean deletes the files held
 * in garbage at that moment on a background thread and then scans again, so the figures always
 * come from a new walk after deletion.
 */
package com.yq.retrive.ui.activity.datamanager.garbage;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yqtech.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import core.BackgroundExecutor;
import format.FileSizeFormatter;
import ui.ToastUtil;

/**
 * Finds junk in the device's storage, in three kinds: system junk (.log/.tmp/.temp files), app
 * caches (files in the cache folders under Android/data) and installer packages (.apk). Shows
 * each kind's size and the total; clearing deletes every file found and looks again.
 */
public class GarbageActivity extends BaseActivity {

    /**
     * The files found, by kind: 0 system junk, 1 app caches, 2 installer packages.
     */
    public List<List<File>> garbage = new ArrayList<>();
    /**
     * Index-matched to garbage: 0 system junk, 1 app caches, 2 installer packages.
     */
    public TextView[] sizeViews;
    public TextView tvTotal;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_garbage;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(ViewIds.tv_title)).setText("垃圾清理");
        sizeViews = new TextView[]{view.findViewById(ViewIds.tv_sys_garbage_size),
                view.findViewById(ViewIds.tv_appcache_size), view.findViewById(ViewIds.tv_nouse_garbage_size)};
        tvTotal = view.findViewById(ViewIds.tv_clearable_size_num);
        view.findViewById(ViewIds.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        view.findViewById(ViewIds.tv_clear).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                clean();
            }
        });
    }

    @Override
    public void initData() {
        scan();
    }

    public final void scan() {
        BackgroundExecutor.getInstance().execute(() -> {
            List<List<File>> found = new ArrayList<>();
            // All three lists must exist before the walk, since walk adds to them by index 0 to 2.
            for (int i = 0; i < 3; i++) {
                found.add(new ArrayList<>());
            }
            // Starts at the external storage root and recurses into every folder whose listing can
            // be read.
            walk(Environment.getExternalStorageDirectory(), found);
            new Handler(Looper.getMainLooper()).post(() -> show(found));
        });
    }

    private void show(List<List<File>> found) {
        garbage = found;
        long total = 0;
        for (int i = 0; i < 3; i++) {
            long size = 0;
            for (File file : found.get(i)) {
                size += file.length();
            }
            // Sizes are summed in bytes and divided once per kind. Three files of 700 bytes make
            // 2,100 bytes, passed on as 2 kilobytes; dividing each file first would give 0.
            sizeViews[i].setText(FileSizeFormatter.format(size / 1024));
            total += size;
        }
        // The total divides the summed bytes, so it can exceed the sum of the three shown values.
        // With 1,000 bytes in each kind, each kind shows 0 while the total gives 2.
        tvTotal.setText(FileSizeFormatter.format(total / 1024));
    }

    private void clean() {
        // Takes the lists from the last finished scan. Before the first scan posts, this is the
        // empty initial list, and clearing deletes nothing.
        final List<List<File>> toDelete = garbage;
        BackgroundExecutor.getInstance().execute(() -> {
            for (List<File> files : toDelete) {
                for (File file : files) {
                    // The return value is ignored: a file that can't be deleted stays in place and
                    // is found again by the next scan.
                    file.delete();
                }
            }
            ToastUtil.show(GarbageActivity.this, "清理完成");
            scan();
        });
    }

    private static void walk(File dir, List<List<File>> found) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that can't be listed, which ends that branch instead
        // of throwing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, found);
                continue;
            }
            String path = file.getPath();
            // Lower-casing with the root locale makes FOO.APK match ".apk" the same way whatever
            // the device's language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            // The order of checks decides a file's kind. Anything in a cache folder under
            // Android/data counts as app cache, even an .apk or .log there; only files outside
            // reach the extension checks.
            if (path.contains("/Android/data/") && path.contains("/cache/")) {
                found.get(1).add(file);
            } else if (name.endsWith(".apk")) {
                found.get(2).add(file);
            } else if (name.endsWith(".log") || name.endsWith(".tmp") || name.endsWith(".temp")) {
                found.get(0).add(file);
            }
        }
    }
}
