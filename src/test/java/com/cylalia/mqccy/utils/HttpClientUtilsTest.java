/*
 * Runs HttpClientUtils against a local JDK HttpServer. The server records each request in seen and
 * answers with OK, with REFUSED for /refused, or with status 500 for /broken. Replies reach the
 * got list through the paused main looper, which await idles until enough replies have arrived.
 * The tests cover form posts led by the stored session id, static posts with a callback, GET query
 * parameters and multipart upload.
 */
package com.cylalia.mqccy.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylalia.mqccy.model.SimpleSessionModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilsTest {
    static final String OK = "{\"code\":20000,\"isSuccess\":true,\"message\":\"ok\",\"data\":\"d\"}";
    /**
     * A refusal has no data field. The static post delivers null for it, which the callback
     * records as the text "null".
     */
    static final String REFUSED = "{\"code\":-1,\"isSuccess\":false,\"message\":\"no\"}";
    HttpServer server;
    String base;
    /** The last request: method, decoded query, content type and body, one a line. */
    volatile String seen;
    final List<String> got = new ArrayList<>();
    /**
     * Records each success's text, or the word failed, in arrival order, so a test can compare the
     * whole sequence at once.
     */
    final HttpClientUtils.GetDataCallback callback = new HttpClientUtils.GetDataCallback() {
        public void success(String s) { got.add(String.valueOf(s)); }
        public void failed(String... a) { got.add("failed"); }
    };

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getQuery() gives null when the URL has no query, which is why the POST assertions
            // expect the text null there.
            seen = ex.getRequestMethod() + "\n" + ex.getRequestURI().getQuery() + "\n"
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String path = ex.getRequestURI().getPath();
            byte[] reply = (path.equals("/refused") ? REFUSED : OK).getBytes(UTF_8);
            // /broken still sends OK's body, so only the 500 status makes the call fail.
            ex.sendResponseHeaders(path.equals("/broken") ? 500 : 200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Replies come through the paused main looper: idle it until n have arrived. */
    void await(int n) throws InterruptedException {
        // The loop gives up after ten seconds. Each round drains the main looper, then sleeps 10
        // ms while the server thread answers.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (got.size() >= n) return;
            Thread.sleep(10);
        }
        fail("no reply after " + got);
    }

    @Test
    public void postWithListenerSendsStoredSessionFirst() throws Exception {
        SimpleSessionModel session = new SimpleSessionModel();
        session.setSessionId("s-1");
        // The session stored in the global cache is sent as session_id, ahead of the caller's own
        // parameters.
        GlobleCache.getInst().storeSession(session);
        HttpClientUtils http = new HttpClientUtils();
        http.postRequest(base + "/login", Map.of("oaid", "a b"));
        // The app sets its listener after posting, so the reply must come later.
        http.setOnGetData(got::add);
        await(1);
        assertEquals(OK, got.get(0));
        // The body is form-encoded UTF-8, and the space in "a b" arrives as +.
        assertEquals("POST\nnull\napplication/x-www-form-urlencoded; charset=UTF-8\nsession_id=s-1&oaid=a+b", seen);
    }

    @Test
    public void staticPostPassesSuccessNullsRefusalAndFailsOnHttpError() throws Exception {
        // Each call waits for its reply before the next one starts, so got follows request order.
        HttpClientUtils.postRequest(base + "/ok", null, callback);
        await(1);
        HttpClientUtils.postRequest(base + "/refused", null, callback);
        await(2);
        HttpClientUtils.postRequest(base + "/broken", null, callback);
        await(3);
        assertEquals(Arrays.asList(OK, "null", "failed"), got);
    }

    @Test
    public void getSendsParametersAsQuery() throws Exception {
        HttpClientUtils.get(base + "/list", Map.of("word", "成语", "n", 2), callback);
        await(1);
        assertEquals(OK, got.get(0));
        String query = seen.split("\n")[1];
        // Only containment is checked because the order of the map's entries isn't fixed. The
        // query is read decoded, so word=成语 appears as plain text.
        assertTrue(seen, seen.startsWith("GET\n") && query.contains("word=成语") && query.contains("n=2"));
    }

    @Test
    public void uploadSendsStringAndFileParts() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "file-bytes".getBytes(UTF_8));
        // Each file is sent as a part named uploadfile plus its index in the list, carrying the
        // file's own name, beside one text part per parameter.
        HttpClientUtils.uplodFile(base + "/up", List.of(file.getPath()), Map.of("title", "标题"), callback);
        await(1);
        assertEquals(OK, got.get(0));
        assertTrue(seen, seen.startsWith("POST\nnull\nmultipart/form-data; boundary="));
        assertTrue(seen, seen.contains("name=\"title\"") && seen.contains("\r\n\r\n标题\r\n"));
        assertTrue(seen, seen.contains("name=\"uploadfile0\"; filename=\"" + file.getName() + "\"")
                && seen.contains("\r\n\r\nfile-bytes\r\n"));
    }
}
