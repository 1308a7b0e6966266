/*
 * Lists audio files found under the app's export folder and lets the user tap one to play it.
 * initData checks storage permission, shows a cancellable progress dialog, walks the folder on a
 * background executor and polls on the main thread until file visits stop arriving. The walk
 * collects matches into a local list, which is added to the shared companion list on the UI
 * thread; then the adapter and count label are refreshed from that list. onResume reruns initData
 * only when permission was missing before, and onDestroy stops polling, cancels the walk and
 * clears the shared list.
 */
package com.yq.retrive.ui.activity.audio_scan

import player.AudioPlayerManager
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ExportedAudioBinding
import app.resources.FileItem
import app.resources.LayoutIds
import com.yq.retrive.ui.adapter.AudioThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import dialog.ScanningDialog
import core.AppConstants
import core.BackgroundExecutor
import permission.PermissionUtils
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes

class AudioExportedActivity : BaseActivity() {
    lateinit var binding: ExportedAudioBinding
    lateinit var audioThumbnailAdapter: AudioThumbnailAdapter
    private var needsPermission: Boolean = false
    /**
     * Results live in the companion, so every instance of this page shares one list; onDestroy
     * clears it.
     */
    companion object AudioStore{
    private val audioList = ArrayList<FileItem>()
    val audios: ArrayList<FileItem> get() = audioList
}

    override fun getLayoutId(): Int {
        return LayoutIds.activityAudioExported
    }

    override fun initData() {
        val hasPermission = PermissionUtils.hasStoragePermission(this)
        // Remembered so onResume can retry loading after the user grants access.
        needsPermission = !hasPermission
        if (!hasPermission){
            return
        }
        // Below Android O nothing is scanned and no dialog appears, since the walk relies on
        // java.nio.file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.scanningDialog = ScanningDialog (this@AudioExportedActivity )

            scanningDialog.showDialog(
                
            )

            // Cancelling stops the walk at its next visited file and resets lastProgressTime to 0,
            // so the next poll sees a gap over two seconds and closes the dialog.
            scanningDialog.setOnCancelListener { dialogInterface ->
                cancelled = true
                lastProgressTime = 0
                
            }

            scanningDialog.setTitleText(
                "提示")

            scanningDialog.setMessageText("   正在加载中...")

            BackgroundExecutor.getInstance().execute {
                this@AudioExportedActivity.startScan()
            }
            // Polling starts on the main thread alongside the background scan; checkRunnable
            // decides when it ends.
            postCheck()
        }

    }

    override fun initView(view: View) {
        binding = ExportedAudioBinding.bind(view)
        binding.savePathText.text = "保存路径：根目录/audio_export"
        binding.audioRecycler.layoutManager =LinearLayoutManager(this).apply { 
            orientation=LinearLayoutManager.VERTICAL
        }
        audioThumbnailAdapter = AudioThumbnailAdapter()
        // Selection is off on this page, so onChceked below does nothing.
        audioThumbnailAdapter.seletable = false
        binding.audioRecycler.adapter = audioThumbnailAdapter
        audioThumbnailAdapter.callback = object : AudioThumbnailAdapter.AudioCallback{
            override fun onClick(pos: Int) {
                // pos indexes the shared list, which is the same list handed to the adapter in
                // refreshRunnable.
                AudioPlayerManager.getInstance().play(this@AudioExportedActivity,
                    AudioStore.audios[pos].path,null,null,null)
            }

            override fun onChceked(pos: Int, isChecked: Boolean) {
                return
            }

        }
        binding.backButton.setOnClickListener { 
            finish()
        }

    }

    private var lastProgressTime: Long = 0
    lateinit var scanningDialog: ScanningDialog
    private var cancelled: Boolean = false
    private var firstResume: Boolean = true
    private var scanStartTime: Long = 0

    private val handler = Handler()
    /**
     * Runs every 1.5 s and stops once no file has been visited for more than 2 s. Example: last
     * visit at t=1000 ms; checks at 1500 (gap 500) and 3000 (gap 2000, not over) repost; the check
     * at 4500 (gap 3500) refreshes and dismisses. If nothing has been visited by the first check,
     * lastProgressTime is still 0, so the dialog closes at once.
     */
    private val checkRunnable = Runnable {
        if (System.currentTimeMillis() - lastProgressTime > 2000) {
            // 2秒无进展，认为扫描完成
            refreshRunnable.run()
            Log.e("tag", "消失时间：${System.currentTimeMillis() - scanStartTime}")
            scanningDialog.dismissDialog()
        } else {
            // 继续检查
            postCheck()
        }
    }
    /**
     * Touches views, so it must run on the main thread; both callers, the handler and
     * runOnUiThread, run it there.
     */
    private val refreshRunnable = Runnable{
        audioThumbnailAdapter.setNewData(AudioStore.audios)
        binding.exportedCountText.text = "已导出（${AudioStore.audios.size}个)"
    }

    private fun postCheck() {
        handler.postDelayed(checkRunnable, 1500)
    }


    private fun startScan() {
        scanStartTime = System.currentTimeMillis()
        val directory = AppConstants.AUDIO_SAVE_DIRECTORY
        // 切割directory变量的最后一个字符
        val truncated = directory.substring(0, directory.length - 1)
        scanDirectory(truncated)
    }

    private fun scanDirectory(directoryPath: String) {
        Log.e("tag", directoryPath)
        val startPath = Paths.get(directoryPath)
        // Matches gather in a local list so the shared list is changed only on the UI thread.
        val found = ArrayList<FileItem>()

        try {
            Files.walkFileTree(startPath, object : SimpleFileVisitor<Path>() {
                private var currentFile: File? = null
                private var currentPath: String? = ""
                private var currentItem: FileItem? = null

                @Throws(IOException::class)
                override fun preVisitDirectory(
                    dir: Path,
                    attrs: BasicFileAttributes
                ): FileVisitResult {
                    return super.preVisitDirectory(dir, attrs)
                }

                @Throws(IOException::class)
                override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
                    // Checked once per file, so a cancel takes effect at the next visited file.
                    if (cancelled) {
                        return FileVisitResult.TERMINATE // 取消时终止遍历
                    }
                    currentFile = file.toFile()!!
                    currentPath = currentFile!!.absolutePath
                    if (currentPath == ".nomedia") {
                        return FileVisitResult.CONTINUE
                    }
                    // The extension match ignores case, so "SONG.MP3" is kept.
                    if (currentPath!!.endsWith(
                            ".mp3",
                            true
                        ) || currentPath!!.endsWith(".wav", true) || currentPath!!.endsWith(
                            ".flac",
                            true
                        ) || currentPath!!.endsWith(".aac", true) || currentPath!!.endsWith(
                            ".ogg",
                            true
                        ) || currentPath!!.endsWith(".aiff", true) || currentPath!!.endsWith(".wma", true)
                    ) {
                        currentItem = FileItem()
                        currentItem?.path =currentPath
                        // Integer division truncates: a 1500-byte file records 1.
                        currentItem?.sizeKb = currentFile!!.length()/1024
                        currentItem?.modifiedTime= currentFile!!.lastModified()
                        found.add(currentItem!!)
                    }

                    // Every visited file, audio or not, counts as progress; directories do not.
                    lastProgressTime = System.currentTimeMillis()
                    return FileVisitResult.CONTINUE
                }

                // 处理文件访问错误
                @Throws(IOException::class)
                override fun visitFileFailed(file: Path, exc: IOException?): FileVisitResult {
                    // An unreadable entry is skipped, so the walk goes on past it.
                    return FileVisitResult.CONTINUE
                }

                // 目录遍历完成后回调
                @Throws(IOException::class)
                override fun postVisitDirectory(dir: Path, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // An IOException from the walk is only logged; files found before it are still
            // published below.
            e.printStackTrace()
        }
        // The list the adapter reads changes on the UI thread only; a destroyed page drops it.
        runOnUiThread { if (!isDestroyed) { AudioStore.audios.addAll(found); refreshRunnable.run() } }
    }


override fun onDestroy() {
    super.onDestroy()
    // Clearing here keeps a later instance from starting with stale entries.
    AudioStore.audios.clear()
    // Removing queued callbacks stops checkRunnable from touching the page after it is destroyed.
    handler.removeCallbacksAndMessages(null)
    // Makes a still-running walk return TERMINATE at its next file.
    cancelled = true
    AudioStore.audios.clear()
    AudioPlayerManager.getInstance().release()
    }

    //当入页面时如果有权限则加载
    override fun onResume() {
        super.onResume()
        // The first resume is skipped; later ones retry loading only when permission was missing.
        if (firstResume) {
            firstResume = false
            return // 忽略第一次返回
        }
        if (needsPermission) {
            initData()
        }
    }
}
