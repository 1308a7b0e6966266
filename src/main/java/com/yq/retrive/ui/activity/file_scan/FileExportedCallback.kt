/*
 * Supplies the exported list's FileCallback with an empty check handler, so check reports from the
 * adapter have no effect.
 */
package com.yq.retrive.ui.activity.file_scan

import com.yq.retrive.ui.adapter.FileThumbnailAdapter

/**
 * The exported list's row callback. That list is not selectable (its check boxes are hidden), so
 * a check change has nothing to update.
 */
class FileExportedCallback : FileThumbnailAdapter.FileCallback {
    override fun onChceked(position: Int, checked: Boolean) {
    }
}
