/*
 * Base class of the scanner tests. Each test first grants storage permissions and takes external
 * storage as root. Every screen built through start() or startNext() is recorded and torn down
 * after the test. The helpers mix real sleeps, which background threads need to progress, with
 * idling Robolectric's paused main looper, where posted work runs only when idled. So
 * finishScan(), await() and tap() must drive the looper themselves. row(), names(), set() and
 * files() turn lists and folders into comparable, sorted name sets.
 */
package com.yq.retrive.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resources.FileItem;
import core.BackgroundExecutor;
import dialog.ScanningDialog;

/**
 * What the scanner tests share: storage permission, files made in external storage, screens
 * started like the app starts them, and waits for the scan and the background work to end.
 */
public abstract class ScanTestSupport {

    protected File root;
    /**
     * Every controller built, in order, so destroyScreens() can tear each one down.
     */
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
    }

    /** Destroys the screens, which empties the scanners' shared lists. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            // Runs pause, stop and destroy in lifecycle order.
            c.pause().stop().destroy();
        }
    }

    /** Makes a file of the given size under external storage, modified daysAgo days ago. */
    protected File make(String path, int bytes, int daysAgo) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives the file exactly the requested size without writing data.
            raf.setLength(bytes);
        }
        // A day is 86,400,000 ms, and the long literal keeps the product from overflowing: 400
        // days is 34,560,000,000 ms, past the int range. setLastModified returns false on failure,
        // hence the assert.
        assertTrue(f.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L));
        return f;
    }

    protected File make(String path, int bytes) throws IOException {
        return make(path, bytes, 0);
    }

    /**
     * Screens are created and resumed but not attached to a window: a scan's walk may still add
     * to the list their adapter shows, and a layout pass at that moment would trip
     * RecyclerView's consistency check. row() lays the list out when a test needs its rows.
     */
    protected <T extends Activity> T start(Class<T> type, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Exported screens are started with a null mode and get no extra.
        if (mode != null) intent.putExtra("KEY_MODE", mode);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // visible() is left out on purpose, for the reason given above.
        return controller.create().start().postCreate(null).resume().get();
    }

    /**
     * Starts an exported list while the pool is busy, so its walk runs only after its first check
     * has found nothing and closed the scanning dialog.
     */
    protected <T extends Activity> T startWalkAfterFirstCheck(Class<T> type, Function<T, ScanningDialog> dialog) {
        CountDownLatch hold = new CountDownLatch(1);
        // Each task blocks until the latch opens, keeping a pool thread occupied.
        Runnable busy = () -> { try { hold.await(); } catch (InterruptedException ignored) { } };
        // The screen's walk is queued behind these two blocked tasks.
        for (int i = 0; i < 2; i++) BackgroundExecutor.getInstance().execute(busy);
        T screen = start(type, null);
        try {
            finishScan(dialog.apply(screen));
        } finally {
            // Released in finally, so the pool is freed for later tests even when finishScan()
            // fails.
            hold.countDown();
        }
        return screen;
    }

    /** Starts the screen the given one started last. */
    protected Activity startNext(Activity from) throws Exception {
        // The intent the activity's own shadow recorded last.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.create().start().postCreate(null).resume().get();
    }

    /**
     * Lets real time pass for the walk and runs the 1.5 s progress checks until the scanning
     * dialog is closed (the scan counts as over a few seconds after the last visited file).
     */
    protected static void finishScan(ScanningDialog dialog) {
        // Gives up after 20 s of real time.
        long end = System.currentTimeMillis() + 20_000;
        // A first real wait so the walk can begin before the checks start.
        sleep(600);
        do {
            sleep(400);
            // Each 1.5 s step runs one progress check on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        } while (dialog.dialog.isShowing() && System.currentTimeMillis() < end);
        // Fails with a message if the dialog was still open at the deadline.
        assertTrue("scan still running", !dialog.dialog.isShowing());
    }

    /** Runs the main looper until the background work has posted what makes done true. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs only tasks already due, without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Fails once 10 s of real time have passed without done becoming true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(30);
        }
    }

    /** A tap, past the double-tap guard of the tap before it. */
    protected static void tap(View view) {
        // 600 ms of looper time passes before each click, enough to clear the guard left by the
        // previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** The row of the item whose path ends with name, laid out for the tap. */
    protected static View row(RecyclerView list, java.util.List<FileItem> items, String name) {
        // A 1080 by 4000 layout gives the list room to bind its rows. For a row that is not bound,
        // findViewHolderForAdapterPosition returns null.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < items.size(); i++) {
            // Matches on the end of the full path, and the first match wins.
            if (items.get(i).path.endsWith(name)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    protected static Set<String> names(java.util.List<FileItem> items) {
        // A TreeSet sorts the names and merges duplicates, so comparisons ignore order. Two files
        // of the same name in different folders count once.
        Set<String> names = new TreeSet<>();
        for (FileItem item : items) names.add(new File(item.path).getName());
        return names;
    }

    protected static Set<String> set(String... names) {
        return new TreeSet<>(java.util.Arrays.asList(names));
    }

    protected static Set<String> files(File dir) {
        Set<String> names = new TreeSet<>();
        String[] list = dir.list();
        // list() returns null for a folder that does not exist, such as one with nothing exported
        // yet, giving an empty set.
        if (list != null) names.addAll(java.util.Arrays.asList(list));
        return names;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
