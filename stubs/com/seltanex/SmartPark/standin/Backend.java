/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): the in-memory state,
 * the route table and the plumbing shared by the route groups (AccountRoutes, HomeRoutes,
 * ParkRoutes, MallRoutes, StationRoutes).
 *
 * Every answer is the app's envelope {code, msg, data, money, isUpdateFlag, versionNo,
 * appVersionNo, type, describe, downUrl, message}: code 0 is success, a failure has code 1 and a
 * msg the app toasts. The user is the one whose token came in the appLoginToken header; each login
 * hands out a new token and ends the previous one. Verification codes are written to stdout, as
 * an SMS gateway would send them.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- request / reply ---------------------------------------------------------------------

    static final class Req {
        String method;
        String path;
        String host;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        JsonElement json;
        String[] vars = new String[0];

        /** A query or form field, "" when absent. */
        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        List<String> all(String k) {
            List<String> v = params.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String header(String k) {
            String v = headers.get(k.toLowerCase());
            return v == null ? "" : v.trim();
        }

        String baseUrl() {
            return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host) + "/";
        }
    }

    static final class Upload {
        final String field;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler: answered as {code, msg} with no data. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(String msg) {
            this(1, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        /** Returns the whole answer: a JsonElement (sent as JSON) or a Reply. */
        Object handle(Req r);
    }

    private static final class PatternRoute {
        final String method;
        final Pattern pattern;
        final Handler handler;

        PatternRoute(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    // ---- state -------------------------------------------------------------------------------

    final JsonObject seed;
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<PatternRoute> patterns = new ArrayList<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** ownerId -> user. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** token -> ownerId. */
    final Map<String, String> tokens = new HashMap<>();
    /** phone -> last code sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    /** upload name -> upload. */
    final Map<String, Upload> uploads = new HashMap<>();
    private int seq = 1000;

    Backend(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().equals("users")) {
                List<JsonObject> list = t(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    list.add(x.getAsJsonObject().deepCopy());
                }
            }
        }
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ParkRoutes.register(this);
        MallRoutes.register(this);
        StationRoutes.register(this);
        get("/img/{name}", r -> new Reply(200, "image/png", png(r.vars[0])));
        get("/files/{name}", r -> {
            Upload u = uploads.get(r.vars[0]);
            if (u == null) {
                return Reply.json(404, envelope(404, "文件不存在", null));
            }
            return new Reply(200, u.contentType, u.bytes);
        });
        if (seed.has("users")) {
            for (JsonElement x : seed.getAsJsonArray("users")) {
                JsonObject s = x.getAsJsonObject();
                JsonObject u = user(addUser(str(s, "mobile"), str(s, "password"), str(s, "payword"),
                        s.has("balance") ? s.get("balance").getAsDouble() : 0));
                for (Map.Entry<String, JsonElement> f : s.entrySet()) {
                    if (!f.getKey().equals("password") && !f.getKey().equals("payword") && !f.getKey().equals("balance")) {
                        u.add(f.getKey(), f.getValue().deepCopy());
                    }
                }
            }
        }
    }

    /** The records of one kind (created empty on first use). */
    List<JsonObject> t(String kind) {
        List<JsonObject> list = tables.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            tables.put(kind, list);
        }
        return list;
    }

    synchronized int next() {
        return ++seq;
    }

    // ---- routing -----------------------------------------------------------------------------

    void get(String path, Handler h) {
        route("GET", path, h);
    }

    void post(String path, Handler h) {
        route("POST", path, h);
    }

    void route(String method, String path, Handler h) {
        if (path.contains("{")) {
            String regex = path.replaceAll("\\{[^/]+}", "([^/]+)");
            patterns.add(new PatternRoute(method, Pattern.compile(regex), h));
        } else {
            exact.put(method + " " + path, h);
        }
    }

    Reply dispatch(Req r) {
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        Handler h = exact.get(r.method + " " + path);
        if (h == null) {
            for (PatternRoute p : patterns) {
                Matcher m = p.pattern.matcher(path);
                if (p.method.equals(r.method) && m.matches()) {
                    h = p.handler;
                    r.vars = new String[m.groupCount()];
                    for (int i = 0; i < r.vars.length; i++) {
                        r.vars[i] = m.group(i + 1);
                    }
                    break;
                }
            }
        }
        if (h == null) {
            return Reply.json(404, envelope(404, "接口不存在: " + r.method + " " + path, null));
        }
        Object out;
        try {
            synchronized (this) {
                out = h.handle(r);
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        }
        if (out instanceof Reply) {
            return (Reply) out;
        }
        JsonElement body = ((JsonElement) out).deepCopy();
        pictures(body, r.baseUrl());
        return Reply.json(200, body);
    }

    /** Seed pictures are written "/img/name.png"; answers carry them as URLs of this server. */
    private static void pictures(JsonElement e, String baseUrl) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/img/")) {
                    f.setValue(new JsonPrimitive(baseUrl + v.getAsString().substring(1)));
                } else {
                    pictures(v, baseUrl);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/img/")) {
                    a.set(i, new JsonPrimitive(baseUrl + v.getAsString().substring(1)));
                } else {
                    pictures(v, baseUrl);
                }
            }
        }
    }

    /** A 64x64 PNG of one colour taken from the name: the seed's pictures. */
    static byte[] png(String name) {
        int rgb = name.hashCode() | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        deflater.end();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array(), 13);
        chunk(out, "IDAT", buf, n);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data, int len) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t, 0, 4);
        crc.update(data, 0, len);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(len).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, len);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---- envelope ----------------------------------------------------------------------------

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        for (String k : new String[]{"money", "isUpdateFlag", "versionNo", "appVersionNo", "type", "describe",
                "downUrl"}) {
            o.addProperty(k, "");
        }
        o.addProperty("message", msg);
        return o;
    }

    /** Success with data. */
    static JsonObject ok(Object data) {
        return envelope(0, "操作成功", data);
    }

    /** Success with data and a message. */
    static JsonObject ok(Object data, String msg) {
        return envelope(0, msg, data);
    }

    /** Success without data: the app shows msg (or acts in _onSuccess). */
    static JsonObject done(String msg) {
        return envelope(0, msg, null);
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** {k1: v1, k2: v2, ...} */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) a.add(x);
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int num(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        try {
            return v == null || v.isJsonNull() ? 0 : (int) Double.parseDouble(v.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        try {
            return v == null || v.isJsonNull() ? 0 : Double.parseDouble(v.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v != null && !v.isJsonNull() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : "true".equals(v.getAsString()));
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    static double round2(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }

    /** A java.util.Date as Gson writes it (the app's InDateTime, VDateTime ... beans). */
    static JsonObject dateObj(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return o("date", c.get(Calendar.DAY_OF_MONTH), "hours", c.get(Calendar.HOUR_OF_DAY),
                "seconds", c.get(Calendar.SECOND), "month", c.get(Calendar.MONTH),
                "timezoneOffset", -(c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000,
                "year", c.get(Calendar.YEAR) - 1900, "minutes", c.get(Calendar.MINUTE), "time", millis,
                "day", c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** One page of items: {total, size, pages, page, current, records}. */
    static JsonObject page(List<JsonObject> items, int limit, int page) {
        int size = limit <= 0 ? 20 : limit;
        int current = page <= 0 ? 1 : page;
        int from = Math.min(items.size(), (current - 1) * size);
        int to = Math.min(items.size(), from + size);
        int pages = (items.size() + size - 1) / size;
        return o("total", items.size(), "size", size, "pages", pages, "page", current, "current", current,
                "records", arr(items.subList(from, to)));
    }

    static JsonObject page(List<JsonObject> items, Req r) {
        return page(items, r.i("limit", 20), r.i("page", 1));
    }

    /** Newest first. */
    static List<JsonObject> reversed(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        java.util.Collections.reverse(out);
        return out;
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject x : items) {
            if (str(x, key).equals(value)) return x;
        }
        return null;
    }

    static JsonObject need(List<JsonObject> items, String key, String value, String failMsg) {
        JsonObject x = value.isEmpty() ? null : find(items, key, value);
        if (x == null) throw new Fail(failMsg);
        return x;
    }

    static List<JsonObject> where(List<JsonObject> items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : items) {
            if (str(x, key).equals(value)) out.add(x);
        }
        return out;
    }

    static String require(String value, String failMsg) {
        if (value == null || value.trim().isEmpty()) throw new Fail(failMsg);
        return value.trim();
    }

    static String phone(String value) {
        if (value == null || !value.trim().matches("1\\d{10}")) throw new Fail("请输入正确的11位手机号");
        return value.trim();
    }

    static double amount(String value, String failMsg) {
        try {
            double d = Double.parseDouble(value.trim());
            if (d > 0 && !Double.isInfinite(d)) return d;
        } catch (RuntimeException e) {
            // falls through to the failure
        }
        throw new Fail(failMsg);
    }

    // ---- users, tokens, codes -----------------------------------------------------------------

    JsonObject user(String ownerId) {
        return users.get(ownerId);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (str(u, "mobile").equals(phone)) return u;
        }
        return null;
    }

    /** The user of the request's appLoginToken. */
    JsonObject me(Req r) {
        String ownerId = tokens.get(r.header("appLoginToken"));
        JsonObject u = ownerId == null ? null : users.get(ownerId);
        if (u == null) throw new Fail("登录已失效，请重新登录");
        return u;
    }

    /** The user of the token, or null when not logged in. */
    JsonObject meOrNull(Req r) {
        String ownerId = tokens.get(r.header("appLoginToken"));
        return ownerId == null ? null : users.get(ownerId);
    }

    synchronized String addUser(String phone, String password, String payword, double balance) {
        JsonObject u = userByPhone(phone);
        if (u != null) return str(u, "ownerId");
        String ownerId = String.valueOf(100000 + next());
        u = o("ownerId", ownerId, "mobile", phone, "password", password, "payword", payword,
                "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "fullName", "", "sex", "男",
                "headUrl", "", "type", "1", "status", "1", "faceStatus", "0", "wxid", "", "balance", round2(balance),
                "chargeBalance", 0, "credit", 0, "usualParkId", "", "faceName", "", "createTime", now(),
                "cloudCode", "YK" + ownerId, "callNo", "8" + ownerId, "pickCode", "QJ" + ownerId + digits(4),
                "rooms", new JsonArray());
        users.put(ownerId, u);
        return ownerId;
    }

    /** A new token for the user; the user's previous token stops working. */
    String login(JsonObject u) {
        String old = str(u, "token");
        if (!old.isEmpty()) tokens.remove(old);
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        u.addProperty("token", token);
        u.addProperty("loginTime", now());
        tokens.put(token, str(u, "ownerId"));
        return token;
    }

    /** The user as LoginBack / RegistBack (the password is not sent back). */
    JsonObject loginBack(JsonObject u, String bean) {
        JsonObject v = u.deepCopy();
        v.addProperty("password", "");
        v.addProperty("loginToken", str(u, "token"));
        v.addProperty("appLoginToken", str(u, "token"));
        v.addProperty("quartersId", t("communities").isEmpty() ? "" : str(t("communities").get(0), "quartersId"));
        v.addProperty("authStatus", 1);
        return Shapes.make(bean, v);
    }

    void sendCode(String phone, String type) {
        String code = digits(6);
        smsCodes.put(phone, code);
        smsTimes.put(phone, System.currentTimeMillis());
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code + "，5分钟内有效。"
                + (type.isEmpty() ? "" : " (" + type + ")"));
    }

    /** Checks and uses up the last code sent to the phone (valid for 5 minutes). */
    void checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null) throw new Fail("请先获取验证码");
        if (System.currentTimeMillis() - smsTimes.get(phone) > 5 * 60000L) throw new Fail("验证码已过期，请重新获取");
        if (!sent.equals(code.trim())) throw new Fail("验证码错误");
        smsCodes.remove(phone);
    }

    // ---- money -------------------------------------------------------------------------------

    /** Adds a balance line (money signed, yuan) and changes the user's balance. */
    void trade(JsonObject u, String field, double money, String title, String way, String iconType,
               String orderId, String orderType) {
        u.addProperty(field, round2(dbl(u, field) + money));
        t("trades").add(o("id", String.valueOf(next()), "owner", str(u, "ownerId"), "createTime", now(),
                "iconType", iconType, "money", (money > 0 ? "+" : "") + money(money), "orderId", orderId,
                "orderType", orderType, "title", title, "way", way));
    }

    /** Adds a points line (fen signed) and changes the user's points; detailType "1" marks points taken (IntegralDetailAdapter). */
    void credit(JsonObject u, int fen, String msg, String bizNo) {
        u.addProperty("credit", num(u, "credit") + fen);
        t("credits").add(o("id", String.valueOf(next()), "owner", str(u, "ownerId"), "bizNo", bizNo,
                "color", fen >= 0 ? "#FF1774" : "#373C40", "createTime", now(), "createUser", null,
                "detailType", fen >= 0 ? "2" : "1", "fen", (fen >= 0 ? "+" : "") + fen, "fsf", fen,
                "mobile", str(u, "mobile"), "msg", msg));
    }

    /** Checks the user's pay password (plain, as PayByBalanceBean sends it). */
    static void checkPayword(JsonObject u, String payword) {
        if (str(u, "payword").isEmpty()) throw new Fail("请先设置支付密码");
        if (!str(u, "payword").equals(payword)) throw new Fail("支付密码错误");
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    String store(Req r, Upload f) {
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : "";
        String name = "up" + next() + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, f);
        return r.baseUrl() + "files/" + name;
    }

    /** The first uploaded file, stored; fails when none came. */
    String upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择要上传的图片");
        return store(r, r.files.get(0));
    }

    // ---- test accessors ------------------------------------------------------------------------

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String userJson(String phone) {
        JsonObject u = userByPhone(phone);
        return u == null ? null : GSON.toJson(u);
    }

    synchronized String recordsJson(String kind) {
        return GSON.toJson(arr(t(kind)));
    }

    synchronized void shipOrder(String orderSn) {
        MallRoutes.ship(this, orderSn);
    }

    synchronized void reviewTenant(String phone, String status, String remark) {
        AccountRoutes.review(this, userByPhone(phone), status, remark);
    }
}
