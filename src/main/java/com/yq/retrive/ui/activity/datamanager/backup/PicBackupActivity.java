/*
 * Backs up picked files of one type and lists the recorded backups of that type. The type arrives
 * as an intent extra and decides the title, the picker's MIME filter, the row layout and which
 * records are kept. A pick goes through onActivityResult to upload, which first sends the file and
 * then posts its path as a record; only after that record call does loadBackups refresh the list.
 * The backups list is shared by the adapter, by selection mode (shown by llOp) and by export, and
 * each backup's check flag holds its selection.
 */
package com.yq.retrive.ui.activity.datamanager.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.yq.retrive.entity.BackupEntity;
import com.yq.retrive.ui.adapter.PicVideoFileBackupAdapter;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.http.ResponseData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.UserApi;
import app.binding.AddPicBinding;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import core.BackgroundExecutor;
import fileio.FileCopier;
import http.HttpClient;
import ui.ToastUtil;
import uripath.UriPathResolver;

/**
 * Backs pictures (type 2), videos (3) or other files (1) up to the backend: a picked file is
 * uploaded and recorded as the device's file path, and the recorded files of this type are listed.
 * A long press starts selecting; the selected files can be exported as copies.
 */
public class PicBackupActivity extends BaseActivity {

    public AddPicBinding binding;
    public PicVideoFileBackupAdapter adapter;
    /**
     * Holds only the records whose type matches this screen. Item positions from the adapter index
     * into it, so it must always be the same list the adapter was last given.
     */
    public List<BackupEntity> backups = new ArrayList<>();
    public UserApi api;
    /**
     * 1 files, 2 pictures, 3 videos.
     */
    public int type = 2;

    public static void start(Context context, int type) {
        Intent it = new Intent(context, PicBackupActivity.class);
        it.putExtra("KEY_TYPE", type);
        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_backup;
    }

    @Override
    public void initView(View view) {
        binding = AddPicBinding.bind(view);
        api = new UserApi(this);
        // A missing KEY_TYPE falls back to 2, pictures. The title, the picker filter and the
        // layout below are all chosen from this value.
        type = getIntent().getIntExtra("KEY_TYPE", 2);
        binding.tvTitle.setText(type == 2 ? "图片备份" : type == 3 ? "视频备份" : "文件备份");
        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                finish();
            }
        });
        binding.rlAddPic.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType(type == 2 ? "image/*" : type == 3 ? "video/*" : "*/*");
                // Request code 1 is what onActivityResult checks before it uploads.
                startActivityForResult(pick, 1);
            }
        });
        // Files get a one-column list with the file row layout. Every other type gets a
        // four-column grid of thumbnails.
        if (type == 1) {
            adapter = new PicVideoFileBackupAdapter(LayoutIds.fileAudioItem);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter = new PicVideoFileBackupAdapter(LayoutIds.picVideoItem);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        adapter.setType(type == 1 ? 1 : 0);
        binding.recyclerView.setAdapter(adapter);
        adapter.setCallback(new PicVideoFileBackupAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // A visible llOp means selection mode, where a tap toggles the item's check flag
                // instead of opening it. Outside that mode, pictures open full screen and videos
                // open in the player, while files do nothing.
                if (binding.llOp.getVisibility() == View.VISIBLE) {
                    backups.get(position).check = !backups.get(position).check;
                    adapter.notifyItemChanged(position);
                } else if (type == 2) {
                    PicCheckDetailActivity.showPicture(PicBackupActivity.this, backups.get(position).getLogPath());
                } else if (type == 3) {
                    VideoCheckActivity.showVideo(PicBackupActivity.this, backups.get(position).getLogPath());
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press enters selection mode and checks the pressed item, so later taps
                // add to or remove from the selection.
                binding.llOp.setVisibility(View.VISIBLE);
                backups.get(position).check = true;
                adapter.notifyItemChanged(position);
            }
        });
        binding.tvAllSelect.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                // Checks every listed backup. Checks are cleared only by leaving the mode through
                // back or export.
                for (BackupEntity backup : backups) {
                    backup.check = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
        binding.tvExport.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                exportSelected();
            }
        });
        // The backend keeps no way to remove a backup, so there is nothing to delete here.
        binding.tvDel.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        loadBackups();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and clears all checks. Only a second back closes the
        // screen.
        if (binding.llOp.getVisibility() == View.VISIBLE) {
            clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's content URI must map to a file path through UriPathResolver. A null path
        // drops the pick without any message.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = UriPathResolver.getPath(this, data.getData());
            if (path != null) {
                upload(path);
            }
        }
    }

    /**
     * Uploads the file under its path as key, then records that path as the device's backup of
     * this type and lists the backups again.
     */
    public final void upload(String path) {
        // The toast appears before any network call. A failure at either step shows its message
        // and stops there.
        ToastUtil.show(this, "正在备份");
        api.uploadUserFile(this, path, new File(path), false, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData response) {
                if (response.getCode() != 1) {
                    // A non-1 code is routed to onFailure, so a path is recorded only after the
                    // upload returned code 1.
                    onFailure(response.getCode(), response.getMsg());
                    return;
                }
                Map<String, Object> record = new HashMap<>();
                // The record holds the local path, not an uploaded address. Viewing and export
                // later read the file at this path on this device, so they need the file to still
                // be there.
                record.put("logPath", path);
                record.put("type", type);
                api.postUserFilePath(record, false, new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        // The list refreshes even when the record call returns a non-1 code; in
                        // that case the backend's message replaces the completion text.
                        ToastUtil.show(PicBackupActivity.this, response.getCode() == 1 ? "备份完成" : response.getMsg());
                        loadBackups();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(PicBackupActivity.this, msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(PicBackupActivity.this, msg);
            }
        });
    }

    public final void loadBackups() {
        // Asks for all the device's records with an empty body, then filters them by type here on
        // the client.
        api.getUserFilePath(this, new HashMap(), new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData response) {
                List<BackupEntity> list = new ArrayList<>();
                // A non-1 code or null data leaves the list empty. That clears the rows and shows
                // the empty hint instead of keeping stale ones.
                if (response.getCode() == 1 && response.getData() != null) {
                    for (BackupEntity backup : JSON.parseArray(response.getData(), BackupEntity.class)) {
                        if (backup.type == type) {
                            list.add(backup);
                        }
                    }
                }
                // The parsed records are new objects whose check flags come from the response, so
                // checks set before a reload do not carry over.
                backups = list;
                adapter.setNewData(backups);
                binding.tvNone.setVisibility(backups.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(PicBackupActivity.this, msg);
            }
        });
    }

    private void exportSelected() {
        // Paths are gathered and checks cleared on the main thread before the copy starts, so the
        // background loop never reads backups.
        final List<String> paths = new ArrayList<>();
        for (BackupEntity backup : backups) {
            if (backup.check) {
                paths.add(backup.getLogPath());
            }
        }
        clearSelection();
        BackgroundExecutor.getInstance().execute(() -> {
            for (String path : paths) {
                try {
                    // Each copy goes to retrive/copy under the external storage root, named by the
                    // current millisecond followed by the original name. For example, /x/a.jpg
                    // copied when the clock reads 1234 becomes 1234a.jpg.
                    FileCopier.copy(new File(path), Environment.getExternalStorageDirectory().getAbsolutePath() + "/retrive/copy/"
                            + System.currentTimeMillis() + path.substring(path.lastIndexOf("/") + 1));
                } catch (IOException e) {
                    // A failed copy is logged and skipped. The other copies still run and the
                    // completion toast still shows.
                    e.printStackTrace();
                }
            }
            ToastUtil.show(PicBackupActivity.this, "导出完成");
        });
    }

    private void clearSelection() {
        // Leaving selection mode hides llOp, unchecks every backup, then redraws all rows.
        binding.llOp.setVisibility(View.GONE);
        for (BackupEntity backup : backups) {
            backup.check = false;
        }
        adapter.notifyDataSetChanged();
    }
}
