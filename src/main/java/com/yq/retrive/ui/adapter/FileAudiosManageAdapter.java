/*
 * Lists document files, each row showing a selection mark, size and modified time, a title taken
 * from the path's last segment and an icon chosen by the path's ending. setNewData always appends
 * one blank FileItem, and convert hides whatever row sits at the last position, so the list ends
 * in an invisible spacer while real items keep indexes 0 to n-1. A debounced tap reports the row's
 * bound position to the optional Callback.
 */
package com.yq.retrive.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.resources.BannerImages;
import app.resources.DebouncedClickListener;
import app.resources.FileItem;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import format.FileSizeFormatter;

public class FileAudiosManageAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
    /**
     * Formats with the device's default locale and time zone, and one instance is shared by every
     * row of this adapter.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Callback callback;

    public FileAudiosManageAdapter() {
        super(LayoutIds.fileAudioItem);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setNewData(List<FileItem> data) {
        // an empty placeholder item is appended; convert() hides the last row
        List<FileItem> newData = new ArrayList<>();
        newData.addAll(data);
        newData.add(new FileItem());
        super.setNewData(newData);
    }


    @Override
    public void convert(BaseViewHolder helper, FileItem item) {
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            // INVISIBLE rather than GONE keeps the spacer's height. The VISIBLE branch is needed
            // because a recycled holder that once showed the spacer may be rebound to a real item.
            helper.getView(ViewIds.csl_content).setVisibility(View.INVISIBLE);
            return;
        } else {
            helper.getView(ViewIds.csl_content).setVisibility(View.VISIBLE);
        }
        helper.setVisible(ViewIds.iv_check, item.selected);
        // item.modifiedTime is taken as epoch milliseconds and shown as yyyy-MM-dd HH:mm after the
        // formatted size.
        String sizeParam = FileSizeFormatter.format(item.sizeKb) + " | " + sdf.format(new Date(item.modifiedTime));
        helper.setText(ViewIds.tv_size_datatime, sizeParam);
        // With no slash, lastIndexOf gives -1 and the whole path is kept. For
        // /sdcard/Docs/Report.PDF the title is Report.PDF, and after lower-casing below the pdf
        // icon is picked.
        helper.setText(ViewIds.tv_title, item.path.substring(item.path.lastIndexOf("/") + 1));
        String path = item.path.toLowerCase();
        if (path.endsWith("pdf")) {
            helper.setImageResource(ViewIds.iv_icon, BannerImages.ic_pdf);
        } else if (path.endsWith("ppt") || path.endsWith("pptx") || path.endsWith("pptm") || path.endsWith("ppsx") || path.endsWith("potx")) {
            helper.setImageResource(ViewIds.iv_icon, BannerImages.ic_ppt);
        } else if (path.endsWith("xls") || path.endsWith("xlsx") || path.endsWith("xlstx") || path.endsWith("xlstm")) {
            helper.setImageResource(ViewIds.iv_icon, BannerImages.ic_excel);
        } else if (path.endsWith("doc") || path.endsWith("docx") || path.endsWith("docm") || path.endsWith("dotx") || path.endsWith("dotm")) {
            helper.setImageResource(ViewIds.iv_icon, BannerImages.ic_word);
        } else {
            helper.setImageResource(ViewIds.iv_icon, BannerImages.PLACEHOLDER);
        }

        helper.itemView.setTag(helper.getLayoutPosition());
        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                int position = (int) v.getTag();
                if (callback != null) callback.onItemClick(position);
            }
        });
    }

    public interface Callback {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

}
