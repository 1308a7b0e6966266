/*
 * Presents content and footer text with two buttons from the dialog_two_button layout. Each button
 * runs its own optional Runnable and then dismisses. Actions come from setFirstAction and
 * setSecondAction, and the texts come from setters that write into the bound views. Release clears
 * both actions, and outside taps are reported as not canceling.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.binding.DialogTwoButtonBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;

public class TwoButtonDialog extends BaseDialog {

    public DialogTwoButtonBinding binding;
    public Runnable firstAction;
    public Runnable secondAction;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_two_button;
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
                // The first action, if set, runs before dismiss; without one the button just
                // closes the dialog.
                if (firstAction != null)
                    firstAction.run();
                dismiss();
            }
        });
        binding.btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order for the second button: run the action if present, then dismiss.
                if (secondAction != null)
                    secondAction.run();
                dismiss();
            }
        });
    }

    @Override
    public void release() {
        // The base cleanup runs first, then both Runnables are cleared so none is kept past
        // release.
        super.release();
        secondAction = null;
        firstAction = null;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    /**
     * Text setters use binding directly, so they only work once initView has bound it; calling
     * earlier would hit a null binding.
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

    public void setSecondAction(Runnable action) {
        this.secondAction = action;
    }

    public void setFooterText(String text) {
        binding.tvFooter.setText(text);
    }
}
