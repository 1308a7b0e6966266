/*
 * Runs a one-minute purchase countdown next to two discount options. tick updates the timer label
 * once per second through the Handler. applyDiscounts hides options with no discount, picks a
 * default and keeps the discount label in step with the selection. The buy button writes the
 * chosen option into buyTask.state, runs the task and closes. Callers set the buy task, discounts
 * and option texts after construction, and release stops any pending tick.
 */
package dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import app.binding.DialogCountdownBinding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;
import task.BaseTask;

public class CountdownDialog extends BaseDialog {

    public DialogCountdownBinding binding;
    public float firstDiscount, secondDiscount;
    /**
     * Starts at 60, so the first label shown is "1 : 0".
     */
    public int remainingSeconds = 60;
    public Handler handler = new Handler();
    public BaseTask buyTask;

    public CountdownDialog(Context context) {
        super(context);
        // tick reads binding at once, so binding must already be set when this constructor body
        // runs.
        tick();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_countdown;
    }

    @Override
    public void initView() {
        binding = DialogCountdownBinding.bind(findViewById(ViewIds.csl_content));
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked option 1 maps to state 0. Anything else, including nothing checked,
                // maps to 1. buyTask must be set before buy is tapped.
                if (binding.rbOption1.isChecked())
                    buyTask.state = 0;
                else
                    buyTask.state = 1;
                buyTask.run();
                dismiss();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Removing all pending callbacks first stops a queued tick from running after the handler
        // is nulled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    // Shows the remaining time as "minutes : seconds" and reschedules itself every second
    private void tick() {
        // Seconds are not zero-padded: 65 shows "1 : 5" and 60 shows "1 : 0".
        binding.tvCountdown.setText(remainingSeconds / 60 + " : " + remainingSeconds % 60);
        remainingSeconds--;
        // The label uses the value before decrementing. With 1 left it shows "0 : 1", drops to 0
        // and stops, so "0 : 0" is never shown and nothing more is posted.
        if (remainingSeconds <= 0)
            return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    public void applyDiscounts(float firstDiscount, float secondDiscount) {
        // Rates are scaled by 100 for display, so 0.5 becomes 50.0 and prints as "50.0". The
        // visibility tests below use the unscaled parameters.
        this.firstDiscount = firstDiscount * 100;
        this.secondDiscount = secondDiscount * 100;
        if (firstDiscount <= 0)
            binding.rbOption1.setVisibility(View.GONE);
        if (secondDiscount <= 0)
            binding.rbOption2.setVisibility(View.GONE);
        // Option 2 becomes the default whenever it is visible. Option 1 is checked only if option
        // 2 is hidden. If both are hidden nothing is checked, and the label falls to the second
        // value.
        if (binding.rbOption2.getVisibility() == View.VISIBLE)
            binding.rbOption2.setChecked(true);
        else if (binding.rbOption1.getVisibility() == View.VISIBLE)
            binding.rbOption1.setChecked(true);
        if (binding.rbOption1.isChecked()) {
            binding.tvDiscount.setText("限时" + this.firstDiscount + "折");
        } else {
            binding.tvDiscount.setText("限时" + this.secondDiscount + "折");
        }
        binding.rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the rb_taocan1 id selects the first discount; any other checked id shows
                // the second.
                if (checkedId == ViewIds.rb_taocan1) {
                    binding.tvDiscount.setText("限时" + CountdownDialog.this.firstDiscount + "折");
                } else {
                    binding.tvDiscount.setText("限时" + CountdownDialog.this.secondDiscount + "折");
                }
            }
        });
    }

    public void setBuyTask(BaseTask buyTask) {
        this.buyTask = buyTask;
    }

    public void setOptionTexts(String optionText1, String optionText2) {
        binding.rbOption1.setText(optionText1);
        binding.rbOption2.setText(optionText2);
    }
}
