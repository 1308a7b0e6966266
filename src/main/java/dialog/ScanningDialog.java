/*
 * BaseDialog's constructor calls initView, which finds the title and message views, so the setters
 * work right after construction. tvTitle and tvContent have no initializers, which keeps the
 * values initView gave them during super(context). Back still cancels, since isCancelable stays
 * true, while touches outside are ignored.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;

/**
 * Shown while a scan walks storage: a title, a progress message the screen updates, and a close
 * button. Closing (the button or back) cancels the dialog, which runs the screen's cancel listener.
 */
public class ScanningDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvContent;

    public ScanningDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_scanning;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(ViewIds.tv_title);
        tvContent = (TextView) findViewById(ViewIds.tv_content);
        findViewById(ViewIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, not dismiss, so the listener given to setOnCancelListener runs as the
                // dialog closes.
                dialog.cancel();
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setMessageText(String message) {
        tvContent.setText(message);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void dismissDialog() {
        // Goes through BaseDialog.dismiss, so release runs as well.
        dismiss();
    }
}
