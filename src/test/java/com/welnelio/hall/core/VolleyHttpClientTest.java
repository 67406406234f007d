/*
 * Exercises VolleyHttpClient against a JDK HttpServer on a free loopback port, with one handler
 * per path. /hello greets the form field name, /query echoes its query string, /broken answers 500
 * and /slow answers after three seconds. Asynchronous requests report through a Reporter, and
 * await alternates idling the Robolectric main looper with short sleeps until Result.done is set
 * or ten seconds pass. The synchronous GET runs on a worker thread while the test thread idles the
 * looper the same way. Each test gets a fresh server and executor, stopped in @After.
 */
package com.welnelio.hall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welnelio.hall.core.http.NetworkErrors;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.network.volley.report.Reporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * VolleyHttpClient requests against a local server; results arrive through the Reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyHttpClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private ExecutorService executor;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; base is built from the bound port after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool runs exchanges in parallel, so a sleeping /slow handler does not hold up
        // other paths.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/hello", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The regex takes the raw value after name= up to the next & and URL-decodes it, which
            // checks that 张三 survives the client's form encoding.
            String name = URLDecoder.decode(form.replaceAll(".*name=([^&]*).*", "$1"), "UTF-8");
            reply(exchange, 200, "你好," + name);
        });
        server.createContext("/query", exchange -> reply(exchange, 200, "query:" + exchange.getRequestURI().getQuery()));
        server.createContext("/broken", exchange -> reply(exchange, 500, "error"));
        server.createContext("/slow", exchange -> {
            try {
                // Three seconds outlasts the 300 ms timeout of the slow post, so the client gives
                // up first.
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "late");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // shutdownNow interrupts a /slow handler that is still sleeping; it ignores the
        // interruption and goes on to reply to a server that is already stopped.
        executor.shutdownNow();
    }

    @Test
    public void postBodyReachesRecordValue() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", "张三");
        // The reporter's key is the tag, which post derives from the path, so it reads hello.
        Result result = post("/hello", params, VolleyHttpClient.DEFAULT_TIMEOUT_MS);
        assertEquals("hello", result.key);
        assertEquals("你好,张三", result.value);
        assertNull(result.msg);
    }

    @Test
    public void failuresReachRecordErrorWithTheirCodes() throws Exception {
        Result busy = post("/broken", new HashMap<>(), VolleyHttpClient.DEFAULT_TIMEOUT_MS);
        assertEquals(NetworkErrors.SERVER_BUSY, busy.code);
        // Both the constant and its literal value 8003 are pinned, along with the string resource
        // shown to the user.
        assertEquals(8003, busy.code);
        assertEquals(context.getString(R.string.network_server_busy), busy.msg);
        assertNull(busy.value);

        // The post's own 300 ms timeout, shorter than DEFAULT_TIMEOUT_MS, must yield code 8001 and
        // the connect-timeout message.
        Result late = post("/slow", new HashMap<>(), 300);
        assertEquals(8001, late.code);
        assertEquals(context.getString(R.string.network_connect_timeout), late.msg);
    }

    @Test
    public void syncGetSendsItsParametersInTheUrl() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("name", "张三");
        String[] body = new String[1];
        // sendSyncRequest blocks until it has the body, so it runs on a worker; a one-element
        // array carries the body back out of the lambda.
        Thread worker = new Thread(() -> body[0] = VolleyHttpClient.sendSyncRequest(context, Request.Method.GET,
                base + "/query", "query", params));
        worker.start();
        long deadline = System.currentTimeMillis() + 10000;
        while (worker.isAlive() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        worker.join(1000);
        // getQuery decodes the query, so the assertion sees 张三 rather than its percent-encoded
        // form.
        assertEquals("query:name=张三", body[0]);
    }

    /** Two live screens send untagged requests; the first is destroyed. */
    @Test
    public void cancellingOneScreenLeavesTheOtherScreensRequestsAndForgetsIt() throws Exception {
        // Two ContextWrapper objects around the same application are distinct keys, so the client
        // treats them as two screens.
        Context first = new ContextWrapper(context);
        Context second = new ContextWrapper(context);
        Map<String, String> params = new HashMap<>();
        params.put("name", "张三");
        Result firstResult = new Result();
        Result secondResult = new Result();
        // The tag is null, so cancelling must go by context, not by tag.
        VolleyHttpClient.sendPostRequest(first, null, base + "/hello", params, firstResult);
        VolleyHttpClient.sendPostRequest(second, null, base + "/hello", params, secondResult);
        // Cancelled straight after sending, before the main looper has been idled at all.
        VolleyHttpClient.cancelPendingRequests(first);

        await(secondResult, "/hello");
        assertEquals("你好,张三", secondResult.value);
        // The first reporter is never called, neither with a value nor with an error.
        assertFalse(firstResult.done);
        // pendingRequests is private and static (read with a null target), so reflection checks
        // that cancelling also drops the context's entry.
        Field pending = VolleyHttpClient.class.getDeclaredField("pendingRequests");
        pending.setAccessible(true);
        assertFalse(((Map<?, ?>) pending.get(null)).containsKey(first));
    }

    private Result post(String path, Map<String, String> params, int timeoutMs) throws InterruptedException {
        Result result = new Result();
        // The tag is the path without its leading slash: /hello gives hello.
        String tag = path.substring(1);
        VolleyHttpClient.sendPostRequest(context, tag, base + path, params, result, timeoutMs);
        await(result, path);
        return result;
    }

    private static void await(Result result, String path) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no result for " + path, result.done);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        // The length is the UTF-8 byte count, not the char count: 你好,张三 is 5 chars but 13 bytes.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Records either outcome; done is volatile and written last, so a thread that reads done as
     * true also sees key, value, code and msg.
     */
    private static class Result implements Reporter {
        volatile boolean done;
        String key;
        Object value;
        int code;
        String msg;

        @Override
        public void recordValue(String key, Object value) {
            this.key = key;
            this.value = value;
            done = true;
        }

        @Override
        public void recordError(String key, int code, String msg) {
            this.key = key;
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }
}
