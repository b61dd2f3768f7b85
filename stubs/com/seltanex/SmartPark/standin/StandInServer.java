/*
 * Stand-in for the SmartPark server (the app's backend behind api/ApiService, which is not part of
 * this project and is not rebuilt here). It runs the JDK's com.sun.net.httpserver on 127.0.0.1 and
 * answers every ApiService path with the app's JSON envelope (see api/Response.kt); Backend holds
 * the in-memory state and the answers, Shapes the bean shapes, seed.json the first content.
 *
 * Start it from a test with start() (a free port) or start(port), point the app at the returned
 * base URL with the system property smartpark.baseUrl, and stop() it afterwards. main() starts it
 * alone: java ... com.seltanex.SmartPark.standin.StandInServer [port] [seed.json].
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Where seed.json lies, relative to the project folder (the working directory of mvn test). */
    public static final String SEED_PATH = "stubs/com/seltanex/SmartPark/standin/seed.json";

    private static HttpServer server;
    private static ExecutorService executor;
    private static Backend backend;
    private static String baseUrl;

    private StandInServer() {
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:41234/. */
    public static String start() {
        return start(0);
    }

    /** Starts on the given port (0: a free one) with the seed file at SEED_PATH. */
    public static String start(int port) {
        return start(port, seedFile());
    }

    private static File seedFile() {
        return new File(System.getProperty("smartpark.standin.seed", SEED_PATH));
    }

    /** The content of the seed file that start(port) reads; the AMap stand-ins (standin.amap) read it too. */
    public static JsonObject seed() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file cannot be read: " + e, e);
        }
    }

    public static synchronized String start(int port, File seedFile) {
        if (server != null) {
            return baseUrl;
        }
        try {
            String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
            backend = new Backend(JsonParser.parseString(text).getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start: " + e, e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", StandInServer::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            backend = null;
            baseUrl = null;
        }
    }

    /** The base URL while running, else null. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    // ---- accessors for tests ----------------------------------------------------------------

    /** The last verification code sent to this phone (as the SMS gateway would), or null. */
    public static String lastSmsCode(String phone) {
        return running().lastSmsCode(phone);
    }

    /** Registers a user as the app's registration would; returns the user's ownerId. */
    public static String addUser(String phone, String password) {
        return running().addUser(phone, password, "", 0);
    }

    /** Registers a user with a pay password and a balance in yuan; returns the ownerId. */
    public static String addUser(String phone, String password, String payPassword, double balance) {
        return running().addUser(phone, password, payPassword, balance);
    }

    /** The records the server holds for a user, as JSON (see Backend.userJson). */
    public static String user(String phone) {
        return running().userJson(phone);
    }

    /**
     * The stored records of one kind as a JSON array. What users send: feedback, messageReads,
     * pushTokens, tenants, likes, doorCodes, doorLogs, inout, boundCards, visitors, posts, repairs,
     * cars, discounts, parkPayments, chargeOrders, trades, credits, cards, payments (Alipay /
     * WeChat, all UNPAID), addresses, contacts, cart, orders, groups, relations, batches, parcels,
     * stationLogs; and the seed's kinds (products, parkingSessions, piles, ...).
     */
    public static String records(String kind) {
        return running().recordsJson(kind);
    }

    /** The merchant ships a paid mall order (status 1 to 2), as the shop's own system would. */
    public static void shipOrder(String orderSn) {
        running().shipOrder(orderSn);
    }

    /** The platform reviews the shop application of a user (status 1 passed, 2 failed), as its own system would. */
    public static void reviewTenant(String phone, String status, String remark) {
        running().reviewTenant(phone, status, remark);
    }

    private static synchronized Backend running() {
        if (backend == null) {
            throw new IllegalStateException("stand-in server is not running");
        }
        return backend;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("SmartPark stand-in server at " + url
                + " (run the app with -Dsmartpark.baseUrl=" + url + "); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        Backend b;
        synchronized (StandInServer.class) {
            b = backend;
        }
        Backend.Reply reply;
        try {
            Backend.Req req = parse(ex);
            reply = b.dispatch(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Backend.Reply.json(500, Backend.envelope(500, "服务器错误: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Backend.Req parse(HttpExchange ex) throws IOException {
        Backend.Req r = new Backend.Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/")) {
            int at = type.indexOf("boundary=");
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").substring(at + 9).replace("\"", "");
            parseMultipart(body, boundary.trim(), r);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                JsonElement json = JsonParser.parseString(text);
                r.json = json;
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> list = into.get(k);
            if (list == null) {
                list = new ArrayList<>();
                into.put(k, list);
            }
            list.add(v);
        }
    }

    /** Splits a multipart body: text parts become params, parts with a filename become uploads. */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) {
            marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length + 2;            // skip boundary and CRLF
            int end = marks.get(m + 1) - 2;                          // drop the CRLF before the next
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) continue;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name == null) continue;
            if (filename != null) {
                String ctype = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
                }
                r.files.add(new Backend.Upload(name, filename, ctype, content));
            } else {
                List<String> list = r.params.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    r.params.put(name, list);
                }
                list.add(new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) at = head.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
