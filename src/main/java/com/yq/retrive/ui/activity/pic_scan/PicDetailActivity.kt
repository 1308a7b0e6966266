/*
 * Shows a single image with its path as text, loading the file from the "path" extra through
 * Glide.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.view.View
import app.binding.ImagePathItemBinding
import app.resources.LayoutIds
import com.bumptech.glide.Glide
import com.yqtech.common.base.BaseActivity

class PicDetailActivity : BaseActivity() {
    lateinit var binding: ImagePathItemBinding
    lateinit var path: String
    override fun getLayoutId(): Int {
        return LayoutIds.image_path_item
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        binding = ImagePathItemBinding.bind(view)
        // !! throws when the "path" extra is absent.
        path = intent.getStringExtra("path")!!
        binding.tvPath.setText(path)
        Glide.with(this).load(path).into(binding.ivPic)
    }


}
