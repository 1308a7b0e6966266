/*
 * Binds installed-app entries to list rows. Each row shows the label, an icon drawn from the
 * package manager's unbadged icon, and the data size plus app size formatted as a file size. A
 * debounced click on the uninstall view passes the row's position to the Callback, so setCallback
 * must run before any such click.
 */
package com.yq.retrive.ui.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yq.retrive.entity.ApplicationInfoWrapper;

import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import format.FileSizeFormatter;

public class AppsAdapter extends BaseQuickAdapter<ApplicationInfoWrapper, BaseViewHolder> {
    private AppsAdapter.Callback callback;

    public AppsAdapter() {
        super(LayoutIds.appItem);
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is drawn onto a new
     * ARGB_8888 canvas at its intrinsic size. A drawable with no intrinsic size reports -1, so
     * that side becomes 1, e.g. width -1 and height 48 gives a 1x48 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1,
                height > 0 ? height : 1,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public Bitmap loadIcon(Context context, ApplicationInfoWrapper wrapper) {
        ApplicationInfo info = wrapper.getInfo();
        Drawable drawable = info.loadUnbadgedIcon(context.getPackageManager());
        return drawableToBitmap(drawable);
    }


    public void setCallback(AppsAdapter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, ApplicationInfoWrapper item) {
        helper.setText(ViewIds.tv_title, item.getLabel());
        helper.setImageBitmap(ViewIds.iv_icon, loadIcon(mContext, item));
        helper.setText(ViewIds.tv_size, FileSizeFormatter.format(item.getDataSize() + item.getAppSize()));
        // The tag records the layout position at bind time, and the click reads it back instead of
        // capturing a value, because the same view is rebound for other rows.
        helper.setTag(ViewIds.tv_unistalled, helper.getLayoutPosition());
        helper.setOnClickListener(ViewIds.tv_unistalled, new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                int position = (int) v.getTag();
                callback.uninstall(position);
            }
        });
    }


    public interface Callback {
        void uninstall(int position);
    }

}
