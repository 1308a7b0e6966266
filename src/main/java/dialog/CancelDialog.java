/*
 * Shows a modal prompt built from the dialog_cancel layout, with its views bound through
 * DialogConfirmBinding on the csl_content view. The cancel button only closes it. The confirm
 * button runs an optional action and then closes it. Callers supply the action with setAction, and
 * release drops it.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.binding.DialogConfirmBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;

public class CancelDialog extends BaseDialog {

    public DialogConfirmBinding binding;
    public Runnable action;

    public CancelDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_cancel;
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
                // The action runs before dismiss, so it executes while the dialog is still up.
                // With no action set, confirm behaves like cancel and just closes.
                if (action != null)
                    action.run();
                dismiss();
            }
        });
    }

    /**
     * Reports false, so a tap outside is not treated as a cancel.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void release() {
        // The base cleanup runs first; clearing the action afterwards stops the dialog holding the
        // caller's Runnable.
        super.release();
        action = null;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }
}
