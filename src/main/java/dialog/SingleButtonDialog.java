/*
 * Shows a prompt with a close button and one action button. Close only dismisses. The action
 * button runs the caller's Runnable and then dismisses. The action is set through setAction, and
 * the views are bound through DialogSingleButtonBinding on csl_content.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.binding.DialogSingleButtonBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;

public class SingleButtonDialog extends BaseDialog {

    public DialogSingleButtonBinding binding;
    public Runnable action;

    public SingleButtonDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_single_button;
    }

    @Override
    public int getHorizontalMargin() {
        // Returned to the base class as this dialog's horizontal margin, narrower than the 56 the
        // confirm dialogs use.
        return 50;
    }

    @Override
    public void initView() {
        binding = DialogSingleButtonBinding.bind(findViewById(ViewIds.csl_content));
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is run with no null check, so setAction must be called before the
                // action button can be tapped.
                action.run();
                dismiss();
            }
        });

    }

    public void setAction(Runnable action) {
        this.action = action;
    }
}
