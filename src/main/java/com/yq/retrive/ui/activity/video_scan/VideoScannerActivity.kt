/*
 * Finds video files on external storage, lists them in a four-column grid, and moves the selected
 * ones into VIDEO_SAVE_DIRECTORY or deletes them. On API 26 and up, initData opens a scanning
 * dialog and walks the storage tree on a background executor; visitFile appends each match to
 * allVideos and stamps lastScanTime. On the main thread, scheduleScanCheck polls that stamp until
 * it goes stale, then hands the list to the adapter and closes the dialog. The video and selection
 * lists sit in the companion object, so they are shared across instances until onDestroy clears
 * them. Selection is kept both in each FileItem's flag and in selectedVideos, and changes lock
 * selectedVideos.
 */
package com.yq.retrive.ui.activity.video_scan

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.VideoScannerBinding
import app.resources.FileItem
import app.resources.LayoutIds
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.VideoThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import dialog.ScanningDialog
import dialog.SingleButtonDialog
import ui.ClickGuard
import ui.ToastUtil
import loading.LoadingDialogUtil
import core.AppConstants
import core.BackgroundExecutor
import permission.PermissionUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes

class VideoScannerActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return LayoutIds.activityVideoScanner
    }

    /**
     * Set by initData when storage permission is missing; while it is true, onResume calls
     * initData again to recheck.
     */
    private var needPermission = false
    /**
     * Makes onResume skip its first call; only later resumes can rerun initData.
     */
    private var firstResume = true
    override fun initData() {
        needPermission = !PermissionUtils.hasStoragePermission(this)
        if (needPermission) {
            return
        }

        // excludedDirs is shared, so each run of initData adds these entries again; the contains
        // check in preVisitDirectory still works with duplicates. The substring drops the last
        // character, so a value like "/a/b/" becomes "/a/b", the form absolutePath returns.
        excludedDirs.add("/storage/emulated/0/Android")
        excludedDirs.add(AppConstants.VIDEO_SAVE_DIRECTORY.substring(0, AppConstants.VIDEO_SAVE_DIRECTORY.length-1))
        // java.nio.file exists only from API 26, so below that no dialog opens and no scan runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanningDialog = ScanningDialog(this)
            scanningDialog.show()
            // Cancelling makes visitFile return TERMINATE. The zero last-scan time makes the next
            // check see more than 3000 ms elapsed, so it refreshes and dismisses.
            scanningDialog.setOnCancelListener(DialogInterface.OnCancelListener{
                scanCancelled = true
                lastScanTime = 0
            })
            scanningDialog.setTitleText("正在扫描...")
            scanningDialog.setMessageText("已经找到0个视频")

            // scanStartTime is set and the first check is scheduled before the walk starts, so the
            // poll is already running while files are being found.
            val scanTask = Runnable {
                BackgroundExecutor.getInstance().execute {
                    scanStartTime = System.currentTimeMillis()
                    scheduleScanCheck()
                    scanDirectory(Environment.getExternalStorageDirectory().absolutePath)
                }
            }
            // If allVideos already holds entries, the scan starts after 2000 ms instead of at
            // once.
            if(allVideos.size>0){
                handler.postDelayed(scanTask,2000)
            }else{
                scanTask.run()
            }



        }
        // The caller must put KEY_MODE in the intent; the !! throws if it is absent. The value
        // becomes the action button label, and the click handler branches on that label.
        mode = intent.getStringExtra(KEY_MODE)!!
        binding.actionButton.text = mode
        if(mode == "立即恢复"){
            binding.exportButton.visibility = View.VISIBLE
        }
    }
    lateinit var scanningDialog: ScanningDialog
    /**
     * Used only to log how long the scan took when the dialog closes.
     */
    var scanStartTime:Long = 0
    /**
     * Written on the walker thread in visitFile and read by the main-thread poll in
     * scheduleScanCheck.
     */
    var lastScanTime:Long = 0
    override fun initView(view: View) {
        binding = VideoScannerBinding.bind(view).also {
            val layoutManager = GridLayoutManager(this,4)
            it.recyclerView.layoutManager = layoutManager
            videoThumbnailAdapter = VideoThumbnailAdapter()
            it.recyclerView.adapter = videoThumbnailAdapter
            videoThumbnailAdapter.callback = object : VideoThumbnailAdapter.VideoCallback {
                // The FileItem flag and the list change together under the lock, so the count
                // label, which reads the list size, matches the checkboxes.
                override fun onChceked(position: Int, checked: Boolean) {

                    synchronized(selectedVideos) {
                        allVideos[position].selected = checked
                        if(checked){
                            selectedVideos.add(allVideos[position])
                        }else{
                            selectedVideos.remove(allVideos[position])
                        }
                    }
                    binding.selectedCountText.text = "已选${selectedVideos.size}个"
                }

                // Passes the video's path to VideoDetailActivity under the key "path".
                override fun onClick(position: Int) {
                    val intent = Intent(this@VideoScannerActivity, VideoDetailActivity::class.java)
                    intent.putExtra("path",allVideos[position].path)
                    startActivity(intent)
                }

            }


            // Checking replaces the selection with every video and sets each flag. Unchecking
            // clears the flags through the list before clearing the list itself, so no item keeps
            // a stale flag.
            it.selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val runnable = Runnable {
                    // Taps change the selection on the main thread, so both hold its lock.
                    synchronized(selectedVideos) {
                        if (isChecked) {
                            selectedVideos.clear()
                            selectedVideos.addAll(allVideos)
                            for (vi in selectedVideos) {
                                vi.selected = true
                            }
                        } else {
                            for (vi in selectedVideos) {
                                vi.selected = false
                            }
                            selectedVideos.clear()
                        }
                    }
                    runOnUiThread {
                        videoThumbnailAdapter.notifyDataSetChanged()
                        binding.selectedCountText.text = "已选${selectedVideos.size}个"
                    }
                }

                //取消全选且不超过30条时直接执行，否则开线程执行
                if (!isChecked && selectedVideos.size <= 30) {
                    runnable.run()
                } else {
                    BackgroundExecutor.getInstance().execute(runnable)
                }


            }
            it.actionButton.setOnClickListener {
                // ClickGuard drops repeated taps, so a double tap cannot start two exports or
                // deletes on the same selection.
                if(ClickGuard.isFastClick()){return@setOnClickListener}
                val submitBtn = it as TextView
                // The label was set from mode in initData, so the intent's mode decides which
                // action runs.
                if(submitBtn.text == "立即恢复"){
                    exportSelected()
                }
                if(submitBtn.text == "立即删除"){
                    deleteSelected()
                }

            }
            it.exportButton.setOnClickListener {
                if(ClickGuard.isFastClick()){return@setOnClickListener}
                openExported()
            }
            // Thumbnail loading pauses while dragging or settling. stop records that this listener
            // paused it, so IDLE resumes only after such a pause.
            it.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var stop = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when(newState){
                        RecyclerView.SCROLL_STATE_IDLE->{
                            if(stop){
                                Glide.with(this@VideoScannerActivity).resumeRequests()
                            }
                            stop = false

                        }
                        RecyclerView.SCROLL_STATE_DRAGGING->{
                            Glide.with(this@VideoScannerActivity).pauseRequests()
                            stop = true
                        }
                        RecyclerView.SCROLL_STATE_SETTLING->{
                            Glide.with(this@VideoScannerActivity).pauseRequests()
                            stop = true
                        }
                    }
                }
            })
            // Leaving goes through a confirmation dialog whose action finishes the activity, the
            // same as the back key.
            it.backButton.setOnClickListener {
                SingleButtonDialog(this).run{
                    action = Runnable{
                        finish()
                    }
                    show()
                }
            }
        }

    }
    lateinit var binding: VideoScannerBinding
    /**
     * A Handler made without a Looper binds to the thread that creates it, the main thread here,
     * so the scan checks and refreshRunnable run there.
     */
    val handler = Handler()
    var scanCancelled = false

    /**
     * Removing handler callbacks cancels a pending delayed scan start and the poll. scanCancelled
     * makes the walk stop at its next file. The shared lists are cleared so a later instance
     * starts empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        allVideos.clear()
        handler.removeCallbacksAndMessages(null)
        scanCancelled = true
        allVideos.clear()
        selectedVideos.clear()
    }
    /**
     * Returning true consumes the back key, so the activity ends only through the dialog's action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            SingleButtonDialog(this).run{
                action = Runnable{
                    finish()
                }
                show()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Moves rather than copies: each file is copied into VIDEO_SAVE_DIRECTORY, then the source is
     * deleted and, on the main thread, dropped from allVideos.
     */
    fun exportSelected(){
        if(selectedVideos.size!=0) {
            LoadingDialogUtil.getInstance().show(this)
            BackgroundExecutor.getInstance().execute {
                val dir = File(AppConstants.VIDEO_SAVE_DIRECTORY)
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // Only successfully moved items go here; they are removed from allVideos on the
                // main thread so the adapter's data changes on the UI thread.
                val moved = HashSet<FileItem>()
                for (vi in selectedVideos) {
                    var ts = System.currentTimeMillis()
                    val srcPath = vi.path
                    val end = srcPath.substring(srcPath.lastIndexOf("."))
                    // Example: with ts = 1000 and source "/x/clip.mp4", the candidate is
                    // "wnhfw_videoexport1000.mp4"; if that file exists, ts becomes 1001, and so
                    // on.
                    while (File(AppConstants.VIDEO_SAVE_DIRECTORY + "wnhfw_videoexport" + ts + end).exists()) ts++
                    // The name comes from the first unused millisecond from now plus the text
                    // after the last dot in the source path.
                    val newName = "wnhfw_videoexport" + ts + end
                    val targetPath = AppConstants.VIDEO_SAVE_DIRECTORY + newName
                    val outputStream = FileOutputStream(targetPath)
                    Log.e("tag",targetPath)
                    val srcPathToRemove = Paths.get(vi.path)
                    // Closed before the source is deleted, so the copy is complete first. A failed
                    // copy or delete leaves the source listed and drops the copy.
                    try {
                        outputStream.use { Files.copy(srcPathToRemove, it) }
                        Files.delete(srcPathToRemove)
                    } catch (e: IOException) {
                        File(targetPath).delete()
                        vi.selected = false
                        continue
                    }
                    moved.add(vi)
                }
                // Failed items were unselected in the catch, so clearing the list leaves no item
                // flagged as selected.
                selectedVideos.clear()

                runOnUiThread {
                    allVideos.removeAll(moved)
                    LoadingDialogUtil.getInstance().dismiss()
                    ToastUtil.show(this, "已导出")
                    binding.selectedCountText.text = "已选0个"
                    videoThumbnailAdapter.notifyDataSetChanged()
                    binding.titleText.text = "所有视频（" + allVideos.size + "个）"

                }

            }
        }else{
            ToastUtil.show(this,"请选择视频")
        }

    }
    fun deleteSelected(){
        if(selectedVideos.size!=0) {
            LoadingDialogUtil.getInstance().show(this)
            // File.delete reports failure by returning false rather than throwing, hence the
            // boolean check below.
            BackgroundExecutor.getInstance().execute {
                var totalSize = 0L
                val deleted = HashSet<FileItem>()
                for (vi in selectedVideos) {
                    val srcPathToRemove = File(vi.path)
                    // A file that stays is neither counted nor dropped; it is only unselected.
                    if (!srcPathToRemove.delete()) { vi.selected = false; continue }
                    // totalSize sums sizeKb, so the thresholds below are in KB.
                    totalSize+=vi.sizeKb
                    deleted.add(vi)
                }
                selectedVideos.clear()
                // Under 1024 KB it is shown as KB; under 1024 × 1024 KB it is shown as MB, so 1536
                // KB reads as 1.5; otherwise as GB, dividing by 1048576.
                if(totalSize < 1024){
                    ToastUtil.show(this,"已清除"+totalSize+"KB空间")
                }else if(totalSize < 1024 * 1024){
                    ToastUtil.show(this,"已清除"+totalSize.toFloat()/1024+"MB空间")
                }else{
                    ToastUtil.show(this,"已清除"+totalSize.toFloat()/(1024*1024)+"GB空间")
                }

                runOnUiThread {
                    allVideos.removeAll(deleted)
                    LoadingDialogUtil.getInstance().dismiss()
                    binding.selectedCountText.text = "已选0个"
                    videoThumbnailAdapter.notifyDataSetChanged()
                    binding.titleText.text = "所有视频（" + allVideos.size + "个）"

                }

            }
        }else{
            ToastUtil.show(this,"请选择视频")
        }

    }
    fun openExported(){
        val intent  = Intent(this, VideoExportedActivity::class.java)
        startActivity(intent)
    }
    /**
     * Hands the shared allVideos list to the adapter and updates the title count; it runs on the
     * main thread from the poll.
     */
    val refreshRunnable = Runnable{
        videoThumbnailAdapter.setNewData(allVideos)
        binding.titleText.text = "所有视频（" + allVideos.size + "个)"

    }
    /**
     * Polls every 1.5 s. visitFile refreshes lastScanTime on each file, so the dialog closes once
     * 3 s pass without a visited file: the walk ended, or cancel reset lastScanTime to 0. The
     * dismiss lands 3 to 4.5 s after the last file.
     */
    fun scheduleScanCheck(){
        handler.postDelayed(
            {
                if(System.currentTimeMillis()-lastScanTime>3000){
                    refreshRunnable.run()
                    Log.e("tag","消失时间："+(System.currentTimeMillis()-scanStartTime))
                    scanningDialog.dismissDialog()
                }else{
                    // While files are still arriving, it updates the found count and schedules the
                    // next poll.
                    scanningDialog.setMessageText("已经找到"+allVideos.size+"个视频")
                    scheduleScanCheck()
                }
            },1500
        )
    }
    lateinit var videoThumbnailAdapter: VideoThumbnailAdapter
    /**
     * These lists live for the whole process, not one activity, which is why onDestroy clears them
     * and initData can find allVideos already filled.
     */
    companion object{
        val KEY_MODE = "KEY_MODE"
        val excludedDirs = ArrayList<String>()
        val allVideos = ArrayList<FileItem>()
        val selectedVideos = ArrayList<FileItem>()
    }
    /**
     * Walks the whole tree under targetDir and adds each qualifying video file to allVideos. It
     * returns only when the walk ends, fails or terminates.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag",targetDir)
        val path = Paths.get(targetDir);
        try {
            Files.walkFileTree(path, object : SimpleFileVisitor<Path>() {
                // Reused for every visited file rather than allocated per call.
                var currentFile:File? = null
                var currentItem:FileItem? = null
                var currentPath:String = ""

                @Throws(IOException::class)
                override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    // Only an exact absolute-path match skips a directory, and the skip covers all
                    // of its subdirectories.
                    if (excludedDirs.contains(dir?.toFile()?.absolutePath)) {
                        return FileVisitResult.SKIP_SUBTREE
                    }
                    return super.preVisitDirectory(dir, attrs)
                }

                override fun visitFile(
                    file: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {
                    // Cancellation is seen only when the next file is visited.
                    if(scanCancelled){
                        return FileVisitResult.TERMINATE
                    }
                    // The stamp is set before any filter, so skipped files also keep the dialog
                    // open.
                    lastScanTime = System.currentTimeMillis()
                    // Files under 1000 bytes are passed over.
                    val length = file?.toFile()?.length()!!
                    if(length<1000){
                        return FileVisitResult.CONTINUE
                    }

                    currentFile = file?.toFile()

                    currentPath = currentFile?.absolutePath.toString()
                    // Paths containing either export marker are skipped, so files this screen has
                    // already moved are not listed again.
                    if(currentPath.contains("wnhfw_videoexport")){
                        return FileVisitResult.CONTINUE
                    }
                    if(currentPath.contains("video_export")){
                        return FileVisitResult.CONTINUE
                    }
                    if(currentPath == ".nomedia"){
                        return FileVisitResult.CONTINUE
                    }
                    // The extensions ignore case.
                    if (currentPath.endsWith(".mp4",true)|| currentPath.endsWith(".mpeg",true) || currentPath.endsWith(".mkv",true)
                        || currentPath.endsWith(".flv",true)
                        || currentPath.endsWith(".wmv",true)
                        || currentPath.endsWith(".3GP",true) ||currentPath.endsWith(".avi",true) ||currentPath.endsWith(".mov",true)
                        ) {
                        currentItem = FileItem()
                        currentItem!!.path = currentPath
                        // Integer division truncates: a 1,500,000-byte file gives 1464 KB.
                        currentItem!!.sizeKb = (currentFile?.length() ?: 0L)/1024
                        currentItem!!.modifiedTime = currentFile?.lastModified() ?: 0L
                        allVideos.add(currentItem!!)

                    }
                    return FileVisitResult.CONTINUE
                }
                @Throws(IOException::class)
                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {

                    // A file or folder that can't be read is skipped and the walk goes on.
                    return FileVisitResult.CONTINUE
                }

                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // A walk that fails keeps whatever it has already added to allVideos.
            e.printStackTrace()
        }
    }

    private var mode:String = ""


    /**
     * Only resumes after the first one are handled; if permission was missing, initData checks it
     * again and starts the scan once it is granted.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        if(needPermission){
            initData()
        }

    }
}
