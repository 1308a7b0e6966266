/*
 * Presents a yes/no confirmation from the dialog_confirm layout, binding its views through
 * DialogConfirmBinding on csl_content. Cancel only dismisses. Confirm runs the action set via
 * setAction, if there is one, then dismisses. Release clears the action after the base release.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.binding.DialogConfirmBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    public DialogConfirmBinding binding;
    public Runnable action;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_confirm;
    }

    @Override
    public int getHorizontalMargin() {
        return 56;
    }

    @Override
    public void initView() {
        binding = DialogConfirmBinding.bind(findViewById(ViewIds.csl_content));
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog be shown without an action; confirm then only
                // closes it.
                if (action != null)
                    action.run();
                dismiss();
            }
        });
    }

    /**
     * Returning false keeps outside taps from counting as a cancel.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void release() {
        super.release();
        // The base release runs before the action is cleared, so no reference to the caller's
        // Runnable outlives release.
        action = null;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }
}
