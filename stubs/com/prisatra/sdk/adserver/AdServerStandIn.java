package com.prisatra.sdk.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's ad server (not the real one), on 127.0.0.1. It answers the three paths
 * the SDK posts to from a data file (adserver.json beside it, or the JSON given): the priority
 * list per app key, and the ads it holds per adtype. Events posted to /eventcollect are kept so a
 * run can show what was reported. It also plays the media hosts that the ads' pictures come from:
 * with Java's HTTP proxy setting pointed at it, a GET for any other path answers the file of that
 * path from beside the data file (img/banner.png, ...), or 404.
 */
public class AdServerStandIn {
    private final HttpServer server;
    private final JSONObject data;
    private final List<Map<String, String>> events = new ArrayList<>();

    public AdServerStandIn(int port) throws Exception {
        this(port, read(AdServerStandIn.class.getResourceAsStream("adserver.json")));
    }

    public AdServerStandIn(int port, String json) throws Exception {
        data = new JSONObject(json);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/iad/adplatformpriority", exchange -> answer(exchange, () -> priorities()));
        server.createContext("/iad/getprizead", exchange -> answer(exchange, () -> ads(form(exchange))));
        server.createContext("/eventcollect", exchange -> answer(exchange, () -> collect(form(exchange))));
        server.createContext("/", this::media);
        server.start();
    }

    /** The address to put in Constants.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points Java's HTTP proxy setting at this server, so requests to the media hosts reach it. */
    public void proxyMediaHosts() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public List<Map<String, String>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private String priorities() throws Exception {
        JSONArray list = new JSONArray();
        JSONObject priorities = data.getJSONObject("priorities");
        for (java.util.Iterator<String> keys = priorities.keys(); keys.hasNext(); ) {
            String appkey = keys.next();
            list.put(new JSONObject().put("appkey", appkey).put("priority", priorities.getJSONArray(appkey)));
        }
        return new JSONObject().put("code", 0).put("data", list).toString();
    }

    private String ads(Map<String, String> form) throws Exception {
        JSONArray held = data.getJSONObject("ads").optJSONArray(String.valueOf(form.get("adtype")));
        JSONArray answer = new JSONArray();
        int most = form.containsKey("multiple") ? Integer.parseInt(form.get("multiple")) : 1;
        for (int i = 0; held != null && i < held.length() && i < most; i++) {
            answer.put(new JSONObject().put("success", "true").put("data", held.getJSONObject(i)));
        }
        if (answer.length() == 0) {
            answer.put(new JSONObject().put("success", "false"));
        }
        return answer.toString();
    }

    private String collect(Map<String, String> form) throws Exception {
        synchronized (events) {
            events.add(form);
        }
        System.out.println("ad server event " + form.get("event") + " putonid=" + form.get("putonid")
                + " materialid=" + form.get("materialid"));
        return new JSONObject().put("code", 0).toString();
    }

    private void media(HttpExchange exchange) {
        String name = exchange.getRequestURI().getPath().substring(1);
        try (InputStream in = name.isEmpty() || name.endsWith("/") ? null : AdServerStandIn.class.getResourceAsStream(name)) {
            byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
            System.out.println("ad server file " + exchange.getRequestURI() + " -> " + (in == null ? "404" : bytes.length + " bytes"));
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            System.out.println("ad server file " + exchange.getRequestURI() + " -> " + e);
        }
        exchange.close();
    }

    private interface Body {
        String get() throws Exception;
    }

    private static void answer(HttpExchange exchange, Body body) {
        try {
            byte[] bytes;
            int code = 200;
            try {
                bytes = body.get().getBytes("UTF-8");
            } catch (Exception e) {
                bytes = String.valueOf(e).getBytes("UTF-8");
                code = 500;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            exchange.close();
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
