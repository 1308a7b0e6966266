/*
 * Lists document or audio files found by a storage scan and lets the user select them for deletion
 * or export. The start helper passes a type string as KEY_TYPE. initView reads it into fileType
 * and wires the list and buttons, and initData then sets the title and starts the scan through
 * loadFiles. Scan results are appended to fileList and handed to the adapter on the main looper.
 * The btnEdit tag ("on" or "off") is the shared edit-mode flag read by item taps, the back button
 * and the back key, and setEditMode is the only place that changes it, shows or hides the bottom
 * bar and clears selections.
 */
package com.yq.retrive.ui.activity.datamanager.otherfilemanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FileAudioManageBinding;
import core.BackgroundExecutor;
import app.resources.BannerImages;
import app.resources.DebouncedClickListener;
import app.resources.FileItem;
import app.resources.LayoutIds;
import app.scan.FileScanManager;
import ui.ToastUtil;
import common.AppConfig;
import fileio.FileCopier;
import loading.LoadingDialogUtil;

import com.yq.retrive.ui.adapter.FileAudiosManageAdapter;
import com.yqtech.common.base.BaseActivity;

import dialog.TwoButtonDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public   class FileAudioManagerActivity extends BaseActivity {

    public FileAudioManageBinding binding;
    public FileAudiosManageAdapter adapter;
    /**
     * Replaced in initView by the KEY_TYPE extra, and loadFiles compares it with the two type
     * strings to choose which scan runs.
     */
    public String fileType="文档管理";
    /**
     * Backing list for the adapter; each item's selected flag holds the edit-mode selection, which
     * delete, export and setEditMode read or reset.
     */
    public List<FileItem> fileList=new ArrayList<>();



	/**
	 * The type should be one of the two strings loadFiles checks; any other value still becomes
	 * the title but starts no scan.
	 */
	public static void start(Context context,String type){
        Intent it = new Intent(context, FileAudioManagerActivity.class);
        it.putExtra("KEY_TYPE",type);
        context.startActivity(it);
	}
	

    @Override
    public int getLayoutId() {
        return LayoutIds.ACTIVITY_FILE_AUDIO_MANAGE;
    }

    @Override
    public void initData() {
	
		
		// Uses binding and fileType, so initView must have run before this.
		binding.tvTitle.setText(fileType);
        loadFiles();

    }

	
    @Override
    public void initView(View view) {

        binding = FileAudioManageBinding.bind(view);

            // Overwrites the default type, so the title and the scan follow the caller's extra.
            fileType=getIntent().getStringExtra("KEY_TYPE");

        // The screen starts in view mode, and edit state is carried by this tag string rather than
        // by a field.
        binding.btnEdit.setTag("off");
        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
               finish();
            }
        });


        adapter = new FileAudiosManageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);

        adapter.setCallback(new FileAudiosManageAdapter.Callback() {
                @Override
                public void onItemClick(int pos) {
                    // Taps toggle selection only in edit mode; in view mode they do nothing.
                    if(binding.btnEdit.getTag().toString().equals("on")){
                        fileList.get(pos).selected =! fileList.get(pos).selected;
                        adapter.notifyItemChanged(pos);
                    }
                }

                @Override
                public void onItemLongClick(int pos) {
                }
            });

        // This listener replaces the one set above, so the back button first leaves edit mode and
        // only otherwise asks before exiting.
        binding.ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                if(binding.btnEdit.getTag().toString().equals("on")){
                    setEditMode(false);

                }else {
                    showExitConfirmDialog();
                }
            }
        });
        binding.btnEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                if(v.getTag().toString().equals("off")){
                    setEditMode(true);

                }else {
                    setEditMode(false);
                }
            }
        });



    }

    /**
     * The first button only closes the dialog, and the second finishes the activity.
     */
    public final void showExitConfirmDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setContentText("退出后，下次需要重新扫描哦");
        dialog.setFooterText("提示");
        dialog.show();
        dialog.setFirstAction(dialog::dismiss);
        dialog.setSecondAction(this::finish);
    }
	
	 private void setEditMode(boolean edit) {
        if (edit) {
            // With an empty or null list, entering edit mode does nothing and the tag stays "off".
            if(fileList!=null&&!fileList.isEmpty()) {
                binding.btnEdit.setTag("on");
                // Only when AppConfig.packageName equals this value does the button also get its
                // own background and text colour; otherwise only its text changes.
                if(AppConfig.packageName.equals("com.hhd.data.rec.ky")){
                    binding.btnEdit.setText("退出");
                    binding.btnEdit.setBackgroundResource(BannerImages.BTN_EXIT_BG);
                    binding.btnEdit.setTextColor(Color.parseColor("#ff333333"));
                    binding.btnEdit.requestLayout();
                }else {
                    binding.btnEdit.setText("取消");
                }
                binding.bottomBar.setVisibility(View.VISIBLE);
                // The delete and export listeners exist only while in edit mode and are removed
                // again when it ends.
                binding.btnDelete.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // 删除
                        deleteSelectedFiles();
                    }
                });
                binding.btnExport.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // 导出
                        exportSelectedFiles();
                    }
                });

            }
        } else {
            binding.btnEdit.setTag("off");
            if(AppConfig.packageName.equals("com.hhd.data.rec.ky")){
                binding.btnEdit.setText("编辑");
                binding.btnEdit.setBackgroundResource(BannerImages.BTN_EDIT_BG);
                binding.btnEdit.setTextColor(Color.parseColor("#ff79d252"));
            }else {
                binding.btnEdit.setText("编辑");
            }
            binding.bottomBar.setVisibility(View.GONE);
            binding.btnDelete.setOnClickListener(null);
            binding.btnExport.setOnClickListener(null);

            // Above 100 items the flags are cleared on the background executor, and the adapter
            // refresh is posted back to the main looper because views must be updated there.
            if(fileList!=null&&fileList.size()>100){
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i=0;i<fileList.size();i++) {
                            fileList.get(i).selected = false;
                        }

                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                });
            }else {
                if(fileList!=null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        fileList.get(i).selected = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
	
	/**
	 * Deletes each selected file from storage and removes from fileList only those whose delete
	 * succeeded; with three selected and one failing, two leave the list. It always ends edit
	 * mode, which clears the remaining selection.
	 */
	public final void deleteSelectedFiles() {
        List<FileItem> selectedFiles = new ArrayList<>();
        boolean failed = false;
        for(int i=0;i<fileList.size();i++){
            if(fileList.get(i).selected){
                // A file that can't be deleted stays listed, and 已删除 is not shown.
                if(new File(fileList.get(i).path).delete()) selectedFiles.add(fileList.get(i));
                else failed = true;
            }
        }
        fileList.removeAll(selectedFiles);
        adapter.setNewData(fileList);
        if (!failed) ToastUtil.show(this, "已删除");
        setEditMode(false);
    }

    /**
     * The selection is gathered here, before setEditMode(false) clears every selected flag, so the
     * background copy still works on the chosen files.
     */
    public final void exportSelectedFiles() {
        List<FileItem> selectedFiles = new ArrayList<>();
        for(int i=0;i<fileList.size();i++){
            if(fileList.get(i).selected){
                selectedFiles.add(fileList.get(i));
            }
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                for(int i=0;i<selectedFiles.size();i++){

                    File file =new File(selectedFiles.get(i).path);
                    try {
                        // The name is the millisecond timestamp followed by the source file name.
                        // For example, ".../music/song.mp3" copied at 123 ms becomes
                        // "retrive/copy/123song.mp3". A failed copy is printed, the loop goes on,
                        // and 导出完成 is not shown.
                        FileCopier.copy(file,Environment.getExternalStorageDirectory().getAbsolutePath() + "/retrive/copy/"+System.currentTimeMillis()+selectedFiles.get(i).path.substring(selectedFiles.get(i).path.lastIndexOf("/")+1));
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }

                }
                if (!failed) ToastUtil.show(FileAudioManagerActivity.this, "导出完成");
            }
        });
        // Runs right after the copy is queued, so edit mode ends without waiting for the export to
        // finish.
        setEditMode(false);
    }

    private void loadFiles() {
        // Below API level 26 nothing is scanned and the list stays empty.
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {
            LoadingDialogUtil.getInstance().show(this);
            // The listener is registered before either scan call, so results reach fileList and
            // the adapter.
            FileScanManager.getInstance().setListener(new FileScanManager.OnScanListener() {
                @Override
                public void onFilesLoaded(List<FileItem> files) {
                  Log.e("size=",""+files.size());
                    for(int i=0;i<files.size();i++)
                        Log.e("tag",files.get(i).path);

                            // Results are appended, so each callback adds to what earlier ones
                            // delivered.
                            fileList.addAll(files);
                    android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper()); // 主线程
                    // The adapter and the loading dialog are updated on the main looper.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("size1=",""+fileList.size());
                            if (fileList != null) {
                                adapter.setNewData(fileList);
                            }
                            LoadingDialogUtil.getInstance().dismiss();
                        }
                    });
                }
            });

            String path=Environment.getExternalStorageDirectory().getAbsolutePath();

            if(fileType.equals("文档管理")) {
                    FileScanManager.getInstance().scanDocuments(path);
            }

            if(fileType.equals("音频管理")) {
                FileScanManager.getInstance().scanAudio(path);
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scan manager's singleton state when this screen is destroyed.
        FileScanManager.getInstance().release();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

        	// Back is always consumed: it leaves edit mode when on, otherwise it asks for exit
        	// confirmation.
        	if(binding.btnEdit.getTag().toString().equals("on")){
        		setEditMode(false);
        		return true;
        	}else {
        		showExitConfirmDialog();
        		return true;
        	}
      }
      return super.onKeyDown(keyCode, event);
    }
}
