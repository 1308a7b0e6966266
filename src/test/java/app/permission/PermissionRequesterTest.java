/*
 * Checks how PermissionRequester splits one request into granted and denied reports, and when it
 * shows a rationale dialog before the system prompt. request asks for READ, WRITE and READ again
 * through a callback that records each report as a string; answerPrompt plays the system's answer
 * from the shadow's grants, and tapRationale taps a dialog button. Each test instance gets its own
 * activity and report list, and the steps must run in order, since each answer reads the last
 * recorded prompt or dialog.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> reports = new ArrayList<>();

    private void request() {
        // READ is asked twice, and answerPrompt checks that the prompt carries it only once.
        PermissionRequester.with(activity).permission(READ).permission(WRITE).permission(READ).request(new ResultCallback() {
            @Override public void onGranted(List<String> permissions, boolean all) { reports.add("granted " + permissions + " " + all); }
            @Override public void onDenied(List<String> permissions, boolean never) { reports.add("denied " + permissions + " " + never); }
        });
        // Runs posted work, so reports made later on the main looper are recorded before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system prompt as the shadow grants the permissions. */
    private void answerPrompt() {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Set.of throws on a repeated element, so this also fails if READ is sent twice.
        assertEquals(Set.of(READ, WRITE), Set.of(asked.requestedPermissions));
        int[] answers = new int[asked.requestedPermissions.length];
        // Each answer is whatever checkSelfPermission says now, so the results follow the
        // grantPermissions calls.
        for (int i = 0; i < answers.length; i++) answers[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRationale(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedAndDeniedAreReportedAsTheShadowGrantsThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        request();
        answerPrompt();
        // With only READ granted there is one granted report not marked all, and a denied report
        // for WRITE with never true.
        assertEquals(List.of("granted [" + READ + "] false", "denied [" + WRITE + "] true"), reports);

        reports.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        request();
        // With both granted, no prompt is answered, and a single report lists both with all true.
        assertEquals(List.of("granted [" + READ + ", " + WRITE + "] true"), reports);
    }

    @Test
    public void rationaleComesFirstCancellingDeniesAllAgreeingPrompts() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        request();
        // While a rationale is due, no system prompt is sent until the dialog is answered.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        tapRationale(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling denies both permissions without any prompt, with never false.
        assertEquals(List.of("denied [" + READ + ", " + WRITE + "] false"), reports);

        reports.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        request();
        tapRationale(AlertDialog.BUTTON_POSITIVE);
        answerPrompt();
        // After agreeing, the prompt's answer gives WRITE granted and READ denied with never
        // false, and the granted report comes first.
        assertEquals(List.of("granted [" + WRITE + "] false", "denied [" + READ + "] false"), reports);
    }
}
