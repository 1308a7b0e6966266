package order;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import common.AppConfig;
import http.HttpClient;
import prefs.SpUtil;
import server.BackendServer;

/**
 * The backend stand-in for a page test: started on a free port with the app pointed at it, and
 * the device's orders made through the app's own uploader.
 */
public class Backend {

    public final BackendServer server;

    public Backend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        AppConfig.initConfig(RuntimeEnvironment.getApplication());
        SpUtil.saveAndroidId(RuntimeEnvironment.getApplication(), "a1b2c3");
    }

    public void stop() {
        server.stop();
        System.clearProperty("retrive.baseUrl");
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Makes an order of these fields for this device; returns its id. */
    public long newOrder(Map<String, Object> fields) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> reply = new AtomicReference<>();
        new OrderInfoUploader(context).submit(fields, new HttpClient.ObjectCallback() {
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
        return JSON.parseObject((String) reply.get()).getJSONObject("data").getLongValue("id");
    }
}
