/*
 * Each bind makes the image a square cell, loads the file's frame with Glide and restores the
 * check box from item.selected. One shared OnCheckedChangeListener serves every row and reads the
 * row from the box's tag, so the tags must be written on every bind. When callback is null, both
 * kinds of event are dropped.
 */
package com.yq.retrive.ui.adapter

import android.widget.CompoundButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.resources.BannerImages.PLACEHOLDER
import app.resources.FileItem
import app.resources.LayoutIds
import app.resources.ViewIds.cb_select
import app.resources.ViewIds.iv_pic
import utils.DisplayUtils

/**
 * Four-column grid of video files: a frame of each file (loaded by Glide from its path) with a
 * check box. Tapping the frame reports onClick, the check box reports onChceked; both pass the
 * row position kept in the view's tag.
 */
class VideoThumbnailAdapter @JvmOverloads constructor(layout: Int = LayoutIds.item_video_thumbnail) :
    BaseQuickAdapter<FileItem, BaseViewHolder>(layout) {

    interface VideoCallback {
        fun onChceked(position: Int, checked: Boolean)
        fun onClick(position: Int)
    }

    /**
     * Cell side in pixels. It is computed on the first bind and reused, and a non-zero value set
     * beforehand is kept.
     */
    var width = 0
    var callback: VideoCallback? = null
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        callback?.onChceked(buttonView.tag as Int, isChecked)
    }

    override fun convert(helper: BaseViewHolder?, item: FileItem) {
        // Screen width less 10 dp, split four ways with integer division. A 1080-pixel screen at
        // density 3 gives (1080 - 30) / 4 = 262.
        if (width == 0) width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 10f)) / 4
        val layoutParams = helper!!.getView<ImageView>(iv_pic).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = width
        Glide.with(mContext).load(item.path).placeholder(PLACEHOLDER).into(helper.getView<ImageView>(iv_pic))
        // Detached while the state is restored, so binding a recycled row reports nothing.
        helper.setOnCheckedChangeListener(cb_select, null)
        helper.setChecked(cb_select, item.selected)
        // The tag is what both listeners report. It is rewritten on every bind, so a recycled view
        // reports its new row.
        helper.setTag(cb_select, helper.layoutPosition)
        helper.setTag(iv_pic, helper.layoutPosition)
        helper.setOnCheckedChangeListener(cb_select, checkedChangeListener)
        helper.setOnClickListener(iv_pic) { v -> callback?.onClick(v.tag as Int) }
    }
}
