package sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.ui.activity.sample.SampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.resources.ViewIds;
import common.AppConfig;
import prefs.SpUtil;
import server.BackendServer;

/**
 * The success-case tab against the backend stand-in: the cases it holds are listed, and a tap
 * shows that case's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("retrive.baseUrl", server.baseUrl());
        AppConfig.initConfig(RuntimeEnvironment.getApplication());
        SpUtil.saveAndroidId(RuntimeEnvironment.getApplication(), "a1b2c3");
    }

    @After
    public void tearDown() {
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

    @Test
    public void casesAreListedAndATapShowsTheCasePage() throws Exception {
        server.addUserCase("找回照片", "<p>照片已恢复</p>");
        server.addUserCase("找回微信记录", "<p>记录已恢复</p>");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SampleFragment fragment = new SampleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.binding.recyclerView;
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("找回照片", ((TextView) list.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals("找回微信记录", ((TextView) list.getChildAt(1).findViewById(ViewIds.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SampleActivity.class.getName(), started.getComponent().getClassName());
        SampleActivity page = Robolectric.buildActivity(SampleActivity.class, started).setup().get();
        assertEquals("<p>记录已恢复</p>", shadowOf(page.binding.tvContent).getLastLoadDataWithBaseURL().data);
    }
}
