package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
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

    private FragmentActivity activity;
    private final List<String> reports = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
            reports.add("granted " + permissions + " all=" + all);
        }

        @Override
        public void onDenied(List<String> permissions, boolean never) {
            reports.add("denied " + permissions + " never=" + never);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void request() {
        PermissionRequester.with(activity).permission(READ).permission(WRITE).permission(READ).request(callback);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system prompt as the shadow grants the permissions. */
    private void answerPrompt() {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Set.of(READ, WRITE), Set.of(asked.requestedPermissions));
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) answers[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allGrantedIsReportedWithoutAPrompt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        request();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("granted [" + READ + ", " + WRITE + "] all=true"), reports);
    }

    @Test
    public void promptAnswerIsSplitIntoGrantedAndDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        request();
        answerPrompt();
        assertEquals(List.of("granted [" + READ + "] all=false", "denied [" + WRITE + "] never=true"), reports);
    }

    @Test
    public void rationaleComesFirstAndCancellingDeniesAll() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        request();
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("denied [" + READ + ", " + WRITE + "] never=false"), reports);

        reports.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        request();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPrompt();
        assertEquals(List.of("granted [" + WRITE + "] all=false", "denied [" + READ + "] never=false"), reports);
    }
}
