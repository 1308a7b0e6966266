/*
 * Binds backup entries in one of two layouts chosen by type. With type 1 each item is a file row
 * with a check mark, creation time, file name and an icon picked by the path's ending. Otherwise
 * it is a grid cell sized from the screen width, with an image Glide loads from the entry's path.
 * Taps and long taps report the bound layout position to the optional Callback: on the whole row
 * in file mode, and only on the icon in grid mode.
 */
package com.yq.retrive.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yq.retrive.entity.BackupEntity;

import app.resources.BannerImages;
import app.resources.DebouncedClickListener;
import app.resources.ViewIds;
import utils.DisplayUtils;

public class PicVideoFileBackupAdapter extends BaseQuickAdapter<BackupEntity, BaseViewHolder> {

    private Callback callback;
    /**
     * Defaults to 0, so cells use the grid branch until setType(1) is called.
     */
    private int type; // 1文件 0图库
    /**
     * Cached cell height in pixels; 0 means it has not been computed yet.
     */
    private int height;

    public PicVideoFileBackupAdapter(int layout) {
        super(layout);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public void convert(BaseViewHolder helper, BackupEntity item) {
        // A quarter of the screen width minus 64dp, plus 8dp. If dpToPx turns 64 into 192 and 8
        // into 24 on a 1080-pixel screen, the height is (1080 - 192) / 4 + 24 = 246. It is
        // computed once and kept for the adapter's lifetime.
        if (height == 0) {
            height = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 64)) / 4 + DisplayUtils.dpToPx(mContext, 8);
        }
        if (type == 1) {
            helper.setVisible(ViewIds.iv_check, item.isCheck());
            helper.setText(ViewIds.tv_size_datatime, item.getCreateTime());
            helper.setText(ViewIds.tv_title, item.getLogPath().substring(item.getLogPath().lastIndexOf("/") + 1));
            String path = item.getLogPath().toLowerCase();
            if (path.endsWith("pdf")) {
                helper.setImageResource(ViewIds.iv_icon, BannerImages.ic_pdf);
            } else if (path.endsWith("ppt") || path.endsWith("pptx") || path.endsWith("pptm") || path.endsWith("ppsx") || path.endsWith("potx")) {
                helper.setImageResource(ViewIds.iv_icon, BannerImages.ic_ppt);
            } else if (path.endsWith("xls") || path.endsWith("xlsx") || path.endsWith("xltx") || path.endsWith("xltm")) {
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
            // Returning true consumes the long press, so no ordinary click follows it.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = (int) v.getTag();
                    if (callback != null) callback.onItemLongClick(position);
                    return true;
                }
            });
        } else {
            helper.setVisible(ViewIds.iv_check, item.isCheck());
            ((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).height = height;
            Glide.with(mContext).load(item.getLogPath()).into((ImageView) helper.getView(ViewIds.iv_icon));
            helper.setTag(ViewIds.iv_icon, helper.getLayoutPosition());
            helper.setOnClickListener(ViewIds.iv_icon, new DebouncedClickListener() {
                @Override
                public void onDoClick(View v) {
                    int position = (int) v.getTag();
                    if (callback != null) callback.onItemClick(position);
                }
            });
            helper.setOnLongClickListener(ViewIds.iv_icon, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = (int) v.getTag();
                    if (callback != null) callback.onItemLongClick(position);
                    return true;
                }
            });
        }


    }

    /**
     * Rows already bound keep their layout until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface Callback {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
