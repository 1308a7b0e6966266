/*
 * Base for the data-manager tests: a @Before hook starts a fresh backend for each test and points
 * the app at it through a system property, grants storage and usage-stats access, and registers an
 * in-memory MediaStore provider, while @After destroys every screen started through start and then
 * stops the backend. Tests lay files down with make or makeMedia, start screens with start, drive
 * them with tap and row, and block on await, which pumps the main looper until background work or
 * backend replies meet a condition. buy completes a purchase through the real uploader so that
 * gated tools open.
 */
package com.yq.retrive.ui.activity.datamanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.storage.ui.StorageFragment;
import http.HttpClient;
import order.OrderInfoUploader;
import prefs.SpUtil;
import server.BackendServer;

/**
 * What the data-manager tests share: the backend stand-in, storage and usage access granted, a
 * MediaStore provider serving the rows the tests insert for their made files, screens started like
 * the app starts them, and waits for the background work and the backend's answers.
 */
public abstract class DataManagerSupport {

    /**
     * Started for each test and stopped in teardown; its base URL reaches the app only through the
     * retrive.baseUrl property.
     */
    protected BackendServer server;
    protected Application app;
    protected File root;
    /** The MediaStore row of the media file made last; the one made last is the newest. */
    protected Uri lastMediaUri;
    /**
     * Feeds date_modified, so each media row made later sorts as newer; it starts at 0, so the
     * first row gets 1.
     */
    private int mediaMade;
    /**
     * Every controller built through start, kept so teardown can take each through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** MediaStore as the tests make it: one table of files, queried with the app's own selection. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so rows live only as long as this provider
            // instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER,"
                    + " duration INTEGER, bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String id = uri.getLastPathSegment();
            // A URI ending in a numeric segment, like the ones insert returns, is looked up by _id
            // and the caller's selection is ignored; any other URI runs the caller's selection,
            // arguments and sort as given.
            if (id.matches("\\d+")) {
                return db.query("files", projection, "_id=?", new String[]{id}, null, null, null);
            }
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new rowid, or -1 if the insert fails, and it is appended to
            // the request URI so the row can be read back through the numeric branch of query.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override public String getType(Uri uri) { return null; }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUpDataManager() throws IOException {
        server = BackendServer.start(0);
        // The property is set before any screen or uploader is built and is cleared in teardown,
        // so no test's backend URL leaks into the next test.
        System.setProperty("retrive.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        SpUtil.saveAndroidId(app, "dm01");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Usage-stats access is an app op rather than a runtime permission, so it is allowed
        // through AppOpsManager for this uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Registering under the MediaStore authority routes the app's content-resolver queries and
        // inserts to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDownDataManager() {
        // Every started screen is paused, stopped and destroyed before the backend stops.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("retrive.baseUrl");
    }

    /** Makes a file under external storage with the given text. */
    protected File make(String path, String text) throws IOException {
        File f = new File(root, path);
        // Parent folders are made first; the text is written with the platform's default charset.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    /** Makes a picture or video file and inserts its row into MediaStore, in the folder's bucket. */
    protected File makeMedia(String path, String mimeType) throws IOException {
        // The contents include the path, so media files at different paths differ in content and
        // usually in size.
        File f = make(path, "media " + path);
        ContentValues row = new ContentValues();
        row.put("_data", f.getAbsolutePath());
        row.put("mime_type", mimeType);
        row.put("_size", f.length());
        row.put("duration", 0);
        // Bucket id and name are both the parent folder's name, so files in one folder fall into
        // one album.
        row.put("bucket_id", f.getParentFile().getName());
        row.put("bucket_display_name", f.getParentFile().getName());
        // Pre-incremented: the first media file gets 1 and the second 2, so sorting by
        // date_modified descending puts the file made last first.
        row.put("date_modified", ++mediaMade);
        // The row's URI is kept for tests that hand it back as a picked item.
        lastMediaUri = app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        return f;
    }

    /** Makes an order of the given type on this device and marks it paid (the test's own call). */
    protected void buy(int orderType) {
        // The callback may run off the test thread, hence the atomic holder; success stores the
        // response and failure stores the message, so await ends either way.
        AtomicReference<Object> reply = new AtomicReference<>();
        new OrderInfoUploader(app).submit(Map.of("orderType", orderType), new HttpClient.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                reply.set(response);
            }

            @Override
            public void onFailure(int code, String message) {
                reply.set(message);
            }
        }, false);
        await(() -> reply.get() != null);
        // The reply is parsed as JSON text, and the order whose id is under data.id is marked paid
        // on the backend.
        server.markPaid(JSON.parseObject((String) reply.get()).getJSONObject("data").getLongValue("id"));
    }

    /** The storage tab in a host screen. */
    protected StorageFragment storageTab() {
        // A bare FragmentActivity hosts the fragment; it goes through start so teardown destroys
        // it too.
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        StorageFragment fragment = new StorageFragment();
        // commitNow attaches the fragment synchronously, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent is pointed at the requested class, so callers may pass a blank intent or one
        // captured from another screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type));
        started.add(controller);
        // setup takes the screen through create, start, post-create, resume and visible before it
        // is returned.
        return controller.setup().get();
    }

    /** The screen the given one started next, waiting for it. */
    protected static Intent next(Activity from) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the reference and later polls hold on to it instead of asking again.
        await(() -> intent.updateAndGet(i -> i != null ? i : shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent.get());
        return intent.get();
    }

    /** Runs the main looper until the background work or the backend's answer makes done true. */
    protected static void await(BooleanSupplier done) {
        // Ten-second limit: each round idles the main looper, checks the condition, then sleeps 20
        // ms so background threads can make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so that callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap, past the double-tap guard of the tap before it. */
    protected static void tap(View view) {
        // The looper's clock is moved 600 ms forward first, so two taps in a row never fall inside
        // the guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** The row view at a position of a list laid out on a phone-sized screen. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The list is measured and laid out at 1080 by 4000 pixels so RecyclerView binds the
        // visible holders; a position that isn't laid out gives a null holder and the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of the copies exported into retrive/copy, less the time prefix. */
    protected static List<String> copies(File root) {
        List<String> names = new ArrayList<>();
        File[] files = new File(root, "retrive/copy").listFiles();
        // A missing folder yields an empty list; leading digits are stripped, so 1234a.pdf reads
        // as a.pdf.
        if (files != null) for (File f : files) names.add(f.getName().replaceFirst("^\\d+", ""));
        return names;
    }
}
