/*
 * Runs every mine page through login, membership, logout and deletion, complaint and feedback, and
 * profile rows, each parameter row giving the ids and texts that differ between pages. setUp
 * starts a fresh backend, points retrive.baseUrl at it and seeds the device id, the unlogged name
 * and HomeActivity.globalConfig before any page opens; tearDown undoes them. Tests call open
 * first, tap through click, which moves the clock past the double-tap window, and pick up each
 * opened screen with start, which consumes the next started intent. Many steps depend on earlier
 * ones, such as login before logout, and pausing then resuming the host so the page refreshes.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qiyukf.unicorn.api.Unicorn;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.recovery.wnhfw.R;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yqtech.common.http.ResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.api.UserApi;
import app.resources.ViewIds;
import common.AppConfig;
import http.HttpClient;
import prefs.SpUtil;
import server.BackendServer;

/**
 * The four channels' mine pages, each hosted in an activity, against the backend stand-in. Every
 * row is the page's own view clicked; the screens it opens are started from the intent it sends.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MinePagesTest {

    /**
     * Used for login, for the complaint and feedback forms, and to check that the user is gone
     * from the backend.
     */
    static final String MOBILE = "13800000000";

    /**
     * MineFragment shows the phone number, while the others show an ID built from the saved name
     * 1234567 with an Lg prefix, with or without ID:. MineFragment3 alone has loginEntrySwitch 1
     * and runs its dialog action from tv_cancel; a versionView of 0 means the page has no debug
     * toggle row.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pages() {
        // page, the config's loginEntrySwitch that lets it open login, login entry, the view showing
        // the user and what it shows, account rows on the settings screen (else on the page), the
        // dialog button running the action, free-use row, hotline row, version row, feedback row
        return Arrays.asList(new Object[][]{
                {MineFragment.class, 0, ViewIds.tv_2login, ViewIds.tv_logined_num, "登录手机号:" + MOBILE,
                        false, ViewIds.tv_confirm, ViewIds.tv_mian_js, ViewIds.tv_customer_phone, 0, false},
                {MineFragment2.class, 0, ViewIds.iv_touxiang, ViewIds.tv_id, "ID:Lg1234567",
                        true, ViewIds.tv_confirm, ViewIds.tv_freeuse, ViewIds.ll_customer_phone, ViewIds.tv_version, true},
                {MineFragment3.class, 1, ViewIds.iv_touxiang, ViewIds.tv_id, "Lg1234567",
                        false, ViewIds.tv_cancel, ViewIds.tv_freeuse, ViewIds.tv_customer_phone, ViewIds.tv_version_txt, true},
                {MinePageFragment.class, 0, ViewIds.iv_touxiang, ViewIds.tv_id, "ID:Lg1234567",
                        true, ViewIds.tv_confirm, ViewIds.tv_freeuse, ViewIds.tv_customer_phone, ViewIds.tv_version, true},
        });
    }

    private final Class<? extends Fragment> pageClass;
    private final int loginEntrySwitch, loginView, idView, confirmButton, freeUseView, hotlineView, versionView;
    private final String shownId;
    private final boolean viaSettings, feedbackRow;

    /**
     * Rebuilt for every test: a new server, host and page per run.
     */
    private BackendServer server;
    private Application app;
    private ActivityController<FragmentActivity> host;
    private Fragment page;

    public MinePagesTest(Class<? extends Fragment> pageClass, int loginEntrySwitch, int loginView, int idView,
            String shownId, boolean viaSettings, int confirmButton, int freeUseView, int hotlineView,
            int versionView, boolean feedbackRow) {
        this.pageClass = pageClass;
        this.loginEntrySwitch = loginEntrySwitch;
        this.loginView = loginView;
        this.idView = idView;
        this.shownId = shownId;
        this.viaSettings = viaSettings;
        this.confirmButton = confirmButton;
        this.freeUseView = freeUseView;
        this.hotlineView = hotlineView;
        this.versionView = versionView;
        this.feedbackRow = feedbackRow;
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps SMS codes, complaints and feedback from earlier tests out of
        // the get(0) lookups below.
        server = BackendServer.start(0);
        // The app's requests go to this base URL; the failing deletion case swaps it for an
        // unreachable one and back.
        System.setProperty("retrive.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppConfig.initConfig(app);
        SpUtil.saveAndroidId(app, "a1b2c3");
        // This saved name is what the pages show as Lg1234567 in shownId.
        SpUtil.putString(app, "key_unlogin_name", "1234567");
        // The price config carries the values the pages read: the login entry switch for this row,
        // 24 free hours and the hotline number the dial test expects.
        PriceWrap config = new PriceWrap();
        config.data = new PriceWrap.DataBean();
        config.data.loginEntrySwitch = loginEntrySwitch;
        config.data.hoursOfFreeUse = 24;
        config.data.serviceTel = "4001002000";
        HomeActivity.globalConfig = config;
        // openedTitles is static, so clearing it lets the member test see only its own openings.
        Unicorn.openedTitles.clear();
    }

    @After
    public void tearDown() {
        // The global config is static and the base URL a system property, so both are reset to
        // keep runs independent.
        HomeActivity.globalConfig = null;
        server.stop();
        System.clearProperty("retrive.baseUrl");
    }

    private void open() throws Exception {
        // A plain FragmentActivity hosts the page; commitNow adds it synchronously, so its view
        // exists when open returns.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = pageClass.getDeclaredConstructor().newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of running main-looper work and sleeping 10 ms, about 10 seconds in
        // all; the final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** A tap, 600 ms after the one before (taps closer than 500 ms are dropped as double taps). */
    private static void click(View root, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        root.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private Intent started() {
        // Takes the next activity start recorded on the application and removes it from the queue,
        // so each start is read once.
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends android.app.Activity> T start(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the intent the page sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private boolean showsUser() {
        View view = page.getView().findViewById(idView);
        // Visibility and the exact text must both match, so a hidden view holding the right text
        // counts as not showing the user.
        return view.getVisibility() == View.VISIBLE && shownId.equals(((TextView) view).getText().toString());
    }

    /** Logs in from the page's login entry with the SMS code the backend sent, then returns to the page. */
    private void login() throws Exception {
        click(page.getView(), loginView);
        LoginActivity login = start(LoginActivity.class);
        login.etPhone.setText(MOBILE);
        // The code is read from the server once it has one for this number, so the send-code tap
        // must reach the backend.
        click(login.getWindow().getDecorView(), R.id.tv_send_code);
        await(() -> server.smsCode(MOBILE) != null);
        login.etCode.setText(server.smsCode(MOBILE));
        click(login.getWindow().getDecorView(), ViewIds.tv_login);
        await(login::isFinishing);
        // Pausing and resuming the host lets the page refresh after the login screen finishes.
        host.pause().resume();
    }

    private static void confirm(int button) {
        // Acts on whichever dialog opened last, so it must directly follow the click that opened
        // it.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The screen holding the logout and account-deletion rows. */
    private View accountScreen() {
        if (!viaSettings) {
            return page.getView();
        }
        click(page.getView(), ViewIds.tv_setting);
        // Each call taps the settings row again and builds a fresh SettingActivity, so every
        // account action gets its own screen.
        return start(com.yq.retrive.ui.activity.setting.SettingActivity.class).getWindow().getDecorView();
    }

    @Test
    public void loginBySmsCodeShowsTheUser() throws Exception {
        open();
        assertFalse(showsUser());
        login();
        assertTrue(showsUser());
        // A successful login also broadcasts login_success.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "login_success".equals(i.getAction())));
    }

    @Test
    public void memberOnlyRowRefusesANonMemberAndOpensServiceForAMember() throws Exception {
        // KEY_LOGIN_INFO holds the login JSON the row reads; with isVip false it must show a toast
        // and open no service window.
        SpUtil.putString(app, "KEY_LOGIN_INFO", "{\"isVip\":false}");
        open();
        click(page.getView(), ViewIds.tv_online_customer);
        assertEquals("请开通会员", ShadowToast.getTextOfLatestToast());
        assertTrue(Unicorn.openedTitles.isEmpty());

        // With isVip true and paySucOrderIds 7, the row opens one window titled 客服 and passes user
        // data that contains the order number 7.
        SpUtil.putString(app, "KEY_LOGIN_INFO", "{\"isVip\":true,\"paySucOrderIds\":\"7\"}");
        click(page.getView(), ViewIds.tv_online_customer);
        assertEquals(List.of("客服"), Unicorn.openedTitles);
        assertTrue(Unicorn.userInfo.data.contains("订单号ss：7"));
        // After a refresh, pages that have tv_vip label the member, and pages without it skip this
        // check.
        host.pause().resume();
        TextView vip = page.getView().findViewById(ViewIds.tv_vip);
        if (vip != null) {
            assertEquals("会员用户", vip.getText().toString());
        }
    }

    /**
     * Logout forgets the user here; so does deletion, which MineFragment does on the device alone
     * (logout sent) and the other pages on the backend, which then knows the device only
     * (MineFragment3 only once the backend has it).
     */
    @Test
    public void logoutAndAccountDeletionClearTheUser() throws Exception {
        open();
        login();
        click(accountScreen(), ViewIds.tv_logout);
        confirm(confirmButton);
        // isFakeLogin false after the confirmation means the saved login is gone.
        assertFalse(SpUtil.isFakeLogin(app));
        host.pause().resume();
        assertFalse(showsUser());

        login();
        // Cleared so the logout broadcast checked below can only come from the deletion.
        shadowOf(app).clearBroadcastIntents();
        if (pageClass == MineFragment3.class) {
            // A deletion that does not reach the backend says so and keeps the user logged in.
            System.setProperty("retrive.baseUrl", "http://127.0.0.1:1/");
            click(accountScreen(), ViewIds.tv_logoff);
            confirm(confirmButton);
            // The failure toast arrives asynchronously, and the user must still be logged in
            // afterwards.
            await(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(SpUtil.isFakeLogin(app));
            System.setProperty("retrive.baseUrl", server.baseUrl());
        }
        click(accountScreen(), ViewIds.tv_logoff);
        confirm(confirmButton);
        await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.isFakeLogin(app));
        // MineFragment deletes on the device only, so its proof is the logout broadcast, and the
        // backend is not asked.
        if (pageClass == MineFragment.class) {
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "logout".equals(i.getAction())));
            return;
        }
        AtomicReference<ResponseData> known = new AtomicReference<>();
        // The other pages are checked by asking the backend as this device: its user info must no
        // longer carry the phone number. A failed request leaves known null, so the await then
        // fails the test.
        new UserApi(app).getUserInfo(false, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData response) {
                known.set(response);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        await(() -> known.get() != null);
        assertFalse(String.valueOf(known.get().getData()).contains(MOBILE));
    }

    @Test
    public void feedbackAndComplaintReachTheBackend() throws Exception {
        open();
        click(page.getView(), ViewIds.tv_jianguan);
        android.app.Activity complaint = start(com.yq.retrive.ui.activity.complain.RegulatoryComplaintsActivity.class);
        ((EditText) complaint.findViewById(ViewIds.et_note)).setText("恢复后文件打不开");
        ((EditText) complaint.findViewById(ViewIds.et_tel)).setText(MOBILE);
        click(complaint.getWindow().getDecorView(), ViewIds.tv_submit);
        await(complaint::isFinishing);
        // get(0) relies on the fresh server per test holding only this complaint.
        assertEquals("恢复后文件打不开", server.complaints().get(0).getString("content"));
        assertEquals(MOBILE, server.complaints().get(0).getString("mobile"));

        // Only pages with a feedback row are checked for it; MineFragment has none.
        if (feedbackRow) {
            click(page.getView(), ViewIds.tv_feedback);
            android.app.Activity feedback = start(com.yq.retrive.ui.feedback.FeedBackActivity.class);
            ((RadioButton) feedback.findViewById(ViewIds.checkbox_1)).setChecked(true);
            ((EditText) feedback.findViewById(ViewIds.ed_feed)).setText("照片没有找回");
            ((EditText) feedback.findViewById(ViewIds.ed_phone)).setText(MOBILE);
            click(feedback.getWindow().getDecorView(), ViewIds.tv_submit);
            await(feedback::isFinishing);
            // With checkbox_1 checked, the stored content is expected as 恢复失败： followed by the
            // typed text.
            assertEquals("恢复失败：照片没有找回", server.feedback().get(0).getString("content"));
            assertEquals(MOBILE, server.feedback().get(0).getString("mobile"));
        }
    }

    @Test
    public void profileRowsClaimFreeUseDialAndOpenAgreementsAndTheVersionRowTogglesDebug() throws Exception {
        open();
        click(page.getView(), freeUseView);
        // The first claim succeeds, and a second tap on the same row must report 已领取, so the claim
        // is remembered between taps.
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page.getView(), freeUseView);
        await(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));

        click(page.getView(), hotlineView);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the serviceTel set in setUp.
        assertEquals("tel:4001002000", dial.getDataString());

        click(page.getView(), ViewIds.tv_service);
        Intent agreement = started();
        // The service row's title may be either agreement name depending on the page, and its
        // content must not be empty.
        assertTrue(agreement.getStringExtra("KEY_TITLE").matches("(服务|用户)协议"));
        assertNotEquals("", agreement.getStringExtra("KEY_CONTENT"));
        click(page.getView(), ViewIds.tv_privacy);
        assertEquals("隐私协议", started().getStringExtra("KEY_TITLE"));

        // A versionView of 0 marks a page without the toggle; five taps, each 600 ms apart through
        // click, must flip service mode from whatever it was.
        if (versionView != 0) {
            boolean debug = AppConfig.isServiceMode();
            for (int i = 0; i < 5; i++) {
                click(page.getView(), versionView);
            }
            assertNotEquals(debug, AppConfig.isServiceMode());
        }
    }
}
