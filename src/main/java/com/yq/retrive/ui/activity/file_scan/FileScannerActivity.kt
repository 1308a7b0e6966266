/*
 * Finds document files on external storage and lets the user either move chosen ones into the
 * export directory or delete them. initData checks storage permission, opens a progress dialog and
 * starts a background walk of the storage tree, which fills scannedFiles. checkScanProgress,
 * polled every 1.5 s on the main thread, treats the scan as finished once no file has been visited
 * for 3 s; it then copies the results into visibleFiles and runs filterFiles, which narrows them
 * by the checked type radio. The four companion lists are shared between the walk, the worker
 * threads and the UI, and onDestroy clears them.
 */
package com.yq.retrive.ui.activity.file_scan

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FileScannerBinding
import core.AppConstants
import core.BackgroundExecutor
import app.resources.FileItem
import app.resources.LayoutIds
import common.AppConfig
import loading.LoadingDialogUtil
import ui.ClickGuard
import ui.ToastUtil
import permission.PermissionUtils
import com.yq.retrive.ui.adapter.FileThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import dialog.ScanningDialog
import dialog.SingleButtonDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes

class FileScannerActivity : BaseActivity() {

    /**
     * Assigned only on API 26 and up, where the walk runs; the progress check that uses it is
     * scheduled only from that walk.
     */
    lateinit var scanningDialog: ScanningDialog
    lateinit var fileThumbnailAdapter: FileThumbnailAdapter
    /**
     * Created while the activity is constructed on the main thread, so callbacks posted from the
     * scan thread run on the main thread.
     */
    private val handler = Handler()
    private var mode = ""
    /**
     * Records that permission was lacking at initData, so onResume knows to call initData again.
     */
    private var permissionMissing = false
    override fun getLayoutId(): Int {
        return LayoutIds.file_scanner
    }

    lateinit var binding: FileScannerBinding

    /**
     * The first onResume is skipped; only later resumes retry initData.
     */
    var firstResume = true

    override fun initData() {
        val status = PermissionUtils.hasStoragePermission(this)
        permissionMissing = !status
        if (status) {

            // excludedPaths is matched by exact absolute path. FILE_SAVE_DIRECTORY carries a
            // trailing separator, because file names are appended to it directly, so its last
            // character is cut to match. Repeated calls add duplicates, which contains ignores.
            excludedPaths.add("/storage/emulated/0/Android")
            val s = AppConstants.FILE_SAVE_DIRECTORY
            excludedPaths.add(s.substring(0, s.length - 1))

            // The walk uses java.nio.file, so the scan only runs on API 26 and up.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                scanningDialog = ScanningDialog(this).apply {
                    show()
                    setOnCancelListener {
                        // The flag makes visitFile end the walk. A zero timestamp makes the next
                        // progress check see more than 3 s of silence, so it shows whatever was
                        // found so far.
                        scanCancelled = true
                        lastProgressTime = 0 // 0表示取消
                    }
                    setTitleText("正在扫描...")
                    setMessageText("已经找到0个文件")
                }

                val toScan = Runnable { startScan() }

                // scannedFiles is shared across instances; while it still holds entries, the scan
                // starts 2 s later instead of at once.
                if (scannedFiles.size > 0)
                    handler.postDelayed(toScan, 2000)
                else
                    toScan.run()

            }

            // The !! throws if the launching intent lacks modeKey. The text becomes the action
            // button's label, and its click handler chooses recover or delete by comparing that
            // label.
            mode = intent.getStringExtra(modeKey)!!
            binding.tvRecover.text = this.mode

            if ("立即恢复" == this.mode) binding.tvExportList.visibility = View.VISIBLE
        }
    }

    private fun startScan() {
        BackgroundExecutor.getInstance().execute { scanStorage() }
    }

    private fun scanStorage() {
        startTime = System.currentTimeMillis()

        // Scheduled before the walk, because the walk blocks this thread until it ends.
        scheduleProgressCheck()

        val startDir = Environment.getExternalStorageDirectory().absolutePath
        scanDirectory(startDir)
    }

    fun scheduleProgressCheck() {
        handler.postDelayed(::checkScanProgress, 1500)
    }

    /**
     * Written by the scan thread and read on the main thread without a lock.
     */
    var lastProgressTime: Long = 0
    var startTime: Long = 0
    var scanCancelled = false
    /**
     * Example: if the last file is visited at 10.0 s, checks at 11.5 and 13.0 s keep polling, and
     * the first check after 13.0 s ends the scan. The dialog therefore closes 3 to 4.5 s after the
     * last visit. If no file has been visited by the first check, 1.5 s in, the timestamp is still
     * 0 and the scan ends at once.
     */
    private fun checkScanProgress() {
        // 3秒内没有访问到新文件则认为扫描结束
        if (System.currentTimeMillis() - lastProgressTime > 1000 * 3) {
            showAllTask.run()
            Log.e("tag", "消失时间：" + (System.currentTimeMillis() - startTime))

            scanningDialog.dismissDialog()
        } else {
            scanningDialog.setMessageText("已经找到${scannedFiles.size}个文件")
            scheduleProgressCheck()

        }
    }

    fun startFilter() {
        if (scannedFiles.isNotEmpty())
            BackgroundExecutor.getInstance().execute { filterFiles() }
    }

    /**
     * visibleFiles briefly shows every scanned file. startFilter then replaces it with the
     * filtered set.
     */
    private val showAllTask = Runnable {
        visibleFiles.addAll(scannedFiles)
        fileThumbnailAdapter.setNewData(visibleFiles)
        startFilter()
    }

    override fun initView(view: View) {
        binding = FileScannerBinding.bind(view)
        binding.thumbnailRecyclerView.layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        fileThumbnailAdapter = FileThumbnailAdapter()
        binding.thumbnailRecyclerView.adapter =
            fileThumbnailAdapter.apply {
                callback = object : FileThumbnailAdapter.FileCallback {
                    // position indexes visibleFiles. The lock is the one selectAll takes on a
                    // worker thread.
                    override fun onChceked(position: Int, checked: Boolean) {
                        synchronized(selectedFiles) {
                            visibleFiles[position].selected = checked
                            if (checked)
                                selectedFiles.add(visibleFiles[position])
                            else
                                selectedFiles.remove(visibleFiles[position])
                        }
                        binding.tvSelectedCount.text = "已选${selectedFiles.size}个"
                    }

                }
            }
        // Checking the box, or clearing more than 30 selections, runs on a worker thread.
        // Otherwise it runs inline, and onSelectionChanged is then posted to the UI thread.
        binding.checkboxSelectAll.setOnCheckedChangeListener { _, isChecked: Boolean ->
            val runnable = Runnable { selectAll(isChecked) }
            if (isChecked || selectedFiles.size > 30)
                BackgroundExecutor.getInstance().execute(runnable)
            else
                runnable.run()
        }
        binding.tvRecover.setOnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                if ((v as TextView).text == "立即恢复")
                    recoverSelected()
                if (v.text == "立即删除")
                    deleteSelected()
            }
        }
        binding.tvExportList.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            openExportedList()
        }
        // Any radio change filters the full scannedFiles again.
        binding.rgFilter.setOnCheckedChangeListener { _, checkedId -> onFilterChanged() }

        // Both the back arrow and the back key finish only through the confirmation dialog.
        binding.ivBack.setOnClickListener {

            var dialog = SingleButtonDialog(this)
            dialog.setAction() {
                finish()
            }
            dialog.show()

        }
    }
    /**
     * Unchecking walks selectedFiles rather than visibleFiles, so items that were never selected
     * are left as they are.
     */
    private fun selectAll(selected: Boolean) {
        // Taps change the selection on the main thread, so both hold its lock.
        synchronized(selectedFiles) {
            if (selected) {
                selectedFiles.clear()
                selectedFiles.addAll(visibleFiles)
                for (item in selectedFiles)
                    item.selected = true
            } else {
                for (item in selectedFiles)
                    item.selected = false
                selectedFiles.clear()
            }
        }
        runOnUiThread { onSelectionChanged() }
    }

    private fun onSelectionChanged() {
        fileThumbnailAdapter.notifyDataSetChanged()
        binding.tvSelectedCount.text = "已选${selectedFiles.size}个"
    }

    /**
     * The shared selectedFiles is handed to the worker itself, and the worker clears it when done.
     */
    fun recoverSelected() {
        if (selectedFiles.isNotEmpty()) {
            LoadingDialogUtil.getInstance().show(this)
            BackgroundExecutor.getInstance()
                .execute { recoverSelected(selectedFiles) }
        }
    }

    private fun deleteSelected() {
        if (selectedFiles.isNotEmpty()) {
            LoadingDialogUtil.getInstance().show(this)
            BackgroundExecutor.getInstance()
                .execute { deleteSelected(selectedFiles) }
        }

    }

    fun openExportedList() {
        startActivity(Intent(this, FileExportedActivity::class.java))
    }

    private fun onFilterChanged() {
        startFilter()
    }

    /**
     * Returns the label of the checked type radio, or the all-files label when none is checked.
     */
    fun getFilterLabel(): String {

        if (binding.docRadio.isChecked) return binding.docRadio.text.toString()
        if (binding.xlsxRadio.isChecked)  return binding.xlsxRadio.text.toString()
        if (binding.pdfRadio.isChecked)  return binding.pdfRadio.text.toString()
        if (binding.pptRadio.isChecked) return binding.pptRadio.text.toString()
        else
            return  "所有文件"


    }

    private fun updateFilterResult() {
        fileThumbnailAdapter.setNewData(visibleFiles)
        binding.title.text = getFilterLabel() + "（${visibleFiles.size}个）"
        LoadingDialogUtil.getInstance().dismiss()
        // Setting the box to false fires its listener, which clears the selection and refreshes
        // the count. The else branch refreshes the count directly.
        if (binding.checkboxSelectAll.isChecked)
            binding.checkboxSelectAll.isChecked = false
        else
            binding.tvSelectedCount.text = "已选${selectedFiles.size}个"
    }

  /**
   * These lists are class-wide, so they outlive any single instance and are reached from the scan,
   * worker and UI threads.
   */
  companion object{
      val modeKey = "KEY_MODE"
      val excludedPaths = ArrayList<String>()
      val scannedFiles = ArrayList<FileItem>()
      val visibleFiles = ArrayList<FileItem>()
      val selectedFiles = ArrayList<FileItem>()
  }

    override fun onDestroy() {
        super.onDestroy()
        scannedFiles.clear()
        // Removing pending callbacks stops checkScanProgress from touching the dialog after
        // destruction. The flag makes a walk that is still running terminate.
        handler.removeCallbacksAndMessages(null)

        scanCancelled = true
        scannedFiles.clear()
        visibleFiles.clear()
        selectedFiles.clear()

    }


    fun scanDirectory(targetDir: String) {
        Log.e("tag", targetDir)
        val path = Paths.get(targetDir)
        try {
             // walkFileTree visits depth-first and, with this overload, does not follow symbolic
             // links.
             Files.walkFileTree(path, object : SimpleFileVisitor<Path>() {
                private var currentFile: File? = null
                private var currentPath: String = ""
                private var currentItem: FileItem? = null
                override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult? {
                    return FileVisitResult.CONTINUE
                }

                override fun preVisitDirectory(
                    dir: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult? {

                    if (excludedPaths.contains(dir?.toFile()?.absolutePath))
                        return FileVisitResult.SKIP_SUBTREE
                    return super.preVisitDirectory(dir, attrs)
                }

                override fun visitFile(
                    file: Path?,
                    attrs: BasicFileAttributes?
                ): FileVisitResult {


                    if (scanCancelled) return FileVisitResult.TERMINATE
                    // Every visited file counts as progress, including ones skipped below.
                    lastProgressTime = System.currentTimeMillis()

                    val fileSize = file?.toFile()?.length()
                    // Files under 1000 bytes are ignored.
                    if (fileSize!! < 1000L) return FileVisitResult.CONTINUE
                    currentFile = file?.toFile()
                    currentPath = currentFile?.absolutePath.toString()


                    // Skips copies this screen wrote, whose names start with wnhfw_fileexport, so
                    // moved files do not reappear in a later scan.
                    if (currentPath.contains("wnhfw_fileexport")) return FileVisitResult.CONTINUE
                    if (currentPath.contains("file_export")) return FileVisitResult.CONTINUE
                    if (currentPath == ".nomedia") return FileVisitResult.CONTINUE

                    // Matching ignores case; for example, /storage/emulated/0/Report.PDF is kept.
                    if (currentPath.endsWith(".pdf", true)||currentPath.endsWith(".xlsx", true)
                        ||currentPath.endsWith(".doc", true)||currentPath.endsWith(".docx", true)
                        ||currentPath.endsWith(".ppt", true)||currentPath.endsWith(".xls", true)
                        ||currentPath.endsWith(".pptx", true)
                    ) {
                        currentItem = FileItem()
                        currentItem!!.path = currentPath
                        // Integer division: 1500 bytes gives 1 KB.
                        currentItem!!.sizeKb = (currentFile?.length() ?: 0L) / 1024  // 转换为KB
                        currentItem!!.modifiedTime = currentFile?.lastModified() ?: 0L
                        scannedFiles.add(currentItem!!)
                    }

                    return FileVisitResult.CONTINUE
                }

                override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                    // An unreadable entry is skipped, so the walk goes on past it.
                    return FileVisitResult.CONTINUE
                }


            })
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun recoverSelected(selectedFiles: ArrayList<FileItem>) {
        // mkdir creates only the last directory level.
        val exportDir = File(AppConstants.FILE_SAVE_DIRECTORY)
        if (!exportDir.exists())
            exportDir.mkdir() // 创建导出目录
        var failed = false
        for (info in selectedFiles) {
            var currentTimeMillis = System.currentTimeMillis()
            // Every scanned path ends in one of the matched extensions, so a dot exists and
            // extension keeps it, e.g. ".docx".
            val endIndex=info.path.lastIndexOf(".")
            val extension=info.path.substring(endIndex)
            // Picks the first free millisecond-based name. If a file stamped 1000 already exists,
            // the next one gets 1001.
            while (File(AppConstants.FILE_SAVE_DIRECTORY+"wnhfw_fileexport$currentTimeMillis" + extension).exists()) currentTimeMillis++
            val fileName="wnhfw_fileexport$currentTimeMillis" + extension
            val file=AppConstants.FILE_SAVE_DIRECTORY+fileName
            // The stream is opened before the try and closed by use inside it.
            val stream =  FileOutputStream(file)
            Log.e("tag",file)
            val source = Paths.get(info.path)
            // Copy then delete moves the file; the source is removed only after the copy returns
            // without throwing. A failed move leaves no partial copy; the source stays listed.
            try {
                stream.use { Files.copy(source, it) }
                Files.delete(source)
            } catch (e: IOException) {
                File(file).delete()
                info.selected = false
                failed = true
                continue
            }

            // Only items that were moved leave the lists.
            visibleFiles.remove(info)
            scannedFiles.remove(info)
        }
        selectedFiles.clear()
        // The success toast appears only if every selected file was moved.
        runOnUiThread { onRecoverFinished(!failed) }

    }

    private fun deleteSelected(selectedFiles: ArrayList<FileItem>) {
        var totalSizeDeleted=0L
        for (info in selectedFiles) {
            val sourceFile = File(info.path)
            // An item counts as deleted when delete succeeds or the file is gone anyway. Otherwise
            // it is deselected and kept.
            if (!sourceFile.delete() && sourceFile.exists()) { info.selected = false; continue }
            totalSizeDeleted+=info.sizeKb
            visibleFiles.remove(info)
            scannedFiles.remove(info)
        }
        selectedFiles.clear()
        // Sizes are summed in KB. Example: 2048 KB is under 1024*1024, so it is shown as 2.0 MB.
        if(totalSizeDeleted<1024L)
        ToastUtil.show(this,"已清除${totalSizeDeleted}KB空间")
        else if(totalSizeDeleted<1024*1024L)
            ToastUtil.show(this,"已清除${totalSizeDeleted/1024f}MB空间")
        else
            ToastUtil.show(this,"已清除${totalSizeDeleted/(1024f*1024f)}GB空间")

        runOnUiThread {
            onDeleteFinished()
        }

    }

    private fun onDeleteFinished() {
        LoadingDialogUtil.getInstance().dismiss()
        binding.tvSelectedCount.text = "已选0个"
        fileThumbnailAdapter.notifyDataSetChanged()
        binding.title.text = getFilterLabel() + "（${visibleFiles.size}个）"
    }

    private fun onRecoverFinished(exported: Boolean) {
        LoadingDialogUtil.getInstance().dismiss()
        if (exported) ToastUtil.show(this, "已导出")
        binding.tvSelectedCount.text = "已选0个"
        fileThumbnailAdapter.notifyDataSetChanged()
        binding.title.text = getFilterLabel() + "（${visibleFiles.size}个）"
    }

    /**
     * A radio group leaves one radio checked at most, so only one branch sets the suffixes. The
     * PDF radio leaves suffix2 empty.
     */
    private fun filterFiles() {


        var suffix1 = ""
        var suffix2 = ""
        if (binding.docRadio.isChecked) {
            suffix1 = "doc"
            suffix2 = "docx"
        }
        if (binding.xlsxRadio.isChecked) {
            suffix1 = "xlsx"
            suffix2 = "xls"
        }
        if (binding.pdfRadio.isChecked) {
            suffix1 = "pdf"
        }
        if (binding.pptRadio.isChecked) {
            suffix1 = "ppt"
            suffix2 = "pptx"
        }
        val filtered = ArrayList<FileItem>()

        // finger_manager 包不按类型筛选，显示全部文件
        // With no type checked, the title reads "所有文件", so every file shows as well.
        if (AppConfig.packageName.equals("com.yq.recovery.finger_manager") || TextUtils.isEmpty(suffix1))
            // For that one package, type filtering is skipped entirely.
            filtered.addAll(scannedFiles)
        else
            for (item in scannedFiles) {
                // Suffixes carry no dot. "ppt" does not match a ".pptx" path, which is why each
                // type lists both forms.
                if (item.path.endsWith(suffix1, true))
                    filtered.add(item)
                else if (!TextUtils.isEmpty(suffix2)&&item.path.endsWith(suffix2, true))
                    filtered.add(item)

            }


        // Filtering changes positions, so any selection is dropped before the new list is shown.
        for (item in selectedFiles)
            item.selected = false
        selectedFiles.clear()
        // The list the adapter reads changes on the UI thread only, just before it is told.
        runOnUiThread {
            visibleFiles.clear()
            visibleFiles.addAll(filtered)
            updateFilterResult()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            var dialog = SingleButtonDialog(this)
            dialog.setAction() {
                finish()
            }
            dialog.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }

        if (permissionMissing)
            // Retries the whole setup once permission may have been granted since the first
            // attempt.
            initData()
    }
}
