/*
 * Finds picture-like files under a save directory on a background thread and shows them in a
 * 4-column grid. The user can select pictures, and the selected paths are handed to
 * FileUtils.notifyGallery. initData starts the walk only with storage permission on API 26 or
 * later. scheduleScanCheck then polls on the main thread, showing the list and closing the dialog
 * once no file has been visited for over 3 s. scanDirectory shows the list again when the walk
 * ends. allPics and selectedPics live in the companion object, and selection changes hold
 * selectedPics' lock. onDestroy empties both lists and stops the walk.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExportBinding
import app.resources.FileItem
import app.resources.LayoutIds
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.PicThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import core.AppConstants
import core.BackgroundExecutor
import dialog.ScanningDialog
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import storage.FileUtils
import permission.PermissionUtils
import ui.ClickGuard
import ui.ToastUtil
import loading.LoadingDialogUtil

class PicExportedActivity : BaseActivity() {
    lateinit var binding: ExportBinding
    lateinit var picThumbnailAdapter: PicThumbnailAdapter

    /**
     * These lists live in the companion object, so they are shared by every instance of this
     * screen. onDestroy empties them.
     */
    companion object {
        val allPics: ArrayList<FileItem> =ArrayList<FileItem>()
        val selectedPics:ArrayList<FileItem> = ArrayList()
    }
    override fun getLayoutId(): Int {
        return LayoutIds.export
    }
    /**
     * True when storage permission was missing. Each initData call works this out again, and
     * onResume retries while it stays true.
     */
    var needScan = false
    override fun initData() {
        // 在这里可以执行数据加载等操作
        needScan = !PermissionUtils.hasStoragePermission(this)
        // The walk uses java.nio.file, available from API 26. Older devices, or devices without
        // permission, get no scan and an empty grid.
        if (!needScan && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanningDialog = ScanningDialog(this@PicExportedActivity)
            scanningDialog.showDialog()

            // Cancelling stops the walk at its next file. It also sets lastScanTime to 0, so the
            // next check sees the idle gap as exceeded and closes the dialog.
            scanningDialog.setOnCancelListener {
                cancelled = true
                lastScanTime = 0
            }

            scanningDialog.setTitleText("提示")
            scanningDialog.setMessageText("   正在加载中...")
            // Drops the last character of PIC_SAVE_DIRECTORY, such as a trailing slash, before
            // walking it.
            BackgroundExecutor.getInstance().execute {
                startTime = System.currentTimeMillis()
                scanDirectory(
                    AppConstants.PIC_SAVE_DIRECTORY.substring(
                        0,
                        AppConstants.PIC_SAVE_DIRECTORY.length - 1
                    )
                )
            }
            // If no file has been visited by the first check 1.5 s later, lastScanTime is still 0.
            // The check then shows the list and closes the dialog at once.
            scheduleScanCheck()
        }




    }

    override fun initView(view: View) {
        binding = ExportBinding.bind(view)
        binding.tvSavePath.setText("保存路径：根目录/pic_export")
        val layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.setLayoutManager(layoutManager)
        picThumbnailAdapter = PicThumbnailAdapter(LayoutIds.item_pic_thumbnail)
        binding.recyclerView.setAdapter(picThumbnailAdapter)
        // index is a position in allPics, the list the adapter shows. The selected flag is stored
        // on the FileItem itself, and selectedPics holds the same objects.
        picThumbnailAdapter.callback = object : PicThumbnailAdapter.PicCallback {
            override fun onClick(index: Int, isSelected: Boolean) {
                synchronized(selectedPics) {
                    allPics.get(index).selected = isSelected
                    if (isSelected) {
                        selectedPics.add(allPics.get(index))
                    } else {
                        selectedPics.remove(allPics.get(index))
                    }
                }
                binding.tvSelectNum.setText("已选${selectedPics.size}张")
            }

            // A long press opens PicDetailActivity with that item's path and consumes the event.
            override fun onLongClik(index: Int): Boolean {
                var intent: Intent = Intent(this@PicExportedActivity, PicDetailActivity::class.java)
                intent.putExtra("path", allPics.get(index).path)
                startActivity(intent)
                return true
            }

        }
        binding.cbSelectall.setOnCheckedChangeListener { buttonView, isChecked ->
            val runnable = Runnable {
                // Clearing first keeps selectedPics free of duplicates when every item is added
                // back. Taps change the selection on the main thread, so both hold its lock.
                synchronized(selectedPics) {
                    if (isChecked) {//选中
                        selectedPics.clear()
                        selectedPics.addAll(allPics)
                        for (file in selectedPics) {
                            file.selected = true
                        }
                    } else {//不选中
                        for (file in selectedPics) {
                            file.selected = false
                        }
                        selectedPics.clear()
                    }
                }
                runOnUiThread {
                    picThumbnailAdapter.notifyDataSetChanged()
                    binding.tvSelectNum.setText("已选${selectedPics.size}张")
                }
            }
            // Unchecking 30 or fewer runs right away on the main thread. Checking, or unchecking
            // more than 30, runs on the background executor and posts the UI update back.
            if (!isChecked && selectedPics.size <= 30) {//取消选中且数量不多，直接执行刷新
                runnable.run()
                return@setOnCheckedChangeListener
            }
            BackgroundExecutor.getInstance().execute(runnable)


        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Tracks whether pauseRequests() has been called since the last idle state, so
            // resumeRequests() runs only after a drag or settle.
            private var glidePaused = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView, state)
                // Glide requests pause while the grid is dragged or settling. They resume only
                // when it comes to rest after such a pause.
                when (state) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (glidePaused)
                            Glide.with(this@PicExportedActivity).resumeRequests()
                        glidePaused = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        glidePaused = true
                        Glide.with(this@PicExportedActivity).pauseRequests()
                    }
                }
            }
        })
        binding.ivBack.setOnClickListener(View.OnClickListener {
            finish()
        })
        binding.tvExport2ablum.setOnClickListener(View.OnClickListener {
            // Taps that ClickGuard.isFastClick reports as too quick are ignored.
            if (ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            deleteSelectedPics()
        })
    }

    /**
     * Built with no Looper argument, this Handler binds to the thread that constructs the
     * activity, the main thread. Scan checks therefore run on the UI thread.
     */
    val handler = Handler()
    /**
     * Written by the walk on the background thread and read by the checks on the main thread. A
     * value of 0 means no file has been visited yet, or the scan was cancelled.
     */
    var lastScanTime = 0L
    var startTime = 0L
    fun scheduleScanCheck() {
        handler.postDelayed({
            // With lastScanTime at 10000 and a check at 13500, the gap of 3500 exceeds 3000, so
            // the list is shown. A check at 12000 sees 2000 and posts another check 1.5 s later.
            if (System.currentTimeMillis() - lastScanTime > 3000) {//超过3秒没有处理
                // Publishes allPics to the adapter once the walk appears finished, not file by
                // file; the walk publishes it again when it ends.
                refreshRunnable.run()//更新数据
                Log.e("tag", "消失时间：${System.currentTimeMillis() - startTime}")
                scanningDialog.dismissDialog()
            } else {
                scheduleScanCheck()
            }
        }, 1500)
    }

    /**
     * Returns at once when nothing is selected. Otherwise it shows the loading dialog and passes
     * each selected path to FileUtils.notifyGallery off the main thread. It then unselects and
     * clears the selection, refreshes the grid and shows a toast on the main thread.
     */
    fun deleteSelectedPics() {
        if (selectedPics.size == 0) {
            return
        }
        LoadingDialogUtil.getInstance().show(this)
        BackgroundExecutor.getInstance().execute {
            // Runs on the background executor, holding the selection's lock as taps do.
            synchronized(selectedPics) {
                for (selectedPic in selectedPics) {
                    FileUtils.notifyGallery(this, selectedPic.path)
                    selectedPic.selected = false
                }
                selectedPics.clear()
            }
            runOnUiThread {
                picThumbnailAdapter.notifyDataSetChanged()
                LoadingDialogUtil.getInstance().dismiss()
                ToastUtil.show(this@PicExportedActivity, "已更新到相册")
            }
        }
    }

    lateinit var scanningDialog: ScanningDialog
    var cancelled = false
    /**
     * Runs on the background executor. Collects files by case-insensitive extension into a local
     * list and stamps lastScanTime for each visited file, so the main-thread check can tell the
     * walk is still moving.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        // 创建 Path 对象
        val directoryPath = Paths.get(targetDir)
        // Filled by the walk and handed to allPics, the adapter's list, on the UI thread.
        val found = ArrayList<FileItem>()
        try {
            Files.walkFileTree(directoryPath, object : SimpleFileVisitor<Path>() {
                var currentFile: File? = null
                var currentPath: String = ""
                var currentPic: FileItem? = null


                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    return FileVisitResult.CONTINUE
                }

                override fun preVisitDirectory(
                    dir: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {
                    return super.preVisitDirectory(dir, attrs)
                }


                override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
                    // Set by the dialog's cancel or by onDestroy. It ends the whole walk at the
                    // next file instead of skipping just one.
                    if (cancelled) {
                        return FileVisitResult.TERMINATE
                    }


                    currentFile = file?.toFile()
                    currentPath = currentFile?.absolutePath.toString()
                    if (currentPath == ".nomedia") {//不显示媒体库
                        return FileVisitResult.CONTINUE
                    }
                    if (currentPath.endsWith(".jpg", true)
                        || currentPath.endsWith(".jpeg", true)
                        || currentPath.endsWith(".png", true)
                        || currentPath.endsWith(".webp", true)
                        || currentPath.endsWith(".gif", true)
                        || currentPath.endsWith(".apk_temp", true)
                        || currentPath.endsWith(".thumbnail", true)

                    ) {
                        currentPic = FileItem()
                        currentPic?.path = currentPath
                        // Integer division truncates, so 1500 bytes gives 1 KB. A null file gives
                        // 0.
                        currentPic?.sizeKb = (currentFile?.length() ?: 0) / 1024
                        currentPic?.modifiedTime = currentFile?.lastModified() ?: 0
                        found.add(currentPic!!)
                    }
                    // Updated for every visited file, picture or not, so a long run of other files
                    // still counts as activity.
                    lastScanTime = System.currentTimeMillis()
                    return FileVisitResult.CONTINUE
                }

                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                    // A file or folder that can't be read is skipped and the walk goes on.
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // A walk error is only printed. Whatever was found before it is still published below.
            e.printStackTrace()
        }
        // Shown even when the scan check already showed the list; dropped after onDestroy.
        runOnUiThread { if (!isDestroyed) { allPics.addAll(found); refreshRunnable.run() } }
    }

    /**
     * Drops pending scan checks, flags the walk to stop and empties the shared lists, so a later
     * instance starts with nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        allPics.clear()//清空数据
        handler.removeCallbacksAndMessages(null)
        cancelled = true
        allPics.clear()
        selectedPics.clear()
    }

    /**
     * Hands the adapter the allPics list itself and puts the count in the title. Both callers run
     * it on the main thread.
     */
    val refreshRunnable = Runnable {
        picThumbnailAdapter.setNewData(allPics)
        binding.tvTitle.setText("已恢复（${allPics.size}张)")
    }
    var firstResume = true

    /**
     * The first resume follows the initial initData and is skipped. Later resumes run initData
     * again only while permission was missing at the last check, for example after the user leaves
     * and comes back.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        if (needScan){
            initData()//需要重新加载扫描
        }
    }
}
