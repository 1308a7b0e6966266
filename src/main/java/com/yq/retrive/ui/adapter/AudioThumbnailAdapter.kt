/*
 * Binds audio FileItem rows that show the full path, a selection checkbox and a play control, and
 * reports checkbox changes and play taps to an optional AudioCallback by row position. One
 * checkbox listener is created on the first convert and shared by every row. Each bind stores the
 * row's layout position as the checkbox tag, and the shared listener reads that tag back to know
 * which row changed.
 */
package com.yq.retrive.ui.adapter

import android.view.View
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.resources.FileItem
import app.resources.LayoutIds
import app.resources.ViewIds

class AudioThumbnailAdapter @JvmOverloads constructor(layout: Int = LayoutIds.item_audio_thumbnail) :
    BaseQuickAdapter<FileItem, BaseViewHolder>(layout) {

    /**
     * When false, convert sets the checkbox to GONE; convert never sets it back to visible.
     */
    var seletable: Boolean = true
    var callback: AudioCallback? = null

    /**
     * Built once and reused by all rows, so it carries no row state: it relies on the tag being
     * set before it is attached.
     */
    lateinit var checkedChangeListener: CompoundButton.OnCheckedChangeListener

    override fun convert(helper: BaseViewHolder?, item: FileItem) {
        if (!this::checkedChangeListener.isInitialized) {
            checkedChangeListener =
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                    if (callback != null) {
                        callback?.let {
                            val position = buttonView.tag as Int
                            it.onChceked(position, isChecked)
                        }
                    }
                }
        }

        helper?.run {
            setText(ViewIds.tv_title, item.path)
            // Detaching first stops the setChecked calls below from firing onChceked when a
            // recycled row only has its saved selection restored.
            this.setOnCheckedChangeListener(ViewIds.cb_select, null)
            if (item.selected) {
                setChecked(ViewIds.cb_select, true)
            } else {
                setChecked(ViewIds.cb_select, false)
            }
            // The tag holds the position at bind time, and the shared listener reads it back when
            // the box is toggled.
            this.setTag(ViewIds.cb_select, layoutPosition)
            this.setOnCheckedChangeListener(
                ViewIds.cb_select,
                checkedChangeListener
            )

            // Whether a play listener exists is decided at bind time, so rows bound before
            // callback was set get no play action until they are bound again.
            if (callback != null) {
                setOnClickListener(ViewIds.tv_play, View.OnClickListener {
                    callback!!.onClick(layoutPosition)
                })
            } else {
                setOnClickListener(ViewIds.tv_play, null)
            }

            if (!seletable) {
                getView<View>(ViewIds.cb_select).visibility = View.GONE
            }
        }
    }

    interface AudioCallback {
        fun onChceked(position: Int, checked: Boolean)
        fun onClick(position: Int)
    }
}
