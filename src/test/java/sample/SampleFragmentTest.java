/*
 * Starts a Backend for each test, adds two user cases to it, opens CgalActivity and reads its
 * SampleFragment's list once both cases have loaded. After a manual layout it checks the row
 * titles. It then taps the second row and builds the started page from the recorded intent to
 * check the HTML it loaded.
 */
package sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yq.retrive.ui.activity.sample.SampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import cases.CgalActivity;
import order.Backend;

/**
 * The success-case page (here in CgalActivity, the hd mine page's entry) against the backend
 * stand-in: the cases it holds are listed, and a tap shows that case's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void casesAreListedAndATapShowsTheCasePage() throws Exception {
        backend.server.addUserCase("找回照片", "<p>照片已恢复</p>");
        backend.server.addUserCase("找回微信记录", "<p>记录已恢复</p>");
        CgalActivity host = Robolectric.setupActivity(CgalActivity.class);
        SampleFragment fragment = (SampleFragment) host.getSupportFragmentManager().findFragmentById(ViewIds.container);
        RecyclerView list = fragment.binding.recyclerView;
        // The cases arrive through requests answered on the main looper, so the adapter fills only
        // while await pumps it.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its rows only when measured and laid out; 1080 by 1920 gives room
        // for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("找回照片", ((TextView) list.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals("找回微信记录", ((TextView) list.getChildAt(1).findViewById(ViewIds.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them, so the page is built
        // by hand from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SampleActivity.class.getName(), started.getComponent().getClassName());
        SampleActivity page = Robolectric.buildActivity(SampleActivity.class, started).setup().get();
        // tvContent is a WebView; its shadow keeps the last HTML given to loadDataWithBaseURL,
        // here the second case's.
        assertEquals("<p>记录已恢复</p>", shadowOf(page.binding.tvContent).getLastLoadDataWithBaseURL().data);
    }
}
