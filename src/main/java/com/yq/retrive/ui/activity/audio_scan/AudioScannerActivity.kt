/*
 * Scans external storage for audio files, lists them, and lets the user either move the checked
 * ones into the export folder or delete them, as chosen by the mode label in the launching intent.
 * A worker thread walks the tree with AudioFileVisitor, appending matches to the static audioList,
 * while a main-thread handler polls every 1.5 s and ends the scan once 3 s pass without a visited
 * file. Selection lives in the static selectedList. Without storage permission nothing is scanned,
 * and needsRescan makes a later onResume rerun initData.
 */
package com.yq.retrive.ui.activity.audio_scan

import player.AudioPlayerManager
import dialog.ScanningDialog
import dialog.SingleButtonDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.AudioThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import databinding.AudioScannerBinding
import app.resources.FileItem
import app.resources.LayoutIds
import core.AppConstants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import kotlin.text.endsWith
import loading.LoadingDialogUtil
import core.BackgroundExecutor
import ui.ClickGuard
import ui.ToastUtil
import permission.PermissionUtils

class AudioScannerActivity : BaseActivity() {



    override fun getLayoutId(): Int {
        return LayoutIds.audio_scanner
    }

    /**
     * Wires the list, selection callbacks, select-all, the action and exported buttons, image-load
     * pausing during scrolls, and the back confirmation. Every later method uses binding and
     * audioThumbnailAdapter, which are first set here.
     */
    override fun initView(view: View) {
        binding= AudioScannerBinding.bind(view)
        binding.recyclerView.layoutManager=LinearLayoutManager(this)
        audioThumbnailAdapter= AudioThumbnailAdapter()
        binding.recyclerView.adapter=audioThumbnailAdapter
        audioThumbnailAdapter.callback = object :AudioThumbnailAdapter.AudioCallback{
            // pos indexes audioList directly, so the adapter's rows must stay in audioList order;
            // refreshList keeps this by passing audioList itself. The item's flag and its presence
            // in selectedList change together under the lock.
            override fun onChceked(pos: Int, isChecked: Boolean) {
                synchronized(selectedList) {
                    audioList.get(pos).selected=isChecked
                    if(isChecked){
                        selectedList.add(audioList.get(pos))
                    }else{
                        selectedList.remove(audioList.get(pos))
                    }
                }
                binding.selectedCount.text="已选"+selectedList.size+"个"
            }

            override fun onClick(pos: Int) {
                AudioPlayerManager.getInstance().play(this@AudioScannerActivity,audioList.get(pos).path,null,null,null)
            }

        }
        // Checking copies every audioList entry into selectedList and flags each one. Unchecking
        // unflags only the items currently selected, then empties the list. The UI refresh is
        // posted to the main thread, because the work may run on the executor.
        binding.selectAll.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val r=Runnable {
                // Taps change the selection on the main thread, so both hold its lock.
                synchronized(selectedList) {
                    if(isChecked){
                        selectedList.clear()
                        selectedList.addAll(audioList);
                        for (item in selectedList){
                            item.selected=true
                        }
                    }else{
                        for (item in selectedList){
                            item.selected=false
                        }
                        selectedList.clear()
                    }
                }

                runOnUiThread{
                    audioThumbnailAdapter.notifyDataSetChanged()
                    binding.selectedCount.text="已选"+selectedList.size+"个"
                }

            }
            //30是个大概的数字
            if(isChecked||selectedList.size>30){
                // Checking always runs on the executor. Unchecking goes there only above 30
                // selected items: with 31 it runs in the background, with 10 it runs inline on the
                // main thread, where runOnUiThread runs the refresh at once.
                BackgroundExecutor.getInstance().execute(r)
            }else{
                r.run()
            }

        })
        binding.actionButton.setOnClickListener(View.OnClickListener { view ->
            if(ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            // The view is known to be the action button, so the cast holds.
            val button=view as TextView
            // Dispatches on the label set from mode in initData. Any other label
            // does nothing.
            if(button.text=="立即恢复"){
                exportSelected()
            }
            if(button.text=="立即删除"){
                deleteSelected()
            }

        })
        binding.exportedButton.setOnClickListener(View.OnClickListener {
            if(ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            openExportedList()
        })
        binding.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            // True only between a drag or settle and the next idle state. Requests are therefore
            // resumed only after this listener has paused them.
            var scrolling=false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // 不滚动
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (scrolling) {
                            Glide.with(this@AudioScannerActivity).resumeRequests()
                        }
                        scrolling=false
                    }
                    // 滚动
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        scrolling=true
                        Glide.with(this@AudioScannerActivity).pauseRequests()
                    }
                }
            }
        })
        // Leaving needs confirmation: finish runs only from the dialog's action. onKeyDown does
        // the same for the hardware back key.
        binding.back.setOnClickListener(View.OnClickListener {
            val dialog = SingleButtonDialog(this)
            dialog.setAction {
                finish()
            }
            dialog.showDialog()
        })
    }

    /**
     * With nothing selected, shows a toast and returns. Otherwise it deletes on the executor
     * behind a loading dialog, and the main thread resets the count and redraws.
     */
    fun deleteSelected() {
        if(selectedList.size==0){
            ToastUtil.show(this,"请选择音频")
            return
        }
        LoadingDialogUtil.getInstance().show(this)
        BackgroundExecutor.getInstance().execute(object :Runnable{
            override fun run() {
                var totalSize=0L
                for (it in selectedList){
                    val file=File(it.path)
                    // A file counts as removed when delete succeeds or the file is gone anyway.
                    // Otherwise it stays in audioList with its flag cleared, and its size is not
                    // counted.
                    if(!file.delete()&&file.exists()) { it.selected=false; continue }
                    totalSize+=it.sizeKb
                    audioList.remove(it)

                }
                // The whole selection is dropped, including files that could not be deleted.
                selectedList.clear()

                // totalSize is in KB, so the unit is picked by thresholds. For example, 500 shows
                // as 500KB, 2048 becomes 2048/1024f = 2.0MB, and 3×1024×1024 becomes 3.0GB.
                if(totalSize<1024){
                    ToastUtil.show(this@AudioScannerActivity,"已清除"+totalSize+"KB空间")
                }else if(totalSize<1024*1024){
                    ToastUtil.show(this@AudioScannerActivity,"已清除"+totalSize/1024f+"MB空间")
                }else{
                    ToastUtil.show(this@AudioScannerActivity,"已清除"+totalSize/(1024f*1024f)+"GB空间")
                }
                runOnUiThread{
                    LoadingDialogUtil.getInstance().dismiss()

                    binding.selectedCount.text="已选0个"
                    audioThumbnailAdapter.notifyDataSetChanged()
                    binding.audioCount.text="所有音频（"+audioList.size+"个）"
                }

            }
        })
    }

    /**
     * Moves each selected file by copying it into AUDIO_SAVE_DIRECTORY and then deleting the
     * source. An empty selection only shows a toast.
     */
    fun exportSelected() {
        if(selectedList.size==0){
            ToastUtil.show(this,"请选择音频")
            return
        }
        LoadingDialogUtil.getInstance().show(this)
        BackgroundExecutor.getInstance().execute(object :Runnable{
            override fun run() {
                // mkdir creates only the last directory level, so the parent must already exist.
                val folder=File(AppConstants.AUDIO_SAVE_DIRECTORY)
                if(!folder.exists()){
                    folder.mkdir()
                }

                var failed=false
                for (it in selectedList){
                    // The target name is the current time in ms plus the source extension, counted
                    // upward until it is free. For example, a.mp3 at 1700 gives
                    // wnhfw_audioexport1700.mp3, or …1701.mp3 if that name exists.
                    // AUDIO_SAVE_DIRECTORY is joined by plain concatenation, so it must end with a
                    // separator.
                    var now=System.currentTimeMillis()
                    // Listed paths always end in one of the scanned audio extensions, so a dot is
                    // found.
                    val type=it.path.substring(it.path.lastIndexOf("."))
                    while(File(AppConstants.AUDIO_SAVE_DIRECTORY+"wnhfw_audioexport"+now+type).exists()) now++
                    val export_name="wnhfw_audioexport"+now+type
                    val export_path=AppConstants.AUDIO_SAVE_DIRECTORY+export_name
                    // The stream is opened before the try, and use closes it after the copy.
                    val stream=FileOutputStream(export_path)
                    Log.e("tag",export_path)
                    val path= Paths.get(it.path)
                    try {
                        stream.use { out -> Files.copy(path,out) }
                        Files.delete(path)
                    } catch (e: IOException) {
                        // A failed move leaves no partial copy; the source stays listed, unselected.
                        File(export_path).delete()
                        it.selected=false
                        failed=true
                        continue
                    }
                    // Only files moved in full leave audioList.
                    audioList.remove(it)
                }
                selectedList.clear()


                runOnUiThread{
                    LoadingDialogUtil.getInstance().dismiss()
                    // If any single file fails, the success toast is skipped for the whole batch.
                    if(!failed) ToastUtil.show(this@AudioScannerActivity,"已导出")

                    binding.selectedCount.text="已选0个"
                    audioThumbnailAdapter.notifyDataSetChanged()
                    binding.audioCount.text="所有音频（"+audioList.size+"个）"
                }
            }
        })
    }

    fun openExportedList() {

       val intent=Intent(this,AudioExportedActivity::class.java)
        startActivity(intent)
    }

    /**
     * Set when initData found no storage permission, so that returning from settings can trigger
     * the scan.
     */
    private var needsRescan = false

    override fun initData(){
        val permission = PermissionUtils.hasStoragePermission(this)
        needsRescan = !permission
        if (permission) {


            excludedDirs.add("/storage/emulated/0/Android");
            var export_dir=AppConstants.AUDIO_SAVE_DIRECTORY
            // Drops the trailing separator, e.g. "dir/" becomes "dir". preVisitDirectory compares
            // with absolutePath, which has no trailing separator.
            export_dir=export_dir.substring(0,export_dir.length-1)
            excludedDirs.add(export_dir)

            // java.nio.file needs API 26, so on older devices no scan runs and only the mode is
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                scanningDialog=ScanningDialog(this@AudioScannerActivity)

                scanningDialog.showDialog()
                // Cancelling makes the visitor terminate at its next file. Zeroing lastFoundTime
                // makes the next check see more than 3 s of silence and finish.
                scanningDialog.setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
                    scanCancelled=true
                    lastFoundTime=0
                })

                scanningDialog.setTitleText("正在扫描...")
                scanningDialog.setMessageText("已经找到0个音频")

                val run= Runnable { startScanInBackground() }

                // A non-empty audioList left from an earlier instance delays the walk by 2 s. The
                // walk appends without clearing the list.
                if(audioList.size>0) {
                    handler.postDelayed({run.run()},2000)
                }
                else {
                    run.run()
                }


            }
            // The launching intent must carry EXTRA_MODE; a missing extra throws. The value
            // becomes the button label that the action listener dispatches on.
            mode= intent.getStringExtra(EXTRA_MODE)!!
            binding.actionButton.setText(mode)
            if("立即恢复"==mode){
                binding.exportedButton.visibility=View.VISIBLE
            }
        }
    }


    /**
     * Only created on the API 26+ path, which is the only path that schedules checks that use it.
     */
    lateinit var scanningDialog: ScanningDialog

    var scanCancelled=false//用户是否按返回键关闭了扫描对话框
    /**
     * Updated for every visited file, audio or not, so it tracks walk activity rather than finds.
     */
    var lastFoundTime:Long=0//上次访问文件的时间
    private var scanStartTime:Long=0//扫描开始时间
    /**
     * The first check is scheduled only after walkFileTree returns, so the dialog stays at least
     * 1.5 s after the walk ends.
     */
    private fun startScanInBackground() {
        BackgroundExecutor.getInstance().execute {
            scanStartTime=System.currentTimeMillis()
            scanDirectory(Environment.getExternalStorageDirectory().absolutePath)

            scheduleScanCheck()

        }
    }

    /**
     * Created while the activity is built, so it posts to the main thread, where checks touch the
     * dialog and adapter.
     */
    private val handler = Handler()
    fun scheduleScanCheck() {
        handler.postDelayed({checkScanFinished()},1500)
    }
    private fun checkScanFinished() {
        // Strictly more than 3000 ms since the last visited file ends the scan. Until then the
        // found count is refreshed and another check is queued, 1.5 s later.
        if (System.currentTimeMillis() - lastFoundTime > 3000) {
            // 扫描结束，调用相关方法
            updateUiRunnable.run()
            Log.e("tag","消失时间："+(System.currentTimeMillis()-scanStartTime))
            scanningDialog.dismissDialog()
        } else {
            scanningDialog.setMessageText("已经找到"+audioList.size+"个音频")
            // 重新设置检测定时器
            scheduleScanCheck()
        }
    }

    private val updateUiRunnable = Runnable {
        // 更新UI界面
        refreshList()

    }


    private var mode=""
    /**
     * The first resume is skipped. Later ones rerun initData only while needsRescan is set, that
     * is, while the last initData lacked permission.
     */
    override fun onResume() {
        super.onResume()
        if(firstResume){
            firstResume=false
            return
        }
        if(needsRescan){
            initData()
        }
    }
    private var firstResume=true

    private fun refreshList() {
        audioThumbnailAdapter.setNewData(audioList)
        binding.audioCount.text="所有音频（"+audioList.size+"个)"
    }

    /**
     * Inner class, so it writes the activity's scanCancelled and lastFoundTime and the shared
     * audioList. file, item and path hold the current entry.
     */
    private inner class AudioFileVisitor : SimpleFileVisitor<Path>() {
        var file:File?=null
        var item:FileItem?=null
        var path=""
        override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
            return FileVisitResult.CONTINUE
        }

        override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
            if(scanCancelled){
                return FileVisitResult.TERMINATE
            }

            lastFoundTime=System.currentTimeMillis()
            val f=file?.toFile()
            // Files under 1000 bytes are skipped before any name check.
            if(f?.length()!!<1000){
                return FileVisitResult.CONTINUE
            }
            this.file=f
            path=f?.absolutePath.toString()

            // Skips exported copies and any path containing "audio_export", so earlier exports are
            // not listed again.
            if("wnhfw_audioexport" in path){
                return FileVisitResult.CONTINUE
            }
            if("audio_export" in path){
                return FileVisitResult.CONTINUE
            }
            if(path==".nomedia"){
                return FileVisitResult.CONTINUE
            }
            // Extension matching ignores case, so SONG.MP3 matches. sizeKb truncates: 1500 bytes
            // gives 1 KB, and 1000–1023 bytes give 0.
            if(path.endsWith(".mp3",true)||
                path.endsWith(".wav",true)||
                path.endsWith(".flac",true)||
                path.endsWith(".aac",true)||
                path.endsWith(".ogg",true)||
                path.endsWith(".aiff",true)||
                path.endsWith(".wma",true)){
                item=FileItem()
                item!!.path=path
                item!!.sizeKb=(this.file?.length() ?: 0L)/1024
                item!!.modifiedTime=this.file?.lastModified() ?: 0L
                audioList.add(item!!)
            }
            return FileVisitResult.CONTINUE
        }

        override fun preVisitDirectory(
            dir: Path?,
            attrs: BasicFileAttributes?
        ): FileVisitResult {
            // Matches excluded directories by exact absolute path. SKIP_SUBTREE also hides
            // everything below them.
            if (dir?.toFile()?.absolutePath in excludedDirs) {
                return FileVisitResult.SKIP_SUBTREE
            }
            return super.preVisitDirectory(dir, attrs)
        }

        override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {

            return FileVisitResult.CONTINUE
        }
    }
    /**
     * An IOException from the walk is only printed, so the caller still schedules the finishing
     * check.
     */
    fun scanDirectory(targetDir:String){
        Log.e("tag",targetDir)
        val path= Paths.get(targetDir)
        try {
            // visitFileFailed skips an unreadable entry, so the walk goes on past it.
            Files.walkFileTree(path,AudioFileVisitor())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Removing handler callbacks stops pending checks, and scanCancelled stops a running walk at
     * its next file. The player is released as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioList.clear()
        handler.removeCallbacksAndMessages(null)
        scanCancelled=true
        audioList.clear()
        selectedList.clear()
        AudioPlayerManager.getInstance().release()
    }
    /**
     * The back key is consumed and only the confirmation dialog's action finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            val dialog = SingleButtonDialog(this)
            dialog.setAction {
                finish()
            }
            dialog.showDialog()
            return true

        }else{
            return super.onKeyDown(keyCode, event)
        }
    }
    companion object{
        /**
         * Intent key for the mode label read in initData.
         */
        val EXTRA_MODE="KEY_MODE"
        /**
         * These lists are static: they outlive the activity and are shared by every instance,
         * which is why onDestroy clears them. Paths are added to excludedDirs on every permitted
         * call to initData.
         */
        var excludedDirs:ArrayList<String> = ArrayList()
        var audioList:ArrayList<FileItem> = ArrayList()
        var selectedList:ArrayList<FileItem> = ArrayList()
    }
    /**
     * Assigned in initView; each callback and refresh depends on it.
     */
    lateinit var audioThumbnailAdapter: AudioThumbnailAdapter
    lateinit var binding: AudioScannerBinding

}
