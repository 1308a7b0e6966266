/*
 * Exercises the home fragments inside a plain host activity, using Robolectric's paused main
 * looper and moving the clock forward to drive banner paging and tip rotation. The config is set
 * directly on HomeActivity.globalConfig and announced by broadcast. Purchases are made on the
 * BackendServer through paidOrder before a tile is clicked. Started screens are read from the
 * host's shadow, and customer-service chats are counted through Unicorn.openedTitles before and
 * after a click.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qiyukf.unicorn.api.Unicorn;
import com.yq.pay.paymode.UnlockWxIdRecovery2PayActivity;
import com.yq.pay.seller.SellerOrderBean;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.resources.ViewIds;
import common.AppConfig;
import detail.OrderDetailActivity;
import prefs.SpUtil;
import recovery.RecoveryDetailActivity;

/**
 * The home pages' other parts (banner, device summary, tips, the unlock-pay and customer-service
 * buttons) and the tile paths of a bought tile without a scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest extends HomePageTestBase {

    /**
     * The three pages that share the banner, the tips and the unlock-pay button; RecoveryFragment
     * is tested on its own below.
     */
    private static final List<Class<? extends Fragment>> BANNER_PAGES =
            Arrays.asList(HomeFragment.class, HomeFragment2.class, HomeFragment3.class);

    private static void idle(long millis) {
        // The main looper is paused, so time moves only here: idleFor advances the clock and runs
        // every task due within the span, and idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerTurnsAndDeviceSummaryShows() throws Exception {
        for (Class<? extends Fragment> page : BANNER_PAGES) {
            View view = start(page).requireView();
            // The banner view holds its ViewPager as its first child.
            ViewPager pager = (ViewPager) ((ViewGroup) view.findViewById(ViewIds.iv_banner)).getChildAt(0);
            assertEquals(3, pager.getAdapter().getCount());
            // After 3 s of clock the banner must have turned from page 0 to page 1 exactly once.
            idle(3000);
            assertEquals(page.getSimpleName(), 1, pager.getCurrentItem());
            // HomeFragment3 has no device summary, so only the other two pages are checked for it.
            if (page != HomeFragment3.class) {
                // 75% follows from the StatFs stats registered in the base class: 100 blocks with
                // 25 free leaves 75 of 100 in use.
                assertEquals("75%", ((TextView) view.findViewById(ViewIds.tv_use_ration)).getText().toString());
                assertEquals("15.0", ((TextView) view.findViewById(ViewIds.tv_androidversion)).getText().toString());
                // The model text must equal Build.PRODUCT of the simulated device.
                assertEquals(Build.PRODUCT, ((TextView) view.findViewById(ViewIds.tv_mobile_xinghao)).getText().toString());
            }
        }
    }

    /** The texts the tip switcher's two views hold: the tip set last is among them. */
    private static String tipTexts(TextSwitcher tips) {
        // A TextSwitcher alternates between two child TextViews, so the newest tip may sit in
        // either one; joining both with | lets a contains check pass whichever is showing.
        return ((TextView) tips.getChildAt(0)).getText() + "|" + ((TextView) tips.getChildAt(1)).getText();
    }

    @Test
    public void tipsRotateWhenTheConfigIsBroadcast() throws Exception {
        for (Class<? extends Fragment> page : BANNER_PAGES) {
            TextSwitcher tips = start(page).requireView().findViewById(ViewIds.tv_gogngao);
            // Two tips separated by a comma: right after the broadcast the second one must be
            // showing, and after 5 s the first one, so the page shows them in turn.
            HomeActivity.globalConfig = config("warmPrompt", "一,二");
            // HomeFragment3 listens for global_config_ky, while the other two pages listen for
            // global_config.
            host.sendBroadcast(new Intent(page == HomeFragment3.class ? "global_config_ky" : "global_config"));
            idle(0);
            assertEquals(View.VISIBLE, tips.getVisibility());
            assertTrue(tipTexts(tips).contains("二"));
            idle(5000);
            assertTrue(page.getSimpleName(), tipTexts(tips).contains("一"));
        }
    }

    /** The unlock-pay button hands the config's price of order type 4 to the pay module, which answers unpaid. */
    @Test
    public void unlockPayButtonOrdersTypeFourUnpaid() throws Exception {
        for (Class<? extends Fragment> page : BANNER_PAGES) {
            // With no config loaded, a click must start no screen.
            HomeActivity.globalConfig = null;
            View button = start(page).requireView().findViewById(ViewIds.iv_id_add_friend);
            button.performClick();
            assertNull(shadowOf(host).getNextStartedActivity());

            HomeActivity.globalConfig = config();
            // Once the config is present, the click opens the pay screen with order type 4, price
            // id 1 and the price 19.9 taken from the backend's groupData.json.
            Intent intent = clickAndAwaitStart(button);
            assertEquals(UnlockWxIdRecovery2PayActivity.class.getName(), intent.getComponent().getClassName());
            Bundle args = intent.getBundleExtra("bundle");
            assertEquals(4, args.getInt("order_type"));
            assertEquals(1, args.getInt("KEY_PRICE_ID"));
            assertEquals("19.9", ((SellerOrderBean) args.getSerializable("KEY_GOODS")).price);

            // The pay screen is built from the very intent the page sent, so it receives exactly
            // the bundle checked above.
            Activity pay = Robolectric.buildActivity(UnlockWxIdRecovery2PayActivity.class, intent).setup().get();
            ((ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
            // After a click on the second child of the pay screen's layout root, the loop waits
            // until the screen finishes itself.
            await(pay::isFinishing);
            Intent answer = shadowOf(pay).getResultIntent();
            // A result of 1 together with a server order whose status is 0 means the pay module
            // created the order but it is still unpaid.
            assertEquals(1, answer.getIntExtra("result", 0));
            assertEquals(0, server.order(answer.getLongExtra("KEY_ORDER_ID", 0)).getIntValue("status"));
            // Handing the result back to the host must not make the page open anything further for
            // an unpaid order.
            shadowOf(host).receiveResult(intent, Activity.RESULT_OK, answer);
            idle(0);
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }

    @Test
    public void customerServiceButtonOpensChatForVipUser() throws Exception {
        // Login info marked VIP with paid order id 7, saved in the preferences before the pages
        // start.
        SpUtil.putString(context, "KEY_LOGIN_INFO", "{\"isVip\":true,\"paySucOrderIds\":\"7\"}");
        for (Class<? extends Fragment> page : Arrays.asList(HomeFragment.class, HomeFragment2.class)) {
            View button = start(page).requireView().findViewById(ViewIds.iv_user);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Counting the opened titles before and after the click shows that exactly one chat
            // opens per click.
            int opened = Unicorn.openedTitles.size();
            button.performClick();
            assertEquals(opened + 1, Unicorn.openedTitles.size());
            // The user info handed to the chat must carry the paid order id 7.
            assertTrue(Unicorn.userInfo.data.contains("7"));
        }
        // Once the login info is removed, a new page hides the button.
        SpUtil.removeKey(context, "KEY_LOGIN_INFO");
        assertEquals(View.GONE, start(HomeFragment.class).requireView().findViewById(ViewIds.iv_user).getVisibility());
    }

    /** A bought tile without a scanner: the purchase page, or customer service in service mode. */
    @Test
    public void boughtTileWithoutScannerGoesToServiceInServiceMode() throws Exception {
        // An order of type 27 is placed and paid on the server before the page starts.
        paidOrder(27);
        View tile = start(HomeFragment.class).requireView().findViewById(ViewIds.iv_wx_chat_recovery);
        // In normal mode the bought tile opens VipActivity.
        assertEquals(VipActivity.class.getName(), clickAndAwaitStart(tile).getComponent().getClassName());

        // Setting KEY_DEBUG_MODE to 1 and re-reading AppConfig switches to service mode, where the
        // same tile opens a chat instead of a screen.
        SpUtil.putString(context, "KEY_DEBUG_MODE", "1");
        AppConfig.initConfig(context);
        int opened = Unicorn.openedTitles.size();
        tile.performClick();
        await(() -> Unicorn.openedTitles.size() > opened);
        // The debug flag is removed and the config re-read, so later tests run in normal mode
        // again.
        SpUtil.removeKey(context, "KEY_DEBUG_MODE");
        AppConfig.initConfig(context);
    }

    /**
     * The ky page: a bought service tile opens the order detail where the config says so; a bought
     * scanner tile opens its scanner, also before the config has come.
     */
    @Test
    public void kyPageOpensOrderDetailForBoughtServiceTile() throws Exception {
        paidOrder(27);
        // hfDetail set to 1 sends the bought tile to OrderDetailActivity; set to 0 below, it sends
        // the tile to VipActivity.
        HomeActivity.globalConfig = config("hfDetail", "1");
        View tile = start(HomeFragment3.class).requireView().findViewById(ViewIds.iv_wx_chat_recovery);
        assertEquals(OrderDetailActivity.class.getName(), clickAndAwaitStart(tile).getComponent().getClassName());
        HomeActivity.globalConfig = config("hfDetail", "0");
        assertEquals(VipActivity.class.getName(), clickAndAwaitStart(tile).getComponent().getClassName());
        // With no config at all, the scanner entry must still open FileScannerActivity.
        HomeActivity.globalConfig = null;
        View wxFile = tile.getRootView().findViewById(ViewIds.tv_other_wx_file);
        assertEquals(FileScannerActivity.class.getName(), clickAndAwaitStart(wxFile).getComponent().getClassName());
    }

    /** The hd page: a VIP query that fails shows its error, as the other pages do. */
    @Test
    public void recoveryPageShowsAFailedQuery() throws Exception {
        // Nothing listens on port 1 of localhost, so the VIP query fails at the transport. The
        // property is changed after setup, so the test relies on the base URL being read at
        // request time. The toast shows the code and message joined by a comma.
        System.setProperty("retrive.baseUrl", "http://localhost:1/");
        start(RecoveryFragment.class).requireView().findViewById(ViewIds.iv_album_recovery).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("-1,服务器请求失败", ShadowToast.getTextOfLatestToast());
    }

    /** The hd page: a bought tile without a scanner goes to customer service once logged in. */
    @Test
    public void recoveryPageSendsBoughtTileToServiceWhenLoggedIn() throws Exception {
        paidOrder(27);
        View tile = start(RecoveryFragment.class).requireView().findViewById(ViewIds.iv_wx_chat_recovery);
        // The hd page opens RecoveryDetailActivity with EXTRA_ID set to 27, the order type, and
        // EXTRA_CHILD_ID set to 1.
        Intent detail = clickAndAwaitStart(tile);
        assertEquals(RecoveryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(27, detail.getIntExtra(recovery.RecoveryKeys.EXTRA_ID, 0));
        assertEquals(1, detail.getIntExtra(recovery.RecoveryKeys.EXTRA_CHILD_ID, 0));

        // Once VIP login info is stored, the same tile opens a chat instead of the detail screen.
        SpUtil.putString(context, "KEY_LOGIN_INFO", "{\"isVip\":true}");
        int opened = Unicorn.openedTitles.size();
        tile.performClick();
        await(() -> Unicorn.openedTitles.size() > opened);
        SpUtil.removeKey(context, "KEY_LOGIN_INFO");
    }
}
