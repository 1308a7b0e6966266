/*
 * Shows a four-column grid of square image thumbnails loaded with Glide, each with a selection
 * mark that follows FileItem.selected. Taps and long presses go to an optional PicCallback;
 * without one, both listeners are cleared.
 */
package com.yq.retrive.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.resources.BannerImages.PLACEHOLDER
import app.resources.FileItem
import app.resources.LayoutIds.item_pic_thumbnail
import app.resources.ViewIds.cb_select
import app.resources.ViewIds.iv_pic
import utils.DisplayUtils

class PicThumbnailAdapter @JvmOverloads constructor(layoutResId: Int = item_pic_thumbnail) : BaseQuickAdapter<FileItem, BaseViewHolder>(layoutResId) {
    /**
     * Cached on the first bind as (screen width − 10 dp) / 4 using integer division; e.g. 1080 px
     * minus 30 px gives 262 px, reused until set back to 0.
     */
    var width = 0
    var callback: PicCallback? = null
    interface PicCallback {
        fun onClick(position: Int, checked: Boolean)
        fun onLongClik(position: Int): Boolean
    }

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
        if (callback != null) {
            helper.setOnLongClickListener(iv_pic) { callback!!.onLongClik(helper.getLayoutPosition()) }
            // If the mark is hidden, the tap reports checked=true and rebinds the row, so the mark
            // appears only if the callback has set item.selected; if it shows, the mark is hidden
            // at once and false is reported.
            helper.setOnClickListener(iv_pic) { if (helper.getView<View>(cb_select).visibility != View.VISIBLE) { callback!!.onClick(helper.getLayoutPosition(), true); notifyItemChanged(helper.getLayoutPosition()) } else { helper.setVisible(cb_select, false); callback!!.onClick(helper.getLayoutPosition(), false) } }
        } else {
            helper?.setOnLongClickListener(iv_pic, null)
            helper?.setOnClickListener(iv_pic, null)
        }
    }
}
