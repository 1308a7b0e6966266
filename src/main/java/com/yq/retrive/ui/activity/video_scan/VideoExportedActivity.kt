/*
 * Lists video files found under AppConstants.VIDEO_SAVE_DIRECTORY in a four-column grid, lets the
 * user select them, and passes each selected path to FileUtils.notifyGallery. When storage
 * permission is granted and the API level is at least O, initData shows a scanning dialog and
 * walks the directory on BackgroundExecutor. Meanwhile a main-thread Handler polls for the walk to
 * go quiet. allVideos and selectedVideos live in the companion object and are shared by the
 * adapter callbacks, select-all, the gallery step and the scan. Selection changes hold
 * selectedVideos' lock because some run off the main thread. onDestroy stops the walk and the
 * polling and empties both lists.
 */
package com.yq.retrive.ui.activity.video_scan

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExportBinding
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.VideoThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import core.AppConstants
import core.BackgroundExecutor
import dialog.ScanningDialog
import app.resources.FileItem
import app.resources.LayoutIds
import storage.FileUtils
import permission.PermissionUtils
import loading.LoadingDialogUtil
import ui.ClickGuard
import ui.ToastUtil
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes

class VideoExportedActivity : BaseActivity() {
    /**
     * Set when initData found no storage permission; later resumes then rerun initData, so access
     * granted elsewhere starts the scan.
     */
    private var needPermission = false

    override fun getLayoutId() = LayoutIds.export
    lateinit var binding: ExportBinding
    lateinit var videoThumbnailAdapter: VideoThumbnailAdapter
    override fun initData() {
        val authorized = PermissionUtils.hasStoragePermission(this)
        needPermission = !authorized
        // Without permission, or below API O (java.nio.file needs API 26), nothing is scanned and
        // the grid stays empty.
        if (authorized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanningDialog = ScanningDialog(this)
            scanningDialog.showDialog()
            // Cancelling stops the walk at its next file. A lastScanTime of 0 makes the next check
            // see more than 2000 ms of quiet, so it shows the list and dismisses the dialog.
            scanningDialog.setOnCancelListener {
                scanCancelled = true
                lastScanTime = 0
            }
            scanningDialog.setTitleText("提示")
            scanningDialog.setMessageText("   正在加载中...")
            BackgroundExecutor.getInstance().execute {
                scanStartTime = System.currentTimeMillis()
                val target = AppConstants.VIDEO_SAVE_DIRECTORY
                // 去掉末尾的路径分隔符
                val path = target.substring(0, target.length - 1)
                scanDirectory(path)
            }
            // The walk shows its list when it ends. checkScanTimeout runs every 1.5 s and treats
            // 2 s without a newly visited file as finished.
            scheduleScanCheck()
        }
    }
    /**
     * Written by the walk thread for every visited file and read on the main thread by
     * checkScanTimeout; 0 until the first visit.
     */
    var lastScanTime: Long = 0
    private var scanStartTime: Long = 0
    lateinit var scanningDialog: ScanningDialog
    var scanCancelled = false

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so
     * checkScanTimeout runs on the main thread.
     */
    private val handler = Handler()
    fun scheduleScanCheck() {
        // Example: with the last file visited at 10.0 s, checks at 10.5 s and 12.0 s see at most
        // 2000 ms and reschedule, and the check at 13.5 s sees 3.5 s and ends the polling.
        handler.postDelayed({ checkScanTimeout(this) }, 1500)
    }
    /**
     * The first onResume after creation is skipped; later ones rerun initData only while
     * needPermission is true.
     */
    private var firstResume = true

    override fun initView(view: View) {
        binding = ExportBinding.bind(view)

        binding.tvSavePath.text = "保存路径：根目录/video_export"

        val layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.layoutManager = layoutManager

        videoThumbnailAdapter = VideoThumbnailAdapter()
        binding.recyclerView.adapter = videoThumbnailAdapter

        videoThumbnailAdapter.callback = object : VideoThumbnailAdapter.VideoCallback{
            // position indexes allVideos, which matches the adapter because setNewData is given
            // that same list. The flag on the item and the list membership change together under
            // the lock.
            override fun onChceked(position: Int, checked: Boolean) {
                synchronized(selectedVideos) {
                    allVideos[position].selected = checked
                    if (checked) selectedVideos.add(allVideos[position]) else selectedVideos.remove(allVideos[position])
                }
                binding.tvSelectNum.text = "已选${selectedVideos.size}个"
            }

            override fun onClick(position: Int) {
                val intent = Intent(this@VideoExportedActivity, VideoDetailActivity::class.java)
                intent.putExtra("path", allVideos[position].path)
                startActivity(intent)
            }
        }

        binding.cbSelectall.setOnCheckedChangeListener { compoundButton, b ->
            val runnable = Runnable { selectAll(b, this) }
            // Selecting all, or clearing more than 30 items, runs on the executor; clearing 30 or
            // fewer runs inline on the main thread, e.g. unchecking with 12 selected.
            if (b || selectedVideos.size>30) BackgroundExecutor.getInstance().execute(runnable) else runnable.run()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var wasScrolling = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Glide loads pause during a drag or fling and resume at idle; wasScrolling
                    // keeps an idle state that had no pause from resuming anything.
                    RecyclerView.SCROLL_STATE_IDLE -> { if (wasScrolling) Glide.with(this@VideoExportedActivity).resumeRequests(); wasScrolling = false }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> { wasScrolling = true; Glide.with(this@VideoExportedActivity).pauseRequests() }
                }
            }
        })

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvExport2ablum.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // deleteSelected passes each selected path to FileUtils.notifyGallery and then clears
            // the selection.
            deleteSelected()
        }
    }

    fun deleteSelected() {
        // An empty selection returns before the loading dialog is shown.
        if (selectedVideos.size == 0) return
        LoadingDialogUtil.getInstance().show(this)
        BackgroundExecutor.getInstance().execute {
            // Each selected file is passed to notifyGallery and unchecked. The list is emptied
            // after the loop, and the adapter is refreshed on the UI thread. Taps hold the same lock.
            synchronized(selectedVideos) {
                for (item in selectedVideos) { FileUtils.notifyGallery(this, item.path); item.selected = false }
                selectedVideos.clear()
            }
            // Runs on the UI thread once the selection is empty, so the grid redraws every tick as
            // cleared.
            runOnUiThread { videoThumbnailAdapter.notifyDataSetChanged(); LoadingDialogUtil.getInstance().dismiss(); ToastUtil.show(this, "已更新到相册") }
        }
    }

    /**
     * Hands the adapter the shared allVideos list itself and titles the screen with its current
     * count. The timeout check and the end of the walk both run it.
     */
    private val refreshRunnable = Runnable {
        videoThumbnailAdapter.setNewData(allVideos)
        binding.tvTitle.text = "已恢复（${allVideos.size}个)"
    }

    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val targetPath = Paths.get(targetDir)
        // Filled by the walk and handed to allVideos, the adapter's list, on the UI thread.
        val found = ArrayList<FileItem>()
        try {
            Files.walkFileTree(targetPath, object : SimpleFileVisitor<Path>() {

                // Reused across visits; a new FileItem is made for each match, so earlier entries
                // in found are not overwritten.
                private var file: File? = null
                private var absolutePath: String = ""
                private var fileItem: FileItem? = null

                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }

                override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    return super.preVisitDirectory(dir, attrs)
                }

                override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    if (scanCancelled) {
                        // Ends walkFileTree early; the code after the walk still posts the files
                        // found so far.
                        return FileVisitResult.TERMINATE
                    }
                    this.file = file?.toFile()
                    absolutePath = this.file?.absolutePath.toString()
                    if (absolutePath == ".nomedia") return FileVisitResult.CONTINUE
                    // The extensions are compared ignoring case.
                    if (absolutePath.endsWith(".mp4",true) || absolutePath.endsWith(".mpeg",true)
                        || absolutePath.endsWith(".mkv",true) || absolutePath.endsWith(".flv",true)
                        || absolutePath.endsWith(".wmv",true) || absolutePath.endsWith(".3GP",true)
                        || absolutePath.endsWith(".avi",true) || absolutePath.endsWith(".mov",true)) {
                        fileItem = FileItem()
                        fileItem!!.path = absolutePath
                        // Whole kilobytes by integer division: 5,000,000 bytes gives 4882, and a
                        // file under 1024 bytes gives 0.
                        fileItem!!.sizeKb = (this.file?.length() ?: 0L)/1024
                        fileItem!!.modifiedTime = this.file?.lastModified() ?: 0L
                        found.add(fileItem!!)
                    }
                    // Updated for every visited file, video or not, so the timeout measures
                    // progress of the walk rather than matches.
                    lastScanTime = System.currentTimeMillis()

                    return FileVisitResult.CONTINUE
                }

                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                    // A file or folder that can't be read is skipped and the walk goes on.
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Shown even when the timeout check already showed the list; dropped after onDestroy.
        runOnUiThread { if (!isDestroyed) { allVideos.addAll(found); refreshRunnable.run() } }
    }

    override fun onDestroy() {
        super.onDestroy()
        allVideos.clear()
        handler.removeCallbacksAndMessages(null)
        // Stops the walk at its next file. Removing all callbacks keeps checkScanTimeout from
        // touching the destroyed activity.
        scanCancelled = true
        allVideos.clear()
        // The companion lists outlive this instance, so clearing them keeps the next instance from
        // showing these items.
        selectedVideos.clear()
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) { if (needPermission) {initData()} } else firstResume = false
    }

    companion object {
        /**
         * Each poll either finishes the scan display or schedules the next poll, so exactly one
         * check is pending until the quiet period passes.
         */
        private fun checkScanTimeout(activity: VideoExportedActivity) {
            val timeout = 2000  // 2秒
            if (System.currentTimeMillis() - activity.lastScanTime > timeout) {
                activity.refreshRunnable.run()
                Log.e("tag", "消失时间：" + (System.currentTimeMillis() - activity.scanStartTime))
                activity.scanningDialog.dismissDialog()
            } else {
                activity.scheduleScanCheck()
            }
        }

        private fun selectAll(selected: Boolean, activity: VideoExportedActivity) {
            // Taps change the selection on the main thread, so both hold its lock.
            synchronized(selectedVideos) {
                // Select-all replaces the selection with every listed item; deselecting unticks
                // only the items that were selected, then empties the list.
                if (selected) {
                    selectedVideos.clear()
                    selectedVideos.addAll(allVideos)
                    for (item in selectedVideos) {
                        item.selected = true
                    }
                } else {
                    for (item in selectedVideos) {
                        item.selected = false
                    }
                    selectedVideos.clear()
                }
            }
            // Posted to the UI thread because selectAll may run on the executor.
            activity.runOnUiThread { updateSelectedCount(activity) }
        }

        private fun updateSelectedCount(activity: VideoExportedActivity) {
            activity.videoThumbnailAdapter.notifyDataSetChanged()
            activity.binding.tvSelectNum.text = "已选${selectedVideos.size}个"
        }

        /**
         * Companion properties are shared by every instance of the activity and kept between them
         * until onDestroy clears them.
         */
        var allVideos = ArrayList<FileItem>()
        var selectedVideos = ArrayList<FileItem>()
    }
}
