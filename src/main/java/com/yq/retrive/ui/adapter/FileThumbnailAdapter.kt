/*
 * Binds document FileItem rows with the file name, modified time, size, a type icon and a
 * selection checkbox, and reports checkbox changes to FileCallback by position. On the first
 * convert it creates the date formatter, one shared checkbox listener and the four icon drawables
 * from mContext, then reuses them for every row. Each bind tags the checkbox with its layout
 * position so the single listener can tell which row changed. callback is lateinit and must be
 * assigned before any checkbox is toggled.
 */
package com.yq.retrive.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import app.resources.BannerImages
import app.resources.FileItem
import app.resources.LayoutIds
import app.resources.ViewIds

class FileThumbnailAdapter @JvmOverloads constructor(layout: Int = LayoutIds.item_file_thumbnail) :
    BaseQuickAdapter<FileItem, BaseViewHolder>(layout) {

    var seletable: Boolean = true
    lateinit var callback: FileCallback
    lateinit var sdf: SimpleDateFormat
    lateinit var checkedChangeListener: CompoundButton.OnCheckedChangeListener
    lateinit var word: Drawable
    lateinit var excel: Drawable
    lateinit var ppt: Drawable
    lateinit var pdf: Drawable

    /**
     * The input is treated as kilobytes. Below 1024 it is printed whole as KB, below 1024*1024 it
     * is divided by 1024 as MB, and otherwise by 1024*1024 as GB, with two decimals. For example,
     * 1536 gives "1.50MB" and 3145728 gives "3.00GB". format uses the default locale, so the
     * decimal separator may be a comma.
     */
    private fun getFormatSize(size: Long): String {
        return if (size < 1024) {
            "${size}KB"
        } else if (size < 1024 * 1024) {
            val value = size.toFloat() / 1024
            "${"%.2f".format(value)}MB"
        } else {
            val value = size.toFloat() / (1024 * 1024)
            "${"%.2f".format(value)}GB"
        }
    }

    override fun convert(helper: BaseViewHolder?, item: FileItem) {
        // Created once and shared by every row; SimpleDateFormat keeps internal state, so this
        // relies on convert running on one thread.
        if (!this::sdf.isInitialized) {
            sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        }
        if (!this::checkedChangeListener.isInitialized) {
            // Same shared design as in the audio list: the row position comes from the checkbox
            // tag, not from the closure.
            checkedChangeListener =
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                    callback?.let {
                        val position = buttonView.tag as Int
                        it.onChceked(position, isChecked)
                    }
                }
        }

        // Only word is checked because all four drawables are assigned together in this block. The
        // !! turns a missing drawable into an exception, and each bound is set to the drawable's
        // intrinsic size.
        if (!this::word.isInitialized) {
            word = mContext.getDrawable(BannerImages.ic_word)!!
            word.setBounds(0, 0, word.intrinsicWidth, word.intrinsicHeight)

            excel = mContext.getDrawable(BannerImages.ic_excel)!!
            excel.setBounds(0, 0, excel.intrinsicWidth, excel.intrinsicHeight)

            ppt = mContext.getDrawable(BannerImages.ic_ppt)!!
            ppt.setBounds(0, 0, ppt.intrinsicWidth, ppt.intrinsicHeight)

            pdf = mContext.getDrawable(BannerImages.ic_pdf)!!
            pdf.setBounds(0, 0, pdf.intrinsicWidth, pdf.intrinsicHeight)
        }

        helper?.run {
            // The path must be non-null because !! throws otherwise. The title is the text after
            // the last '/', so "/sdcard/a/b.pdf" shows "b.pdf". A path with no slash gives
            // lastIndexOf -1 and shows the whole path.
            val path = item.path!!
            setText(
                ViewIds.tv_title,
                item.path.substring(path.lastIndexOf("/") + 1)
            )

            setText(
                ViewIds.tv_datetime_size,
                sdf.format(Date(item.modifiedTime)) + "  " + getFormatSize(item.sizeKb)
            )
            // The icon is picked by path suffix only, in any case. With no match, iv_pic keeps
            // whatever the recycled row showed before.
            if (path.endsWith("doc", true)) {
                getView<ImageView>(ViewIds.iv_pic).setImageDrawable(word)
            } else if (path.endsWith("docx", true)) {
                getView<ImageView>(ViewIds.iv_pic).setImageDrawable(word)
            }
            if (path.endsWith("xlsx", true)) {
                getView<ImageView>(ViewIds.iv_pic).setImageDrawable(excel)
            } else if (path.endsWith("xls", true)) {
                getView<ImageView>(ViewIds.iv_pic).setImageDrawable(excel)
            }
            if (path.endsWith("ppt", true) || path.endsWith("pptx", true)) {
                getView<ImageView>(ViewIds.iv_pic).setImageDrawable(ppt)
            }
            if (path.endsWith("pdf", true)) {
                getView<ImageView>(ViewIds.iv_pic).setImageDrawable(pdf)
            }
            // Detaching first stops a recycled row from reporting a change when only its saved
            // selection is being restored.
            this.setOnCheckedChangeListener(ViewIds.cb_select, null)
            if (item.selected) {
                setChecked(ViewIds.cb_select, true)
            } else {
                setChecked(ViewIds.cb_select, false)
            }
            // The shared listener reads this tag to find the position of the changed row.
            this.setTag(ViewIds.cb_select, layoutPosition)
            this.setOnCheckedChangeListener(
                ViewIds.cb_select,
                checkedChangeListener
            )
            // Only hides the checkbox; nothing here makes it visible again.
            if (!seletable) {
                getView<View>(ViewIds.cb_select).visibility = View.GONE
            }
        }
    }


    interface FileCallback {
        fun onChceked(position: Int, checked: Boolean)
    }
}
