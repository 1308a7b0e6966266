/*
 * Runs under Robolectric with native graphics, so views draw real pixels into the bitmaps. The
 * server is started on a free port, and its URL is set as a system property before
 * AppConfig.initConfig and before any activity starts. The launcher activity is resolved through
 * the package manager rather than by name. Every activity started after it is then built in turn
 * until none is pending, and the tabs of the last one are tapped. screen() draws each step and
 * lists its texts, numbering files through the shot counter. The server is stopped in finally even
 * if a step fails.
 */
package com.yq.retrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resources.ViewIds;
import common.AppConfig;
import server.BackendServer;

/**
 * The start command (see README): starts the backend stand-in and the app from its LAUNCHER
 * activity for the channel of -Dretrive.channel, agrees to the consent dialog, then taps each home
 * tab. Each screen reached is saved to target/screens/ and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * A relative path, so screenshots land under the working directory.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before use, so the first file carries number 1 and the numbers follow the order
     * of the screens.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppConfig.initConfig(app);
            dir.mkdirs();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Finds the LAUNCHER activity of this package, so the same run works for any channel
            // without naming an activity.
            String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
            Activity activity = start(Class.forName(name), launch);
            // Advances the paused main looper by 1.5 s of clock time so delayed splash work runs;
            // no real time passes.
            idle(1500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            screen(activity, dialog, "splash");
            // The agree button is clicked only when a consent dialog is actually showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.findViewById(ViewIds.tv_agree).performClick();
                idle(1000);
            }
            Intent next;
            // Each built activity may start another, which the application shadow queues. The loop
            // ends when nothing is pending, leaving activity as the last screen reached.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                activity = start(Class.forName(next.getComponent().getClassName()), next);
                // Forty rounds of 100 ms looper time plus a 20 ms real sleep, about 4 s of clock
                // time in all, give background threads real time to post their results.
                for (int i = 0; i < 40; i++) {
                    idle(100);
                    Thread.sleep(20);
                }
                screen(activity, null, activity.getClass().getSimpleName());
            }
            // tabs is null when the last screen has no bottom group, and the loop condition then
            // skips the tab step.
            RadioGroup tabs = activity.findViewById(ViewIds.rg_botm);
            for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
                RadioButton tab = (RadioButton) tabs.getChildAt(i);
                if (tab.getVisibility() == View.VISIBLE) {
                    String label = tab.getText().toString();
                    tab.performClick();
                    idle(500);
                    // A tab with an empty label is named by its index, for example "tab-2".
                    screen(activity, null, "tab-" + (label.isEmpty() ? i : label));
                }
            }
        } finally {
            server.stop();
        }
    }

    private static Activity start(Class<?> type, Intent intent) {
        @SuppressWarnings("unchecked")
        Class<Activity> activityClass = (Class<Activity>) type;
        // setup() creates, starts, resumes and makes the activity visible, so views are laid out
        // before they are drawn.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static void idle(long ms) {
        // Runs the tasks that fall due within ms, moving the looper clock rather than waiting in
        // real time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Saves the screen (with the dialog over it, if one shows) and prints its visible texts. */
    private void screen(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, which an unlaid decor view has, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 0x80 is half-transparent black, dimming the screen under the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog: with a root 1080 wide and a dialog 900 wide, the shift is
            // (1080-900)/2 = 90.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            texts(top, texts);
        }
        // For example, the third shot of the tab labelled Home gives
        // "<displayMode>-3-tab-Home.png".
        String file = AppConfig.displayMode + "-" + (++shot) + "-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Texts are printed after the file is written, so each printed line refers to a file that
        // exists.
        System.out.println("== " + AppConfig.channel + " screen " + shot + ": " + name + " (target/screens/" + file + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE, or has no on-screen rectangle,
     * is skipped together with its whole subtree.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
