/*
 * Subclasses supply the layout and initView, and may override the margin and the two cancel rules.
 * All of these are called from BaseDialog's constructor, before the subclass's own constructor
 * body and field initializers run, so they must not depend on subclass state set there. show and
 * showDialog both just show the dialog. dismiss closes it only if it is showing, but calls the
 * release hook on every call.
 */
package com.yqtech.common.base;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.resources.StyleIds;

/**
 * Base of the app's dialogs. The constructor builds the dialog from getLayoutId(), sizes its window
 * (screen width less getHorizontalMargin() dp on each side) and runs initView.
 */
public abstract class BaseDialog {

    public Context context;
    public Dialog dialog;

    public BaseDialog(Context context) {
        // WRAP_CONTENT lets the height follow the layout.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param height the window's height in pixels
     */
    public BaseDialog(Context context, int height) {
        this.context = context;
        dialog = new Dialog(context, StyleIds.dialog);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dialog.getWindow();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getHorizontalMargin(), context.getResources().getDisplayMetrics());
        WindowManager.LayoutParams params = window.getAttributes();
        // 40 dp at density 3 is 120 pixels, so a 1080-pixel screen gives a dialog 1080 - 240 = 840
        // pixels wide.
        params.width = context.getResources().getDisplayMetrics().widthPixels - 2 * margin;
        params.height = height;
        window.setAttributes(params);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Margin in dp between the dialog and each side of the screen.
     */
    public int getHorizontalMargin() {
        return 40;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public View findViewById(int id) {
        return dialog.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    /**
     * Closes the dialog and releases what it holds.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        release();
    }

    public void release() {
    }
}
