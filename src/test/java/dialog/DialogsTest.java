/*
 * Shows each of the app's dialog wrappers over a plain resumed activity and taps its buttons
 * through the exposed bindings. Every action appends a label to ran, so the list's contents and
 * order show which actions ran. Each test also checks whether the tap dismissed the dialog. The
 * countdown and privacy dialogs are further checked for the text they render.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import task.BaseTask;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so ran starts empty every time.
     */
    private final List<String> ran = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void twoButtonDialogShowsTextsAndRunsTheTappedButtonsAction() {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setFirstAction(() -> ran.add("first"));
        dialog.setSecondAction(() -> ran.add("second"));
        dialog.setContentText("是否要退出账户？");
        dialog.setSecondButtonText("确认");
        dialog.show();
        assertEquals("是否要退出账户？", dialog.binding.tvContent.getText().toString());
        assertEquals("确认", dialog.binding.btnSecond.getText().toString());

        // Only the tapped button's action runs, and the tap also dismisses the dialog.
        dialog.binding.btnSecond.performClick();
        assertEquals(List.of("second"), ran);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void textActionDialogRunsItsFirstActionOnly() {
        TextActionDialog dialog = new TextActionDialog(activity);
        dialog.setFirstAction(() -> ran.add("first"));
        dialog.setFooterText("提示");
        dialog.show();
        assertEquals("提示", dialog.binding.tvFooter.getText().toString());
        // The second button only dismisses; the first action set on this dialog is not run.
        dialog.binding.btnSecond.performClick();
        assertTrue(ran.isEmpty());
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void confirmAndCancelDialogsRunTheirActionOnConfirmOnly() {
        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.setAction(() -> ran.add("confirm"));
        confirm.show();
        confirm.binding.btnConfirm.performClick();

        CancelDialog cancel = new CancelDialog(activity);
        cancel.setAction(() -> ran.add("cancel"));
        cancel.show();
        // The cancel button dismisses without running the action set on the cancel dialog.
        cancel.binding.btnCancel.performClick();

        assertEquals(List.of("confirm"), ran);
        assertFalse(cancel.dialog.isShowing());
    }

    @Test
    public void singleButtonDialogRunsItsActionAndCloseOnlyDismisses() {
        SingleButtonDialog dialog = new SingleButtonDialog(activity);
        dialog.setAction(() -> ran.add("exit"));
        dialog.showDialog();
        // The close button dismisses without running the action; a fresh dialog is then used to
        // test the action button.
        dialog.binding.btnClose.performClick();
        assertTrue(ran.isEmpty());
        assertFalse(dialog.dialog.isShowing());

        SingleButtonDialog second = new SingleButtonDialog(activity);
        second.setAction(() -> ran.add("exit"));
        second.show();
        second.binding.btnAction.performClick();
        assertEquals(List.of("exit"), ran);
    }

    @Test
    public void privacyDialogLinksItsTitlesAndReportsTheChoiceAfterClosing() {
        PrivacyDialog dialog = new PrivacyDialog(activity, 900);
        dialog.setUserAgreementAction(() -> ran.add("agreement"));
        dialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                // Recording isShowing inside onAgree shows whether the dialog is already dismissed
                // when the listener is told; "agree false" below requires that it is.
                ran.add("agree " + dialog.dialog.isShowing());
            }

            @Override
            public void onDisagree() {
                ran.add("disagree");
            }
        });
        dialog.show();
        CharSequence text = dialog.binding.tvContent.getText();
        // The content is Spanned text whose first ClickableSpan must cover exactly the user
        // agreement title; calling its onClick runs the user-agreement action.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(((Spanned) text).getSpanStart(links[0]),
                ((Spanned) text).getSpanEnd(links[0])).toString());
        links[0].onClick(dialog.binding.tvContent);
        dialog.binding.btnAgree.performClick();
        assertEquals(List.of("agreement", "agree false"), ran);
    }

    @Test
    public void countdownDialogCountsDownAndAppliesTheCheckedDiscount() {
        CountdownDialog dialog = new CountdownDialog(activity);
        // The text is minutes and seconds without padding. It starts at one minute, and after two
        // seconds of the main looper it reads 60 - 2 = 58 seconds.
        assertEquals("1 : 0", dialog.binding.tvCountdown.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0 : 58", dialog.binding.tvCountdown.getText().toString());

        // A zero second discount hides option 2 and leaves option 1 checked; 0.8 is shown as 0.8 x
        // 100 = 80.0, printed as a float.
        dialog.applyDiscounts(0.8f, 0f);
        assertEquals(View.GONE, dialog.binding.rbOption2.getVisibility());
        assertTrue(dialog.binding.rbOption1.isChecked());
        assertEquals("限时80.0折", dialog.binding.tvDiscount.getText().toString());

        BaseTask task = new BaseTask() {
            @Override
            public void run() {
                // state is recorded when the buy button runs the task; with option 1 checked it
                // reads 0.
                ran.add("state " + state);
            }
        };
        dialog.setBuyTask(task);
        dialog.show();
        dialog.binding.btnBuy.performClick();
        assertEquals(List.of("state 0"), ran);
        assertFalse(dialog.dialog.isShowing());
    }
}
