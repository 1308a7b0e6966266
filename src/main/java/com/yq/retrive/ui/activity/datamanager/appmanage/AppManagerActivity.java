/*
 * Lists the installed apps that aren't system apps, with their sizes, and lets each be
 * uninstalled. onResume reads the installed apps on a background executor and builds one wrapper
 * per app with its label and sizes. It then posts the finished list to the main thread, where the
 * list replaces apps and the adapter's data together. The uninstall callback looks up apps by
 * adapter position, so those two must always be swapped at the same moment.
 */
package com.yq.retrive.ui.activity.datamanager.appmanage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.entity.ApplicationInfoWrapper;
import com.yq.retrive.ui.adapter.AppsAdapter;
import com.yqtech.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import core.BackgroundExecutor;

/**
 * Lists the installed apps that aren't part of the system, with their sizes, each with an
 * uninstall button. The list is read again each time the screen comes back (after an uninstall).
 */
public class AppManagerActivity extends BaseActivity {

    public AppsAdapter adapter;
    /**
     * Starts empty, matching the adapter's empty rows before the first scan. It is only ever
     * replaced whole, on the main thread.
     */
    public List<ApplicationInfoWrapper> apps = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_app_manager;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(ViewIds.tv_title)).setText("应用管理");
        view.findViewById(ViewIds.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = view.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppsAdapter();
        // ACTION_DELETE with a package: URI opens the system's uninstall prompt, so this screen
        // removes nothing itself. The rescan in onResume picks up the change once the user comes
        // back.
        adapter.setCallback(position -> startActivity(new Intent(Intent.ACTION_DELETE,
                Uri.parse("package:" + apps.get(position).getInfo().packageName))));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        BackgroundExecutor.getInstance().execute(() -> {
            List<ApplicationInfoWrapper> list = new ArrayList<>();
            PackageManager pm = getPackageManager();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                // Keeps only apps without FLAG_SYSTEM. Updated system apps still carry that flag,
                // so they stay hidden as well.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    long[] sizes = querySizes(info);
                    list.add(new ApplicationInfoWrapper(info, pm.getApplicationLabel(info).toString(), sizes[0], sizes[1]));
                }
            }
            // The background thread never touches apps or the adapter. The swap happens only in
            // this posted block on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                apps = list;
                adapter.setNewData(apps);
            });
        });
    }

    /**
     * Data and app sizes in kilobytes, through usage access; 0 and 0 where the system gives none
     * (below Android 8, or without usage access).
     */
    private long[] querySizes(ApplicationInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStats stats = ((StorageStatsManager) getSystemService(STORAGE_STATS_SERVICE))
                        .queryStatsForPackage(info.storageUuid, info.packageName, Process.myUserHandle());
                // Integer division truncates: 1,500 bytes becomes 1 kilobyte, and anything under
                // 1,024 bytes shows as 0.
                return new long[]{stats.getDataBytes() / 1024, stats.getAppBytes() / 1024};
            } catch (Exception e) {
                // A failure for one app is logged and falls through to the zero pair, so the loop
                // goes on with the remaining apps.
                e.printStackTrace();
            }
        }
        return new long[]{0, 0};
    }
}
