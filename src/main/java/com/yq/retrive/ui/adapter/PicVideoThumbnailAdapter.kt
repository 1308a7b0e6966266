/*
 * Shows square picture or video thumbnails in a four-column grid using Glide, with a selection
 * mark drawn from FileItem.selected. Each thumbnail stores its layout position in its tag at bind
 * time, and the click and long-press listeners read that tag to tell the optional VideoCallback
 * which item was touched.
 */
package com.yq.retrive.ui.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.resources.BannerImages.PLACEHOLDER
import app.resources.FileItem
import app.resources.LayoutIds.PIC_VIDEO_THUMBNAIL
import app.resources.ViewIds.cb_select
import app.resources.ViewIds.iv_pic
import utils.DisplayUtils

class PicVideoThumbnailAdapter @JvmOverloads constructor(layoutResId: Int = PIC_VIDEO_THUMBNAIL) : BaseQuickAdapter<FileItem, BaseViewHolder>(layoutResId) {
    interface VideoCallback {
        fun onClick(position: Int)
        fun onLongClick(position: Int)
        fun onChceked(position: Int, checked: Boolean)
    }

    /**
     * Computed once as (screen width − 10 dp) / 4 with integer division, then used as both width
     * and height of every thumbnail.
     */
    var width = 0
    var callback: VideoCallback? = null
    public override fun convert(helper: BaseViewHolder?, item: FileItem) {
        if (width == 0) width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 10f)) / 4
        val layoutParams = helper!!.getView<ImageView>(iv_pic).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = width
        Glide.with(mContext).load(item.path).placeholder(PLACEHOLDER).into(helper.getView<ImageView>(iv_pic))
        if (item.selected) {
            helper.setVisible(cb_select, true)
        } else {
            helper.setVisible(cb_select, false)
        }
        // the adapter position is read back from the tag in the listeners
        helper.setTag(iv_pic, helper.getLayoutPosition())

        if (callback != null) {
            // The click only reports the position and rebinds the row, so the mark changes only if
            // the callback updates item.selected; onChceked is never called from this adapter.
            helper.setOnClickListener(iv_pic) { v ->
                callback!!.onClick(v.tag as Int)
                notifyItemChanged(v.tag as Int)
            }
            // Returning true consumes the long press, so the normal click does not fire after it.
            helper.setOnLongClickListener(iv_pic) {
                callback!!.onLongClick(it.tag as Int)
                true
            }
        }else{
            helper?.setOnClickListener(iv_pic, null)
            helper?.setOnLongClickListener(iv_pic, null)
        }
    }
}
