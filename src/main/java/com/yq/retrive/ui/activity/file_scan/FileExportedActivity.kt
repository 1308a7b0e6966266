package com.yq.retrive.ui.activity.file_scan

import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.ScanningDialog
import com.yq.retrive.ui.adapter.FileThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import core.AppConstants
import core.BackgroundExecutor
import permission.PermissionUtils
import app.resources.FileItem
import app.resources.LayoutIds
import app.binding.FileExportedBinding

/**
 * 导出文件列表页面
 */
class FileExportedActivity : BaseActivity() {
    /**
     * Shared by every instance of this screen, so the list outlives a single activity until
     * onDestroy clears it.
     */
    companion object {
        // 使用ArrayList存储导出的文件列表
        private var exportedFiles = arrayListOf<FileItem>()

        /**
         * 获取导出的文件列表
         * 
         * @return ArrayList<FileItem> 导出文件列表
         */
        fun getExportedFiles(): ArrayList<FileItem> {
            // Returns the live list rather than a copy, so later addAll or clear calls show
            // through to anyone holding it.
            return exportedFiles
        }
    }

    // 视图绑定对象，用于访问布局中的视图
    lateinit var binding: FileExportedBinding
    // 文件缩略图适配器，用于展示文件列表
    lateinit var fileThumbnailAdapter: FileThumbnailAdapter
    // 权限判断
    private var needsPermission = false
    // 超时判断间隔
    private val TIME_OUT_TIP_INTERVAL = 2000L
    /**
     * Set by visitFile on each visited file and compared by checkScanTimeout; a dialog cancel
     * resets it to 0.
     */
    var lastScanTime = 0L  // 最后一次扫描时间
    // 耗费时间计算
    private var scanStartTime = 0L
    // 加载中弹窗
    lateinit var scanningDialog: ScanningDialog
    /**
     * Read by the walk in visitFile, which stops at its next file once this is true; it is set by
     * the dialog cancel and by onDestroy.
     */
    var isScanCancelled: Boolean = false
        private set

    /**
     * Carries the delayed timeout checks; onDestroy removes everything still queued on it.
     */
    private val handler = Handler()

    //firstResume,需求，首次resume页面不加载数据
    private var firstResume: Boolean = true

    /**
     * 获取布局ID
     * 
     * @return Int 布局资源ID
     */
    override fun getLayoutId(): Int {
        return LayoutIds.activityFileExported
    }

    /**
     * 检查权限并加载内容
     * 有权限时显示加载弹窗，并在后台扫描保存目录
     */
    override fun initData() {
        val hasPermission = PermissionUtils.hasStoragePermission(this)
        // Remembered so that onResume can retry initData when permission was missing.
        needsPermission = !hasPermission
        // The scan uses java.nio.file, which needs API 26, so without permission or on older
        // systems nothing is loaded and the dialog is never created.
        if (hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //获取目录时，可能很慢，加载个 loadingView 呈现
            scanningDialog = ScanningDialog(this)
            scanningDialog.showDialog()
            scanningDialog.setOnCancelListener { dialogInterface ->
                isScanCancelled = true
                // With lastScanTime at 0 the next check sees a gap far above 2000 ms, so it
                // refreshes and dismisses at once.
                lastScanTime = 0
            }
            scanningDialog.setTitleText("提示")
            scanningDialog.setMessageText("   正在加载中...")
            // 在后台线程执行扫描操作
            BackgroundExecutor.getInstance().execute {
                // The walk runs off the main thread; its results come back through runOnUiThread
                // at the end of scanDirectory.
                startScan()
            }

            // Polling starts on the main thread alongside the background scan and keeps
            // rescheduling itself until the scan looks idle.
            scheduleTimeoutCheck() // 启动超时检查
        }
    }

    /**
     * 初始化视图
     * 设置RecyclerView和事件监听
     * 
     * @param view 父视图
     */
    override fun initView(view: View) {
        binding = FileExportedBinding.bind(view)
        binding.apply {
            this.tvSavePath.setText("保存路径：根目录/file_export")
            // 设置RecyclerView的layoutManager对象
            val layoutManager = LinearLayoutManager(this@FileExportedActivity)
            layoutManager.setOrientation(RecyclerView.VERTICAL)
            this.recyclerView.setLayoutManager(layoutManager)
            // 设置适配器
            fileThumbnailAdapter =
                FileThumbnailAdapter()
            // 不可选
            fileThumbnailAdapter.seletable = false
            //绑定适配器
            this.recyclerView.setAdapter(fileThumbnailAdapter)
            // 设置文件选择回调
            fileThumbnailAdapter.callback = FileExportedCallback()

            this.ivBack.setOnClickListener({ view: View -> this@FileExportedActivity.onCloseClick(view) })
        }
    }

    /**
     * 刷新界面的任务
     */
    private val updateCountRunnable = Runnable {
        // 这里渲染界面的代码
        refreshResultView()
    }

    /**
     * 定时检查超时
     */
    fun scheduleTimeoutCheck() {
        // Each check runs 1500 ms after it is posted, so the dialog stays open for at least that
        // long.
        handler.postDelayed({
            checkScanTimeout()
        }, 1500L)
    }

    /**
     * 检查扫描是否结束
     * 
     * 距最后一次扫描记录超过 TIME_OUT_TIP_INTERVAL 毫秒时视为扫描结束，
     * 刷新界面并关闭弹窗；否则继续检查
     */
    private fun checkScanTimeout() {
        val currentTime = System.currentTimeMillis()
        // If the last file was visited at 10000 and now is 12100, the gap of 2100 passes the 2000
        // ms limit. If no file has been visited yet, lastScanTime is still 0, so the first check
        // ends the wait.
        val timeDiff = currentTime - lastScanTime

        if (timeDiff > TIME_OUT_TIP_INTERVAL) {
            // 超过TIME_OUT_TIP_INTERVAL毫秒没有新的扫描记录，渲染页面
            updateCountRunnable.run()
            Log.e("tag", "消失时间：" + (System.currentTimeMillis() - scanStartTime))
            // Safe to call only because initData creates the dialog before scheduling any check.
            scanningDialog.dismissDialog()
        } else {
            // 继续检查
            scheduleTimeoutCheck()
        }
    }

    /**
     * 开始扫描
     */
    private fun startScan() {
        // 开启扫描时间
        scanStartTime = System.currentTimeMillis()
        //获取保存文件的文件夹
        val dirPath = AppConstants.FILE_SAVE_DIRECTORY
        // Drops the final character of the directory constant, so a value like ".../file_export/"
        // becomes ".../file_export". The !! throws if the constant is null.
        val internalPath = dirPath!!.substring(0, dirPath.length - 1)
        //从保存目录获取文件
        this@FileExportedActivity.scanDirectory(internalPath)
    }

    /**
     * 关闭按钮点击事件处理
     * 
     * @param view 被点击的视图
     */
    private fun onCloseClick(view: View) {
        this.finish()
    }

    /**
     * 刷新结果视图
     * 更新文件列表和文件数量显示
     */
    fun refreshResultView() {
        // 刷新列表数据
        fileThumbnailAdapter.setNewData(exportedFiles)
        // 重置顶部的文件数量
        binding?.let { safeBinding ->
            safeBinding.tvFileCount?.let { countText ->
                countText.text = "已导出文件（" + exportedFiles.size + "个)"
            }
        }
    }

    /**
     * 递归扫描目录及其子目录中的文件
     *
     *
     * 该方法使用 [Files.walkFileTree] 遍历文件系统，
     * 并根据文件后缀名过滤出文档文件。被选中的文件先收集到本地列表，遍历结束后在 UI 线程交给
     * [exportedFiles] 并刷新界面（页面已销毁则丢弃）。
     *
     *
     * 过滤规则：
     *
     *  * 忽略路径为 ".nomedia" 的文件
     *  * 仅保留 .pdf、.xlsx、.xls、.doc、.docx、.ppt 和 .pptx 后缀的文件（不区分大小写）
     *  * 扫描被取消时终止遍历
     *
     *
     * @param targetDir 要扫描的根目录路径（[String]）
     * @see Path
     *
     * @see BasicFileAttributes
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        //指定要扫描的文件夹path
        val startPath = Paths.get(targetDir)
        // Matches are gathered here and handed to the shared list only on the UI thread, so the
        // background thread never writes exportedFiles.
        val found = ArrayList<FileItem>()
        try {
            // The fields below are reused for every visited file instead of being local to each
            // call.
            Files.walkFileTree(startPath, object : SimpleFileVisitor<Path?>() {
                private var file: File? = null
                private var fileItem: FileItem? = null
                private var currentPath: String = ""
                override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes): FileVisitResult {
                    return super.preVisitDirectory(dir, attrs)
                }

                @Throws(IOException::class)
                override fun visitFile(filePath: Path?, attrs: BasicFileAttributes): FileVisitResult {
                    //过滤文件
                    if (isScanCancelled) return FileVisitResult.TERMINATE

                    file = filePath?.toFile()
                    // A null path makes currentPath the text "null", which matches none of the
                    // suffixes below.
                    currentPath = file?.absolutePath.toString()
                    if (currentPath == ".nomedia") {
                        return FileVisitResult.CONTINUE
                    }
                    // Suffixes match ignoring case, so "A.DOCX" is kept.
                    if (currentPath.endsWith(".pdf", true) || currentPath.endsWith(".xlsx", true)
                            || currentPath.endsWith(".doc", true) || currentPath.endsWith(".docx", true)
                            || currentPath.endsWith(".ppt", true) || currentPath.endsWith(".xls", true)
                            || currentPath.endsWith(".pptx", true)) {
                        fileItem = FileItem()
                        fileItem!!.path = currentPath
                        // Integer division keeps whole kilobytes only, so a file of 1536 bytes is
                        // stored as 1 and one under 1024 bytes as 0.
                        fileItem!!.sizeKb = (file?.length() ?: 0L) / 1024
                        fileItem!!.modifiedTime = file?.lastModified() ?: 0L
                        found.add(fileItem!!)
                    }
                    //每次循环记录下最新时间
                    lastScanTime = System.currentTimeMillis()
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun visitFileFailed(filePath: Path?, exc: IOException?): FileVisitResult {
                    // An unreadable entry is skipped, so the walk goes on past it.
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                    //可继续
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (e: IOException) {
            // A failure such as a missing start directory is only printed; the items found before
            // it are still delivered below.
            e.printStackTrace()
        }
        // After onDestroy the shared list has been cleared, so adding to it here would refill it
        // for the next screen; the isDestroyed check drops the results instead.
        runOnUiThread { if (!isDestroyed) { exportedFiles.addAll(found); refreshResultView() } }
    }

    /**
     * 当 Activity 销毁时清空文件列表
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleared before and after the cancellation steps; either clear empties the list that
        // getExportedFiles hands out.
        exportedFiles.clear()
        // 在activity销毁时移除所有回调
        handler.removeCallbacksAndMessages(null)
        // Ends a background walk that is still running, at its next visited file.
        isScanCancelled = true
        exportedFiles.clear()
    }

    /**
     * Activity 恢复时检查是否需要重新获取权限
     */
    override fun onResume() {
        super.onResume()

        // The first resume after creation loads nothing here; only later resumes can retry.
        if (firstResume) {
            firstResume = false
            return
        }

        // Each later resume reruns initData while the last check still found storage permission
        // missing.
        if (needsPermission) {
            initData()
        }
    }
}
