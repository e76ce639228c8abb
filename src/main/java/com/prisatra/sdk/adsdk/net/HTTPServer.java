/*
 * doRequest queues each request on a shared pool of two threads, so at most two requests run at
 * once. Callbacks fire on those worker threads, not on the main thread. execute opens the
 * connection, copies the headers, sends the body, reads the whole response into memory and reports
 * through the request's mHttpResponseHandler. readAll drains a stream, and getInstance hands out
 * one lazily created instance per process.
 */
package com.prisatra.sdk.adsdk.net;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executes every request of the SDK off the main thread: a POST with the request's data as a form
 * body when it has one, else a GET. HTTP 200 goes to onSuccess, any other code to onFailure, and
 * an I/O error to onFailure with code -1. A download request writes the body into mFilePath.
 */
public class HTTPServer {

    private static HTTPServer httpServer;

    /**
     * With two worker threads, later requests wait in a queue in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized HTTPServer getInstance() {
        if (httpServer == null) {
            httpServer = new HTTPServer();
        }
        return httpServer;
    }

    public void doRequest(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    private void execute(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A null headerInfo throws here, and the catch below reports it through onFailure with
            // code -1.
            for (Map.Entry<String, String> header : request.headerInfo.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they supplied.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(request.data);
                out.close();
            }
            int code = connection.getResponseCode();
            // For codes of 400 and above the body is on the error stream, because getInputStream
            // throws for them.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can return null, for example when there is no body, and that case
            // yields an empty text.
            byte[] body = in == null ? new byte[0] : readAll(in);
            // Only a 200 is written to the file; the same bytes are still decoded and passed to
            // onSuccess afterwards.
            if (code == 200 && request.mDownload && request.mFilePath != null) {
                FileOutputStream file = new FileOutputStream(request.mFilePath);
                file.write(body);
                file.close();
            }
            String text = new String(body, "UTF-8");
            if (code == 200) {
                request.mHttpResponseHandler.onSuccess(code, text);
            } else {
                request.mHttpResponseHandler.onFailure(code, text);
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null on.
            request.mHttpResponseHandler.onFailure(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until the end of the stream. The whole body is held in memory, so a
        // large download costs that much heap.
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
