/*
 * Tests HttpHelper against a real HTTP server on the loopback address. The server is started
 * before each test and stopped after it. Its handler echoes the method, the query, the X-Id header
 * and the body as one line, so each assertion reads exactly what the helper sent. Every plain
 * reply also sets a cookie. The path /missing answers 404 and /old redirects. One test covers
 * query merging for GET, form and JSON bodies for POST, redirect following and the mapping of
 * errors. The other checks that the request log masks header values and the body.
 */
package cc.quicklogin.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.util.Logger;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    HttpServer server;
    String base;

    /** Echoes method, query, X-Id header and body on one line; /missing answers 404, /old redirects. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. Because base is built from the bound port
        // after start, tests never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/old")) {
                // base is read when a request arrives, which is always after startServer has
                // assigned it.
                exchange.getResponseHeaders().add("Location", base + "/new?from=old");
                // A length of -1 sends no body, so the helper reaches /new only by following the
                // Location header itself.
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            // getQuery() and getFirst() give null when absent, and null prints as "null". So "POST
            // null null q=a+b" means no query string and no X-Id header.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Id") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "s=1");
            // A 404 reply still carries the echo, so only the status code can make the helper
            // fail.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getsAndPostsToALocalServer() throws Exception {
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        JSONObject params = new JSONObject().put("q", "a b");

        // The params are encoded into the query and appended after the existing v=1, with the
        // space encoded as '+'. The body stays empty, so the echo ends in a trailing space.
        HttpResponse got = http.request(null, new HttpRequestParams(base + "/x?v=1", true, true,
                Collections.singletonMap("X-Id", "7"), params, ""));
        assertEquals("GET v=1&q=a+b 7 ", got.getBody());
        assertEquals("s=1", got.getCookie());

        // With the form content type, the same params go URL-encoded into the body and the query
        // stays null.
        assertEquals("POST null null q=a+b", http.request(null, base + "/x", "post", params, null,
                "application/x-www-form-urlencoded").getBody());
        // With the JSON content type, the params are sent as JSON text in the body.
        assertEquals("POST null null {\"q\":\"a b\"}", http.request(null, base + "/x", "post", params, null,
                "application/json").getBody());
        // The query seen is the one from the Location header, which proves the redirect to /new
        // was followed.
        assertEquals("GET from=old null ", http.request(null, base + "/old", "get", null, null, null).getBody());
        try {
            http.request(null, base + "/missing", "get", null, null, null);
            fail();
        } catch (WebException e) {
            // A 404 becomes a WebException carrying NETWORK_ERROR, and its message holds both the
            // status code and the reason phrase.
            assertSame(ErrorCodes.NETWORK_ERROR, e.error);
            assertEquals("网络请求失败，状态码：404，原因：Not Found", e.getMsg());
        }
    }

    @Test
    public void headerValuesAndBodyStayOutOfTheRequestLog() throws Exception {
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).request(null, base + "/x", "post",
                Collections.singletonMap("X-Id", "tok7"), new JSONObject().put("pwd", "pw7"), null, "application/json");
        // Only the first entry under Logger.TAG is checked, which is the line logged for this
        // request.
        String logged = ShadowLog.getLogsForTag(Logger.TAG).get(0).msg;
        // The URL and header names stay readable, while the header value and the whole body are
        // replaced by asterisks.
        assertEquals("正在执行请求：" + base + "/x，请求Header为：X-Id:******;，请求Body为：******", logged);
    }
}
