/*
 * Shows a text prompt with content, footer and two buttons, using the dialog_text_action layout
 * with the shared two-button binding. Each button runs its optional Runnable and then dismisses,
 * and outside taps are reported as not canceling. The text setters write into the bound views, so
 * they need binding in place. Release clears both actions after the base release.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.binding.DialogTwoButtonBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;

public class TextActionDialog extends BaseDialog {

    public DialogTwoButtonBinding binding;
    public Runnable firstAction;
    /**
     * There is no setter for this field here, so it is assigned through the public field. Left
     * null, the second button only dismisses.
     */
    public Runnable secondAction;

    public TextActionDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_text_action;
    }

    @Override
    public int getHorizontalMargin() {
        return 36;
    }

    @Override
    public void initView() {
        binding = DialogTwoButtonBinding.bind(findViewById(ViewIds.csl_content));
        binding.btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action runs before dismiss, and a null action makes the button a plain
                // close.
                if (firstAction != null)
                    firstAction.run();
                dismiss();
            }
        });
        binding.btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondAction != null)
                    secondAction.run();
                dismiss();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Both actions are dropped after the base release so the dialog stops holding caller
        // Runnables.
        secondAction = null;
        firstAction = null;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * This and the other text setters dereference binding, so call them only after initView has
     * bound the views.
     */
    public void setFirstButtonText(String text) {
        binding.btnFirst.setText(text);
    }

    public void setSecondButtonText(String text) {
        binding.btnSecond.setText(text);
    }

    public void setContentText(String text) {
        binding.tvContent.setText(text);
    }

    public void setFirstAction(Runnable action) {
        this.firstAction = action;
    }

    public void setFooterText(String text) {
        binding.tvFooter.setText(text);
    }
}
