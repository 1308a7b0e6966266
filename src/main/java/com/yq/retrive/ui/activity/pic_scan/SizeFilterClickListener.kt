/*
 * When a size entry in the popup is tapped, writes its label onto rbAllSize before calling
 * applyFilters, which reads that text, then hides the popup with tag -1.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.view.View
import android.widget.TextView
import app.binding.PhotoManageBinding

class SizeFilterClickListener(private val binding: PhotoManageBinding,private val activity:PicScannerActivity)  : View.OnClickListener {
    override fun onClick(v: View) {
        binding.rbAllSize.text = (v as TextView).text.toString()
        activity.applyFilters()
        binding.llFilterContent.visibility = View.GONE
        binding.llFilterContent.tag = -1
    }
}
