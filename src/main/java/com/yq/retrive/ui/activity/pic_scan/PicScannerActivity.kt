/*
 * Lists image files found on external storage and lets the user delete selected ones or move them
 * into the export folder. initData starts a background walk that fills allPics, while a
 * main-thread poll updates the scanning dialog every 1.5 s. Once no file has been visited for over
 * 3 s, the poll copies allPics into displayedPics. Three filter buttons share one popup whose tag
 * (0 type, 1 time, 2 size, -1 hidden) marks its content; picking an entry rewrites that button's
 * text, which applyFilters reads to rebuild displayedPics. Delete and export consume selectedPics
 * in the background, then prune both lists on the main thread.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yq.retrive.ui.adapter.PicThumbnailAdapter
import com.yqtech.common.base.BaseActivity
import dialog.ScanningDialog
import common.AppConfig
import loading.LoadingDialogUtil
import core.AppConstants
import core.BackgroundExecutor
import permission.PermissionUtils
import ui.ClickGuard
import ui.ToastUtil
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.FileItem
import app.binding.PhotoManageBinding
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
import java.util.Calendar

class PicScannerActivity : BaseActivity() {
    /**
     * Assigned in initView; initData reads it, so initView has to run first or the lateinit access
     * throws.
     */
    lateinit var binding: PhotoManageBinding
    lateinit var picThumbnailAdapter: PicThumbnailAdapter
    lateinit var scanningDialog: ScanningDialog
    /**
     * Built during construction with no looper argument, so it is tied to the constructing
     * thread's looper, which for an activity is the main thread. The progress poll and the delayed
     * scan start are posted here, and onDestroy removes them all.
     */
    internal val handler = Handler()
    /**
     * Run by scheduleProgressPoll when the scan has been quiet for over 3 s.
     */
    internal val showAllRunnable = Runnable { showAllPics() }

    // default value, overridden in initData from the launching intent
    internal var mode: String = ""   // value of the KEY_MODE extra

    /**
     * Set from the permission check in initData. While it is true, onResume calls initData again,
     * so a permission granted later still starts the scan.
     */
    private var needsPermission = false
    private var firstResume = true  // skip re-init on the very first resume

    override fun getLayoutId(): Int {
        return LayoutIds.activityPicScanner
    }

    /**
     * Acts only when storage permission is held: it registers the excluded folders, starts the
     * scan with its dialog, puts the mode extra on the action button and decides whether the
     * exported-list button shows. Without permission it only records that, for onResume to retry.
     */
    override fun initData() {
        val granted = PermissionUtils.hasStoragePermission(this)
        needsPermission = !granted
        if (granted) {
            excludedDirs.add("/storage/emulated/0/Android")
            val s = AppConstants.PIC_SAVE_DIRECTORY
            // exportSelected appends file names straight to PIC_SAVE_DIRECTORY, which relies on it
            // ending in a separator. preVisitDirectory compares absolute paths, which carry none,
            // so the last character is cut here, e.g. "/x/out/" becomes "/x/out".
            excludedDirs.add(s.substring(0,s.length-1))
            // The scan uses java.nio.file (Paths, Files.walkFileTree), which Android provides from
            // API 26, so on older versions neither the scan nor its dialog starts here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                scanningDialog = ScanningDialog(this)
                scanningDialog.showDialog()
                // Cancelling sets the flag that makes visitFile stop the walk and zeroes
                // lastProgressTime, so the next poll sees a gap over 3 s and shows whatever was
                // found.
                scanningDialog.setOnCancelListener {
                    scanCancelled = true
                    lastProgressTime = 0
                }
                scanningDialog.setMessageText("已经找到0个照片")
                val startScanRunnable = Runnable { startScanInBackground() }
                // allPics is shared through the companion object; when it is not empty here the
                // scan starts 2 s later, otherwise immediately.
                if (allPics.size > 0) {
                    handler.postDelayed({ startScanRunnable.run() }, 2000)
                } else {
                    startScanRunnable.run()
                }
            }
            // The launching intent must carry a KEY_MODE string, or !! throws. The text becomes
            // the action button's label, which its click handler compares with "立即恢复" and "立即删除".
            mode = intent.getStringExtra(modeExtraKey)!!
            binding.tvDel.text = mode
            // The exported-list button shows in the "立即恢复" mode or for that one package name,
            // whose action button also always deletes.
            if ("立即恢复"== mode||AppConfig.packageName== "com.hhd.data.rec.hd") {
                binding.tvExport.visibility = View.VISIBLE
            }
        }

    }

    override fun initView(view: View) {
        binding = PhotoManageBinding.bind(view)

        val layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.layoutManager = layoutManager
        picThumbnailAdapter = PicThumbnailAdapter(LayoutIds.item_pic_thumbnail)
        binding.recyclerView.adapter = picThumbnailAdapter
        picThumbnailAdapter.callback = object : PicThumbnailAdapter.PicCallback {
            // A long press opens PicDetailActivity with the item's path under the "path" extra;
            // position indexes displayedPics, the list handed to the adapter.
            override fun onLongClik(position: Int): Boolean {
                val intent = Intent(this@PicScannerActivity, PicDetailActivity::class.java)
                intent.putExtra("path", displayedPics[position].path)
                startActivity(intent)
                return true
            }

            override fun onClick(i: Int, b: Boolean) {
                // The item's flag and its membership in selectedPics change together under the
                // list's lock, the same lock the select-all task holds off the main thread.
                synchronized(selectedPics) {
                    displayedPics[i].selected = b
                    if (b) {
                        selectedPics.add(displayedPics[i])
                    } else {
                        selectedPics.remove(displayedPics[i])
                    }
                }
                binding.tvSelectNum.text = "已选" + selectedPics.size + "张"
            }
        }

        // Selecting all replaces selectedPics with displayedPics' items and flags each one;
        // clearing unflags them first, then empties the list. Either way the grid and count
        // refresh on the main thread afterwards.
        binding.cbSelectall.setOnCheckedChangeListener { _, b ->
            val task = Runnable {
                // Taps change the selection on the main thread, so both hold its lock.
                synchronized(selectedPics) {
                    if (b) {
                        selectedPics.clear()
                        selectedPics.addAll(displayedPics)
                        for (img in selectedPics) {
                            img.selected = true
                        }
                    } else {
                        for (img in selectedPics) {
                            img.selected = false
                        }
                        selectedPics.clear()
                    }
                }
                runOnUiThread {
                    picThumbnailAdapter.notifyDataSetChanged()
                    binding.tvSelectNum.text = "已选" + selectedPics.size + "张"
                }
            }
            when {
                // runOnUiThread runs the refresh at once when already on the main thread, so the
                // count is current before the listener returns. Checking the box, or clearing more
                // than 30, goes to a background thread.
                !b && selectedPics.size <= 30 -> task.run() // small deselection runs synchronously
                else -> BackgroundExecutor.getInstance().execute(task)
            }
        }

        // Action button: recovers or deletes depending on its text
        binding.tvDel.setOnClickListener {
            // Nothing happens when ClickGuard.isFastClick() returns true. For package
            // "com.hhd.data.rec.hd" the button always deletes. Otherwise its text, set from mode
            // in initData, chooses export or delete, and any other text does nothing.
            if (!ClickGuard.isFastClick()) {
                if (AppConfig.packageName=="com.hhd.data.rec.hd"){
                    deleteSelected()
                    return@setOnClickListener
                }
                val tv = it as TextView
                if (tv.text == "立即恢复"){
                    exportSelected()
                }
                if (tv.text == "立即删除") {
                    deleteSelected()
                }
            }
        }
        // Exports the selection whatever the mode.
        binding.tvRecorvery.setOnClickListener {
            exportSelected()
        }

        // Exported list button
        binding.tvExport.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            openExportedList()
        }

        // Glide requests for this activity are paused while the grid is dragged or flinging and
        // resumed when it comes to rest. glidePaused lets the idle state skip a resume when
        // nothing was paused.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var glidePaused = false


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    // 当屏幕停止滚动，加载图片
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (glidePaused) {
                            Glide.with(this@PicScannerActivity).resumeRequests()
                        }
                        glidePaused = false
                    }// 用户拖动屏幕，停止加载图片
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        glidePaused = true
                        Glide.with(this@PicScannerActivity).pauseRequests()
                    }
                    // 由于用户的操作，屏幕产生惯性滑动，停止加载图片
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        glidePaused = true
                        Glide.with(this@PicScannerActivity).pauseRequests()
                    }
                    else -> {}
                }
            }
        })

        // Back button
        binding.ivBack.setOnClickListener {

            // Finishing waits for the dialog's action; the hardware back key takes the same path
            // in onKeyDown.
            val d= SingleButtonDialog(this)
            d.setAction(Runnable {
                finish()
            })
            d.showDialog()
        }

        // Type filter popup
        binding.rbAllPic.setOnClickListener {
            // The three filter buttons act as one radio group set by hand: the tapped one is
            // checked and the other two are cleared.
            binding.rbAllPic.setChecked(true)
            binding.rbAllTime.setChecked(false)
            binding.rbAllSize.setChecked(false)
            // Tag 0 means the popup currently shows type entries, so a second tap while it is open
            // hides it and marks it -1. Any other state refills the four entries with type labels
            // and opens the popup.
            if (binding.llFilterContent.visibility == View.VISIBLE && binding.llFilterContent.tag == 0) {
                binding.llFilterContent.tag = -1
                binding.llFilterContent.visibility = View.GONE
                return@setOnClickListener
            } else {
                binding.tvMessage.text = "所有图片"
                binding.tvMessage1.text = "聊天图片"
                binding.tvMessage2.text = "朋友圈图片"
                binding.tvMessage3.text = "其他图片"
                binding.llFilterContent.visibility = View.VISIBLE
                binding.llFilterContent.tag = 0
                binding.viewMask.setOnClickListener { dismissTypeFilterPopup(binding, it) }
            }
            // The entry whose label equals the button's current text, i.e. the active choice, is
            // drawn in the selected color and the rest in the normal one.
            if (binding.rbAllPic.text == "所有图片") {
                binding.tvMessage.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllPic.text == "聊天图片") {
                binding.tvMessage1.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage1.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllPic.text == "朋友圈图片") {
                binding.tvMessage2.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage2.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllPic.text == "其他图片") {
                binding.tvMessage3.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage3.setTextColor(getColor(ColorRes.normal))
            }
            // One listener serves all four entries and replaces any time or size listener they
            // kept from an earlier popup.
            val typePopListener = TypeFilterClickListener(binding, this)
            binding.tvMessage.setOnClickListener(typePopListener)
            binding.tvMessage1.setOnClickListener(typePopListener)
            binding.tvMessage2.setOnClickListener(typePopListener)
            binding.tvMessage3.setOnClickListener(typePopListener)
        }

        // Time filter popup
        binding.rbAllTime.setOnClickListener {
            // Same flow as the type popup, with tag 1 and time labels; applyFilters turns the
            // chosen label into a modification-time cutoff.
            binding.rbAllPic.setChecked(false)
            binding.rbAllTime.setChecked(true)
            binding.rbAllSize.setChecked(false)
            if (binding.llFilterContent.visibility == View.VISIBLE && binding.llFilterContent.tag == 1) {
                binding.llFilterContent.tag = -1
                binding.llFilterContent.visibility = View.GONE
                return@setOnClickListener
            } else {
                binding.tvMessage.text = "所有时间"
                binding.tvMessage1.text = "一年内"
                binding.tvMessage2.text = "一个月内"
                binding.tvMessage3.text = "一周内"
                binding.llFilterContent.visibility = View.VISIBLE
                binding.llFilterContent.tag = 1
                binding.viewMask.setOnClickListener { dismissTimeFilterPopup(binding, it) }
            }
            if (binding.rbAllTime.text == "所有时间") {
                binding.tvMessage.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllTime.text == "一年内") {
                binding.tvMessage1.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage1.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllTime.text == "一个月内") {
                binding.tvMessage2.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage2.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllTime.text == "一周内") {
                binding.tvMessage3.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage3.setTextColor(getColor(ColorRes.normal))
            }
            val timePopListener = TimeFilterClickListener(binding, this)
            binding.tvMessage.setOnClickListener(timePopListener)
            binding.tvMessage1.setOnClickListener(timePopListener)
            binding.tvMessage2.setOnClickListener(timePopListener)
            binding.tvMessage3.setOnClickListener(timePopListener)
        }

        // Size filter popup
        binding.rbAllSize.setOnClickListener {
            // Same flow with tag 2 and size labels; applyFilters turns the chosen label into a
            // range of sizes in KB.
            binding.rbAllPic.setChecked(false)
            binding.rbAllTime.setChecked(false)
            binding.rbAllSize.setChecked(true)
            if (binding.llFilterContent.visibility == View.VISIBLE && binding.llFilterContent.tag == 2) {
                binding.llFilterContent.tag = -1
                binding.llFilterContent.visibility = View.GONE
                return@setOnClickListener
            } else {
                binding.tvMessage.text = "所有大小"
                binding.tvMessage1.text = "10KB以下"
                binding.tvMessage2.text = "10KB-1MB"
                binding.tvMessage3.text = "1MB以上"
                binding.llFilterContent.visibility = View.VISIBLE
                binding.llFilterContent.tag = 2
                binding.viewMask.setOnClickListener { dismissSizeFilterPopup(binding, it) }
            }
            if (binding.rbAllSize.text == "所有大小") {
                binding.tvMessage.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllSize.text == "10KB以下") {
                binding.tvMessage1.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage1.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllSize.text == "10KB-1MB") {
                binding.tvMessage2.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage2.setTextColor(getColor(ColorRes.normal))
            }
            if (binding.rbAllSize.text == "1MB以上") {
                binding.tvMessage3.setTextColor(getColor(ColorRes.selected))
            } else {
                binding.tvMessage3.setTextColor(getColor(ColorRes.normal))
            }
            val sizePopListener = SizeFilterClickListener(binding, this)
            binding.tvMessage.setOnClickListener(sizePopListener)
            binding.tvMessage1.setOnClickListener(sizePopListener)
            binding.tvMessage2.setOnClickListener(sizePopListener)
            binding.tvMessage3.setOnClickListener(sizePopListener)
        }
    }

    /**
     * Rebuilds displayedPics from allPics using the three filter buttons' texts, so it must run
     * after a listener has written the new label. Matching runs on a background thread behind the
     * loading dialog. The selection is then cleared, and the grid, title and count refresh on the
     * main thread.
     */
    fun applyFilters() {
        var keyword = ""
        // The keyword stays empty, which keeps every path, unless the type label is "聊天图片"; then a
        // path must contain "mmexport" or "WeiXin".
        if (binding.rbAllPic.text.toString() == "聊天图片") {
            keyword = "mmexport,WeiXin"
        }
        var time = 0L
        // The cutoff is now minus 7, 31 or 366 days in epoch millis; time 0 means no time filter.
        val calendar = Calendar.getInstance()
        if (binding.rbAllTime.text.toString() == "一周内") {
            calendar.add(Calendar.DAY_OF_YEAR, -7)
            time = calendar.timeInMillis
        }
        if (binding.rbAllTime.text.toString() == "一个月内") {
            calendar.add(Calendar.DAY_OF_YEAR, -31)
            time = calendar.timeInMillis
        }
        if (binding.rbAllTime.text.toString() == "一年内") {
            calendar.add(Calendar.DAY_OF_YEAR, -366)
            time = calendar.timeInMillis
        }

        // maxSize 0 means no size filter; the values are in KB, like FileItem.sizeKb.
        var minSize = 0
        var maxSize = 0
        if (binding.rbAllSize.text.toString() == "10KB以下") {
            minSize = 0
            maxSize = 10
        }
        if (binding.rbAllSize.text.toString() == "10KB-1MB") {
            minSize = 10
            maxSize = 1024
        }
        if (binding.rbAllSize.text.toString() == "1MB以上") {
            minSize = 1024
            maxSize = 1024 * 1024 * 10
        }

        LoadingDialogUtil.getInstance().show(this)
        val filterTime = time
        // The kept range is filterMinSize..<filterMaxSize in KB: 10KB以下
        // gives 0..<10, 10KB-1MB gives 10..<1024, 1MB以上 gives 1024..<10485760.
        val filterMinSize = minSize
        val filterMaxSize = maxSize
        val filterKeyword = keyword
        BackgroundExecutor.getInstance().execute {
            // Filled here and handed to the grid's list on the main thread.
            val filtered = ArrayList<FileItem>()
            for (pic in allPics) {
                // An empty keyword keeps the item; otherwise any one comma-separated part found in
                // the path is enough.
                var choosed = TextUtils.isEmpty(filterKeyword)
                if (!choosed) {
                    for (k in filterKeyword.split(",")) {
                        if (pic.path.contains(k)) {
                            choosed = true
                            break
                        }
                    }
                }
                // Items modified before the cutoff are dropped, e.g. with "一周内" a file last
                // changed eight days ago.
                if (choosed && filterTime > 0 && pic.modifiedTime < filterTime) {
                    choosed = false
                }
                // Bounds are inclusive at the bottom and exclusive at the top, so a 10 KB item is
                // kept by "10KB-1MB" but not by "10KB以下".
                if (choosed && filterMaxSize != 0) {
                    choosed = pic.sizeKb in filterMinSize..<filterMaxSize
                }
                if (choosed) {
                    filtered.add(pic)
                }
            }
            // The previous selection is dropped: each flag is cleared and selectedPics emptied
            // before the new list is shown.
            for (p in selectedPics) {
                p.selected = false
            }
            selectedPics.clear()
            // displayedPics is replaced in place on the main thread, where the adapter reads it.
            runOnUiThread {
                displayedPics.clear()
                displayedPics.addAll(filtered)
                picThumbnailAdapter.setNewData(displayedPics)
                binding.tvTitle.text = binding.rbAllPic.text.toString() + "（" + displayedPics.size + "张）"
                LoadingDialogUtil.getInstance().dismiss()
                if (binding.cbSelectall.isChecked) {
                    binding.cbSelectall.setChecked(false) // listener resets everything to empty
                } else {
                    // Reached when the box was already unchecked; after the reset above the count
                    // reads 0.
                    binding.tvSelectNum.text = "已选" + selectedPics.size + "张"
                }
            }
        }
    }

    /**
     * Walks targetDir on the calling thread and appends every picture-like file to allPics. A file
     * or folder that can't be read is skipped.
     */
    fun scanDirectory(targetDir: String) {
        Log.e("tag",targetDir)
        val path: Path = Paths.get(targetDir)

        // currentFile, currentPath and currentItem are overwritten on each visited file and hold
        // only the latest one.
        val fileVisitor = object : SimpleFileVisitor<Path>() {
            private var currentFile: File? = null
            private var currentPath: String? = ""
            private var currentItem: FileItem? = null


            @Throws(IOException::class)
            override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
                return FileVisitResult.CONTINUE
            }

            @Throws(IOException::class)
            override fun preVisitDirectory(
                dir: Path,
                attrs: BasicFileAttributes?
            ): FileVisitResult {
                // Matches the exact absolute path: a listed folder and everything below it are
                // skipped.
                if(excludedDirs.contains(dir.toFile().absolutePath)){
                    return FileVisitResult.SKIP_SUBTREE
                }

                return super.preVisitDirectory(dir, attrs)
            }

            @Throws(IOException::class)
            override fun visitFile(file: Path, attrs: BasicFileAttributes?): FileVisitResult {
                // Checked once per file, so cancelling or onDestroy ends the walk at the next file
                // rather than at once.
                if (scanCancelled) return FileVisitResult.TERMINATE
                // Stamped for every visited file, including ones skipped below;
                // scheduleProgressPoll ends the scan UI once this is more than 3 s old.
                lastProgressTime = System.currentTimeMillis()
                val size = file.toFile().length()
                // Lengths are in bytes here, so a 999-byte file is ignored.
                if (size < 1000) return FileVisitResult.CONTINUE
                currentFile = file.toFile()
                currentPath = currentFile?.getAbsolutePath().toString()
                // Paths with an export marker are left out, which keeps copies made by
                // exportSelected (named wnhfw_picexport...) off the list.
                if (currentPath!!.contains("wnhfw_picexport")) return FileVisitResult.CONTINUE
                if (currentPath!!.contains("pic_export")) return FileVisitResult.CONTINUE
                if (currentPath == ".nomedia") return FileVisitResult.CONTINUE
                // The extension match ignores case, so "IMG.JPG" counts. Besides image types,
                // ".apk_temp" and ".thumbnail" files are listed too.
                if (currentPath!!.endsWith(".jpg", true)
                    || currentPath!!.endsWith(".jpeg", true)
                    || currentPath!!.endsWith(".png", true)
                    || currentPath!!.endsWith(".webp", true)
                    || currentPath!!.endsWith(".gif", true)
                    || currentPath!!.endsWith(".apk_temp", true)
                    || currentPath!!.endsWith(".thumbnail", true)
                ) {
                    currentItem = FileItem()
                    currentItem!!.path = (currentPath)
                    // Integer division by 1024 truncates, e.g. 1500 bytes gives 1 KB.
                    currentItem!!.sizeKb = (currentFile?.length() ?: 0) / 1024
                    currentItem!!.modifiedTime = (currentFile?.lastModified() ?: 0)
                    allPics.add(currentItem!!)
                }
                return FileVisitResult.CONTINUE
            }

            @Throws(IOException::class)
            override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
                return FileVisitResult.CONTINUE
            }
        }

        // An IOException that escapes the visitor, e.g. when targetDir itself can't be read, ends
        // this call with a stack trace and keeps whatever was already added.
        try {
            Files.walkFileTree(path, fileVisitor)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    /**
     * Deletes the selected files in the background and drops those deleted from both lists on the
     * main thread; an empty selection does nothing.
     */
    fun deleteSelected() {
        if(selectedPics.size==0)
            return

        LoadingDialogUtil.getInstance().show(this)
        BackgroundExecutor.getInstance().execute {
            var size = 0L
            val deleted = HashSet<FileItem>()
            // size sums the sizeKb of the files actually deleted, in KB.
            for (img in selectedPics) {
                val f = File(img.path)
                // A file that stays is neither counted nor dropped; it is only unselected.
                if (!f.delete()) { img.selected = false; continue }
                size = size + img.sizeKb
                deleted.add(img)
            }
            selectedPics.clear()
            // The freed amount is shown in the largest fitting unit: 512 KB shows "512KB", 1536 KB
            // shows "1.5MB", and 1048576 KB or more is divided by 1048576 for GB.
            if (size < 1024) {
                ToastUtil.show(this, "已清除" + size + "KB空间")
            } else if (size < 1024 * 1024) {
                ToastUtil.show(this, "已清除" + size / 1024f + "MB空间")
            } else {
                ToastUtil.show(this, "已清除" + size / 1048576f + "GB空间")
            }
            // Both lists are pruned on the main thread and the grid redrawn; selectedPics was
            // already emptied above, so the count shows 0.
            runOnUiThread {
                displayedPics.removeAll(deleted)
                allPics.removeAll(deleted)
                LoadingDialogUtil.getInstance().dismiss()
                binding.tvSelectNum.text = "已选0张"
                picThumbnailAdapter.notifyDataSetChanged()
                binding.tvTitle.text = binding.rbAllPic.text.toString() + "（" + displayedPics.size + "张）"
            }
        }
    }

    /**
     * Moves each selected file into PIC_SAVE_DIRECTORY. The source is deleted only after the copy
     * returns, then, on the main thread, the items moved are dropped from both lists.
     */
    fun exportSelected() {
        if(selectedPics.size==0)
            return
        LoadingDialogUtil.getInstance().show(this)
        BackgroundExecutor.getInstance().execute {
            // mkdir creates only the last folder, so the parent of PIC_SAVE_DIRECTORY must already
            // exist.
            val exportDir = File(AppConstants.PIC_SAVE_DIRECTORY)
            if (!exportDir.exists()) exportDir.mkdir()
            val moved = HashSet<FileItem>()
            for (img in selectedPics) {
                var ts = System.currentTimeMillis()
                // The extension starts at the path's last dot, e.g. "/a/b.photo.jpg" gives ".jpg".
                var ext: String = img.path.substring(img.path.lastIndexOf("."))
                // For example, when wnhfw_picexport5000.jpg already exists, 5001 is tried next.
                while (File(AppConstants.PIC_SAVE_DIRECTORY + "wnhfw_picexport$ts$ext").exists()) ts++
                // The export marker in the name keeps the scan from listing this copy; the first
                // unused millis from now and the file's extension (from the last dot) follow it.
                val fileName = "wnhfw_picexport$ts$ext"
                // Opening the stream creates the target file before the try; the use block below
                // closes it whether or not the copy succeeds.
                val outputStream = FileOutputStream(AppConstants.PIC_SAVE_DIRECTORY + fileName)
                Log.e("tag", AppConstants.PIC_SAVE_DIRECTORY + fileName)
                val path = Paths.get(img.path)
                // A failed copy or delete leaves the source listed and drops the copy.
                try {
                    outputStream.use { Files.copy(path, it) }
                    // Deleting the source after the copy makes this a move.
                    Files.delete(path)
                } catch (e: IOException) {
                    File(AppConstants.PIC_SAVE_DIRECTORY + fileName).delete()
                    img.selected = false
                    continue
                }
                // Only items whose copy and delete both succeeded reach moved and leave the lists.
                moved.add(img)
            }
            selectedPics.clear()
            // Same main-thread pruning and refresh as deleteSelected, with a fixed done message.
            runOnUiThread {
                displayedPics.removeAll(moved)
                allPics.removeAll(moved)
                LoadingDialogUtil.getInstance().dismiss()
                ToastUtil.show(this, "已导出")
                binding.tvSelectNum.text = "已选0张"
                picThumbnailAdapter.notifyDataSetChanged()
                binding.tvTitle.text = binding.rbAllPic.text.toString() + "（" + displayedPics.size + "张）"
            }
        }
    }

    fun openExportedList() {
        // Opens PicExportedActivity with no extras.
        val intent = Intent(this, PicExportedActivity::class.java)
        startActivity(intent)
    }

    /**
     * Epoch millis of the last visited file, written by visitFile on the scan thread and read by
     * the poll; it is 0 before any file and after a cancel.
     */
    var lastProgressTime = 0L
    /**
     * Set when the scan starts; used only to log how long the scan UI stayed up.
     */
    var scanStartTime = 0L
    /**
     * Read by visitFile on each file; set by the dialog's cancel and by onDestroy.
     */
    var scanCancelled = false

    /**
     * Reposts itself every 1500 ms on handler until the scan looks finished, then shows the
     * results and closes the dialog. Example: with the last file at 10000 ms, a poll at 12000 sees
     * 2000 ms and updates the count; a poll at 13500 sees 3500 ms and ends.
     */
    fun scheduleProgressPoll() {
        handler.postDelayed({
            if (System.currentTimeMillis()-lastProgressTime > 3000){
                showAllRunnable.run()
                Log.e("tag","消失时间："+(System.currentTimeMillis()-scanStartTime))
                scanningDialog.dismissDialog()
                return@postDelayed
            }
            scanningDialog.setMessageText("已经找到" + allPics.size + "个照片")
            Log.e("tag","数量："+allPics.size)
            scheduleProgressPoll()
        }, 1500)
    }

    /**
     * Walks the whole external storage root on BackgroundExecutor. The poll is posted from that
     * thread but runs on the main thread through handler.
     */
    fun startScanInBackground() {
        BackgroundExecutor.getInstance().execute {
            scanStartTime = System.currentTimeMillis()
            scheduleProgressPoll()
            scanDirectory(Environment.getExternalStorageDirectory().absolutePath)

        }
    }

    /**
     * Appends allPics to displayedPics and hands it to the adapter; called when the poll ends.
     */
    fun showAllPics() {
        displayedPics.addAll(allPics)
        picThumbnailAdapter.setNewData(displayedPics)
        binding.tvTitle.text = "所有图片（" + displayedPics.size + "张)"
    }

    /**
     * Drops pending posts so no poll or delayed scan start fires after destruction, stops a
     * running walk at its next file, and empties the shared lists.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        scanCancelled = true
        allPics.clear()
        displayedPics.clear()
        selectedPics.clear()
    }

    /**
     * Shared by every instance and kept while the process lives unless onDestroy clears them; the
     * scan, filters, delete and export all read or write these lists.
     */
    companion object {
        // extra key passed in the launching intent
        val modeExtraKey = "KEY_MODE"
        /**
         * Absolute folder paths the walk skips; initData adds to it each time it runs with
         * permission.
         */
        val excludedDirs: ArrayList<String> = ArrayList()
        val allPics: ArrayList<FileItem> = ArrayList()
        val displayedPics: ArrayList<FileItem> = ArrayList()
        val selectedPics: ArrayList<FileItem> = ArrayList()
    }

    /**
     * Back is consumed and asks through the same dialog as the back button before finishing; other
     * keys get default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val d= SingleButtonDialog(this)
            d.setAction(Runnable {
                finish()
            })
            d.showDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The first resume returns at once. Later resumes rerun initData only while permission was
     * missing at the last check.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        // Retry the setup when the storage permission was missing before
        if (needsPermission) {
            initData()
        }
    }
}

/**
 * Hides the shared filter popup and resets its tag to -1, so the next tap on any filter button
 * reopens it; the type and size versions below do the same.
 */
fun dismissTimeFilterPopup(binding:PhotoManageBinding,view:View) {
    binding.llFilterContent.tag = -1
    binding.llFilterContent.visibility = View.GONE
}

fun dismissTypeFilterPopup(binding:PhotoManageBinding,view:View) {
    binding.llFilterContent.tag = -1
    binding.llFilterContent.visibility = View.GONE
}

fun dismissSizeFilterPopup(binding:PhotoManageBinding,view:View) {
    binding.llFilterContent.tag = -1
    binding.llFilterContent.visibility = View.GONE
}
