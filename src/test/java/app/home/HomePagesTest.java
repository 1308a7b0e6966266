/*
 * Drives each channel's home page through the purchase flow against the test server, with one
 * parameter row per page. The base class supplies start, clickAndAwaitStart, await, host, server
 * and config. Each test starts the page fresh, taps its tile and follows the intents the tile
 * sends, building every started activity itself from that intent. The main test relies on its
 * order: purchase, then pay with the order left unpaid, then a second tap still leading to
 * purchase, and only after markPaid the tap that opens the scanner.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yq.pay.paymode.SelectWay2PayActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.resources.ViewIds;
import recovery.RecoveryDetailActivity;

/**
 * The four channels' home pages, each in a Robolectric run against the backend stand-in: a tile
 * whose order types are not bought opens the purchase page; bought through the purchase page and
 * the pay stand-in, the order stays unpaid until the test marks it paid, and then the same tile
 * opens its scanner.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomePagesTest extends HomePageTestBase {

    /**
     * Each row is the page class, the tile's view id, and the activity the tile must open while
     * unpaid; the name pattern {0} labels each run with the page class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> pages() {
        return Arrays.asList(new Object[][]{
                {HomeFragment.class, ViewIds.iv_pic_recovery, VipActivity.class},
                {HomeFragment2.class, ViewIds.iv_pic_recovery, VipActivity.class},
                {HomeFragment3.class, ViewIds.iv_pic_recovery, VipActivity.class},
                {RecoveryFragment.class, ViewIds.iv_album_recovery, RecoveryDetailActivity.class},
        });
    }

    private final Class<? extends Fragment> page;
    private final int tileId;
    private final Class<? extends Activity> purchasePage;

    public HomePagesTest(Class<? extends Fragment> page, int tileId, Class<? extends Activity> purchasePage) {
        this.page = page;
        this.tileId = tileId;
        this.purchasePage = purchasePage;
    }

    @Test
    public void tileOpensPurchasePageUntilItsOrderIsPaid() throws Exception {
        // requireView throws if the fragment has no view, so the tile is looked up only after
        // start has laid the page out.
        View tile = start(page).requireView().findViewById(tileId);

        // An unpaid tile must start the purchase page; the wait on server events makes sure the
        // tap's request has reached the server before the page is built.
        Intent purchase = clickAndAwaitStart(tile);
        assertEquals(purchasePage.getName(), purchase.getComponent().getClassName());
        await(() -> !server.events().isEmpty());

        // The purchase page is built from the very intent the tile sent, so it sees the same
        // extras; the cast means every purchasePage listed must be a VipActivity.
        VipActivity vip = (VipActivity) Robolectric.buildActivity(purchasePage, purchase).setup().get();
        TextView price = vip.findViewById(ViewIds.tv_price);
        // The price is loaded from the server, so the wait makes sure ¥19.9 is on screen before
        // the buy tap.
        await(() -> price.getText().toString().equals("¥19.9"));
        vip.findViewById(ViewIds.tv_buy).performClick();
        // Buy starts the pay screen for a result; this same intent is handed back to receiveResult
        // below so the result matches that request.
        Intent payIntent = shadowOf(vip).getNextStartedActivityForResult().intent;
        SelectWay2PayActivity pay = Robolectric.buildActivity(SelectWay2PayActivity.class, payIntent).setup().get();
        // The pay screen's root layout is the first child of the content frame, and its second
        // child is the row tapped to pay, so reordering that layout changes what this click hits.
        ViewGroup payLayout = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        payLayout.getChildAt(1).performClick();
        await(pay::isFinishing);
        Intent answer = shadowOf(pay).getResultIntent();
        // The pay screen answers result 1 and the order id; the server must then hold that order
        // with orderType 27 and status 0, created but not yet paid.
        assertEquals(1, answer.getIntExtra("result", 0));
        long orderId = answer.getLongExtra("KEY_ORDER_ID", 0);
        assertEquals(27, server.order(orderId).getIntValue("orderType"));
        assertEquals(0, server.order(orderId).getIntValue("status"));
        // Delivering the pay result must leave the purchase page open while the order is still
        // unpaid.
        shadowOf(vip).receiveResult(payIntent, Activity.RESULT_OK, answer);
        assertFalse(vip.isFinishing());

        // The screens alone do not unlock the tile: it still leads to purchase until the server
        // marks the order paid, and only then does it start the scanner with a KEY_MODE extra.
        assertEquals(purchasePage.getName(), clickAndAwaitStart(tile).getComponent().getClassName());
        server.markPaid(orderId);
        Intent scanner = clickAndAwaitStart(tile);
        assertEquals(PicScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertNotNull(scanner.getStringExtra("KEY_MODE"));
    }

    @Test
    public void gifIntroPlaysBeforeThePurchasePage() throws Exception {
        // The config carries a path, so the intro must exist as a real file on disk.
        File gif = File.createTempFile("intro", ".gif");
        Files.write(gif.toPath(), GIF);
        // Set before start so the config is present whenever the page reads it.
        HomeActivity.globalConfig = config("HfGif", gif.getPath());
        View tile = start(page).requireView().findViewById(tileId);
        // Clearing earlier starts makes the next started activity the one caused by this tap.
        shadowOf(host).clearNextStartedActivities();
        tile.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Shown, the GIF stays 2.5 s (the clock moves on as the decode ends), then the page opens.
        Intent[] started = new Intent[1];
        // Each round moves the main looper clock 100 ms and then checks for a started activity; a
        // 2.5 s display takes about 25 rounds, and the array lets the lambda hand the intent out.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(host).getNextStartedActivity()) != null;
        });
        // By the time the page starts, the intro dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(purchasePage.getName(), started[0].getComponent().getClassName());
    }

    /** A GIF that can't be loaded closes its dialog, and the tap goes on as after a shown GIF. */
    @Test
    public void gifThatFailsToLoadStillLeadsToThePurchasePage() throws Exception {
        // A path to a file that does not exist makes the GIF load fail.
        HomeActivity.globalConfig = config("HfGif", new File("no-such-intro.gif").getAbsolutePath());
        View tile = start(page).requireView().findViewById(tileId);
        assertEquals(purchasePage.getName(), clickAndAwaitStart(tile).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A 1x1 GIF. */
    private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 4, 0, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0,
            0, 2, 2, 0x44, 1, 0, 0x3b};
}
