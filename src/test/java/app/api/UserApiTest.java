/*
 * Drives UserApi and related request classes end to end against an in-process BackendServer on a
 * free port. Each test checks both what reaches the server and what comes back through the
 * callbacks. Before each test a fresh server starts, the retrive.baseUrl system property is
 * pointed at it, and a fixed device id is saved before UserApi is built. The Result helper keeps
 * idling the main looper until a callback lands. It records a failure as the code and message
 * joined by a colon, so a transport failure can be compared as one string.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yqtech.common.http.ResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import common.AppConfig;
import http.HttpClient;
import order.OrderInfoUploader;
import prefs.SpUtil;
import server.BackendServer;

/**
 * The app's API classes against the backend stand-in, started in-process with the base-URL
 * setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private BackendServer server;
    private Context context;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports the one it chose, so the
        // tests need no fixed port.
        server = BackendServer.start(0);
        // Set before anything below is initialised, so every request in the test goes to this
        // server.
        System.setProperty("retrive.baseUrl", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        AppConfig.initConfig(context);
        // A fixed device id; the feedback test expects the feedback and the click event to reach
        // the server with the same deviceId.
        SpUtil.saveAndroidId(context, "a1b2c3");
        api = new UserApi(context);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test does not inherit the address of a stopped server.
        System.clearProperty("retrive.baseUrl");
    }

    /** Collects what a ResultCallback is given, running the main looper until it is called. */
    static class Result implements HttpClient.ResultCallback {
        /**
         * Set from a callback and read by the polling loop, so the value goes through an
         * AtomicReference to be visible across threads.
         */
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onSuccess(ResponseData response) {
            got.set(response);
        }

        @Override
        public void onFailure(int code, String msg) {
            // A failure is stored as the string "code:msg", so a String result means the failure
            // path and a ResponseData result means the success path.
            got.set(code + ":" + msg);
        }

        Object await() throws InterruptedException {
            // Up to 1000 rounds of idling and a 10 ms sleep bound the wait to about 10 s; if
            // nothing arrives, null is returned.
            for (int i = 0; i < 1000 && got.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return got.get();
        }

        JSONObject data() throws InterruptedException {
            // The cast throws ClassCastException when the failure path was taken, because that
            // path stores a String.
            ResponseData r = (ResponseData) await();
            // Code 1 is the backend's success code; if the code differs, the assertion message
            // carries the reply's msg.
            assertEquals(r.getMsg(), 1, r.getCode());
            // The reply's data is a JSON string, parsed here so that tests can read its fields.
            return JSON.parseObject(r.getData());
        }
    }

    @Test
    public void feedbackAndTrackedClickReachTheServer() throws Exception {
        Result feedback = new Result();
        // data() is called only to wait and to assert success; the stored feedback is then read
        // back from the server's own list.
        api.sendFeedback("13800000000", "扫描太慢", feedback);
        feedback.data();
        JSONObject stored = server.feedback().get(0);
        assertEquals("扫描太慢", stored.getString("content"));
        assertEquals("13800000000", stored.getString("mobile"));

        // trackButtonClick takes no callback, so the loop below polls the server's event list for
        // up to about 5 s instead.
        BuriedPointTracker.trackButtonClick(context, "my-dd");
        for (int i = 0; i < 500 && server.events().isEmpty(); i++) {
            Thread.sleep(10);
        }
        JSONObject event = server.events().get(0);
        assertEquals("my-dd", event.getString("btnId"));
        // btnType 1 is what the server must record for this click; the matching deviceId shows
        // that both requests carry the id saved in setUp.
        assertEquals(1, event.getIntValue("btnType"));
        assertEquals(stored.getString("deviceId"), event.getString("deviceId"));
    }

    @Test
    public void loginBySmsNeedsTheCodeSentAndGivesTheUser() throws Exception {
        Result sent = new Result();
        // The code the server generated for this number is read straight from the server.
        api.sendCode(Map.of("mobile", "13800000001"), sent);
        sent.await();
        String code = server.smsCode("13800000001");

        Result wrong = new Result();
        // Prefixing x gives a code that cannot match. The server still answers, so this goes
        // through onSuccess with code 0 rather than through onFailure.
        api.loginBySms(Map.of("mobile", "13800000001", "code", "x" + code), wrong);
        assertEquals(0, ((ResponseData) wrong.await()).getCode());

        Result login = new Result();
        api.loginBySms(Map.of("mobile", "13800000001", "code", code), login);
        assertEquals("13800000001", login.data().getString("mobile"));

        Result info = new Result();
        // Run after the login, this expects the logged-in user's data, with isVip still false
        // because nothing has been paid.
        api.getUserInfo(true, info);
        JSONObject user = info.data();
        assertEquals("13800000001", user.getString("mobile"));
        assertFalse(user.getBooleanValue("isVip"));
    }

    @Test
    public void ordersArePagedBoundAndBoughtOnlyOnceMarkedPaid() throws Exception {
        AtomicReference<Object> submitted = new AtomicReference<>();
        // OrderInfoUploader takes an ObjectCallback, so this test polls its own reference with the
        // same idle-and-sleep loop that Result.await uses.
        new OrderInfoUploader(context).submit(Map.of("orderType", 4, "money", 19.9), new HttpClient.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                submitted.set(response);
            }

            @Override
            public void onFailure(int code, String message) {
                submitted.set(message);
            }
        }, false);
        for (int i = 0; i < 1000 && submitted.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // On success the response is the raw reply text, and its data.id is the new order's id
        // used by every step below.
        long id = JSON.parseObject((String) submitted.get()).getJSONObject("data").getLongValue("id");
        // fetchOrderInfo returns the reply text directly, with no callback, and its orderType must
        // match the 4 that was submitted.
        assertEquals(4, JSON.parseObject(new OrderInfoUploader(context).fetchOrderInfo(id)).getJSONObject("data").getIntValue("orderType"));

        Result page = new Result();
        api.getOrderPage(true, Map.of("page", 1, "limit", 100), page);
        // The server is fresh and the limit is 100, so the new order is expected as the first
        // entry of the list.
        assertEquals(id, page.data().getJSONArray("list").getJSONObject(0).getLongValue("id"));

        Result bind = new Result();
        api.bindOrder(true, Map.of("id", id, "mobile", "13800000002"), bind);
        bind.data();
        assertEquals("13800000002", server.order(id).getString("mobile"));

        Result unpaid = new Result();
        // Before markPaid, the purchase check for order type 4 must report not VIP.
        api.checkBuyVip(true, Map.of("orderTypes", "4"), unpaid);
        assertFalse(unpaid.data().getBooleanValue("isVip"));

        // markPaid changes the order on the server itself; the next check must report VIP and give
        // this order's id as the orderIds string.
        server.markPaid(id);
        Result paid = new Result();
        api.checkBuyVip(true, Map.of("orderTypes", "4"), paid);
        JSONObject vip = paid.data();
        assertTrue(vip.getBooleanValue("isVip"));
        assertEquals(String.valueOf(id), vip.getString("orderIds"));
    }

    @Test
    public void userCasesPriceGroupsAndFileUploadComeBack() throws Exception {
        // The case is added straight on the server, so the page request has exactly one entry to
        // return.
        server.addUserCase("找回照片", "三天前删除的照片已恢复");
        Result cases = new Result();
        api.getUserCasePage(true, Map.of("page", 1, "limit", 10), cases);
        assertEquals("找回照片", cases.data().getJSONArray("list").getJSONObject(0).getString("title"));

        Result prices = new Result();
        // fetchPriceGroups is given null as its first argument; its reply nests a second data
        // object, which holds priceList.
        new BuriedPointTracker(context).fetchPriceGroups(null, prices);
        assertNotNull(prices.data().getJSONObject("data").getJSONArray("priceList"));

        // Non-ASCII content written as UTF-8 lets the byte comparison below show that the upload
        // keeps the bytes unchanged.
        File file = File.createTempFile("log", ".txt");
        Files.write(file.toPath(), "日志".getBytes(StandardCharsets.UTF_8));
        Result upload = new Result();
        // upload.await() only waits; the check that follows compares the bytes the server stored
        // under the given name with the local file.
        api.uploadUserFile(context, "logs/a.txt", file, true, upload);
        upload.await();
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.uploadedFile("logs/a.txt"));
    }

    @Test
    public void aPostAndAnUploadWithoutParamsAreStillSent() throws Exception {
        Result post = new Result();
        // With both null arguments the request must still be sent and a callback must fire; either
        // outcome is accepted.
        HttpClient.getInstance(context).postJson(server.baseUrl() + "yquserfeedback", null, null, post);
        assertNotNull(post.await());
        Result upload = new Result();
        // An empty temp file and null params; the test checks only that a callback arrives.
        HttpClient.getInstance(context).uploadFile(server.baseUrl() + "general/uploadFile", null, File.createTempFile("log", ".txt"), upload);
        assertNotNull(upload.await());
    }

    @Test
    public void aServerThatIsDownGivesTheFailurePath() throws Exception {
        // Stopping the server first makes the request fail at the transport, which reaches
        // onFailure as code -1 with the client's own message.
        server.stop();
        Result feedback = new Result();
        api.sendFeedback("13800000000", "x", feedback);
        assertEquals("-1:服务器请求失败", feedback.await());
    }
}
