/*
 * Runs a JDK HttpServer on a free loopback port, sends PostRequests to it through HTTPServer and
 * then reads what arrived. The server's handler queues each request body in bodies and answers
 * with "answer of" plus the path. It sends an empty body for /empty and status 404 for /missing.
 * PostRequest's handler queues each BaseResponse in answers. Both queues are filled on other
 * threads, so the tests poll them with timeouts instead of reading them at once.
 */
package com.prisatra.sdk.adsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** PostRequest's form body and what HTTPServer hands back to it. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * A capacity of four covers each test's requests; add throws if a queue ever fills.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<BaseResponse> answers = new ArrayBlockingQueue<>(4);
    private final HttpServer server = server();

    @After
    public void stop() {
        server.stop(0);
    }

    private HttpServer server() {
        try {
            // Port 0 lets the system pick a free port, which is read back later through
            // getAddress.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                String path = exchange.getRequestURI().getPath();
                byte[] body = path.equals("/empty") ? new byte[0] : ("answer of " + path).getBytes("UTF-8");
                // A length of -1 tells HttpServer that no body follows, whereas 0 would mean a
                // chunked body of unknown length.
                exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            });
            server.start();
            return server;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void post(String path, HashMap<String, String> params) {
        // The method reference answers::add is what PostRequest receives as its response handler,
        // so every response it hands over becomes a queue entry.
        PostRequest request = new PostRequest(answers::add);
        request.setHost("http://127.0.0.1:" + server.getAddress().getPort()).setPath(path).setParams(params);
        HTTPServer.getInstance().doRequest(request);
    }

    @Test
    public void emptyPairsAreLeftOutOfTheFormBodyAndValuesAreEncoded() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaid", "7");
        params.put("appkey", "");
        params.put("", "x");
        post("/iad/adplatformpriority", params);
        // Both the empty value and the empty key are dropped, which leaves one pair in the body.
        assertEquals("mediaid=7", bodies.poll(5, TimeUnit.SECONDS));
        BaseResponse answer = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(200, answer.code);
        assertEquals("answer of /iad/adplatformpriority", answer.msg);
        params.clear();
        params.put("eventtime", "2026-12-13 02:33&a=b 游戏");
        post("/eventcollect", params);
        // Spaces are encoded as %20, not +, and ':', '&', '=' and the UTF-8 bytes of non-ASCII
        // characters are percent-encoded, so the value cannot split into extra pairs.
        assertEquals("eventtime=2026-12-13%2002%3A33%26a%3Db%20%E6%B8%B8%E6%88%8F", bodies.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anEmptyBodyIsDroppedAndAnotherCodeIsReportedWithItsCode() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", "1");
        // The two posts may run in parallel on HTTPServer's two threads, so their order of arrival
        // is not fixed.
        post("/empty", params);
        post("/missing", params);
        // The first answer to arrive is expected to be the 404, since the empty 200 should produce
        // no entry.
        BaseResponse answer = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(404, answer.code);
        assertEquals("answer of /missing", answer.msg);
        // The 300 ms poll gives a late answer from /empty time to show up; the test expects none
        // to come.
        assertTrue("the empty 200 answer reached no one", answers.poll(300, TimeUnit.MILLISECONDS) == null);
    }
}
