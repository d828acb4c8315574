/*
 * Stand-in for the SDK maker's server (outside code, not part of the app): a small HTTP server
 * (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers the SDK's calls from its own
 * in-memory state: users and their access tokens, authorize codes, orders, the real-name check,
 * config, the announcement and uploaded logs. It is a sign-in and billing stand-in: orders stay
 * unpaid.
 *
 * Requests are POSTs of form-encoded params (query params are read too); answers are JSON
 * {"status": 1 ok / 0 failed, "message": ..., "data": ...}. A box answer adds "url" (the box page)
 * and "code" (its response code). Endpoints:
 *   /oauth          login_code = Base64 of {"auth_code":"<account>.<nonce>"}; one user per account,
 *                   each auth_code once -> is_first, authorize_code, extra ({"access_token",..} text)
 *   /oauth/verify   authorize_code -> user_id, access_token, unique_id (the game server's check)
 *   /user/info      access_token -> the profile (snake_case User fields)
 *   /order/init     access_token + order -> go {number, notify}; a minor (0 < age < 18) whose orders
 *                   would pass MINOR_LIMIT fen gets status 1 with a box url (code 203) instead
 *   /announcement   title + content once set, else null data
 *   /config         url_info (pages on this server) + switch_info
 *   /log/upload     event + result, kept in logs()
 *   /profile/auth   access_token, real_name, id_card -> is_adult (age from the birth date digits),
 *                   certification_status (1 ok, 2 failed), certification_pi, failure time/content,
 *                   and a receipt that a box resend may carry
 *   /xinchen/login  device_id -> the device's own account: authorize_code, user_id, is_first
 *   /xinchen/pay    access_token + order -> number, paid (false: billing answers unpaid)
 *   /page/*, /box/* small HTML pages (privacy, template, register, notice, permission; box pages)
 * State setters for tests: reset(), setAnnouncement, setSwitch, setUrl, setConfigFails, setAge,
 * requireBox; readers: logs(), port(), loginResponse(authorizeCode) (the game server's part).
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    /** A minor's orders may total this much (fen); past it /order/init answers the limit page. */
    public static final int MINOR_LIMIT = 20000;
    /** JVM-wide: the running server of any class loader, so a newer one can take the port over. */
    private static final String REGISTRY_KEY = "stub.server.SdkServer";

    private static SdkServer running;
    /** Billing answers unpaid; only a test may flip this (by reflection). */
    private static boolean ordersPaid;

    private final HttpServer http;
    private final String base;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> codes = new HashMap<>();
    private final Set<String> usedAuthCodes = new HashSet<>();
    private final Set<String> receipts = new HashSet<>();
    private final Map<String, String> boxes = new HashMap<>();
    private final List<String> logs = new ArrayList<>();
    private JsonObject announcement;
    private boolean configFails;
    private JsonObject urlInfo;
    private JsonObject switchInfo;
    private int userCount;
    private int orderCount;

    private static class Account {
        String name;
        String userId;
        String token;
        String realName = "";
        String idCard = "";
        int age;
        boolean certified;
        int failures;
        String failureContent = "";
        int ordered;
    }

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port;
        http.createContext("/", this::handle);
        http.start();
        reset();
    }

    /** Starts the server once per JVM and class loader; later calls return the running one. */
    public static synchronized SdkServer start(int port) {
        if (running != null) {
            return running;
        }
        Object other = System.getProperties().get(REGISTRY_KEY);
        if (other instanceof Closeable) {
            try {
                ((Closeable) other).close();
            } catch (IOException ignored) {
                // it was stopped already
            }
        }
        try {
            running = new SdkServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("SdkServer cannot listen on " + port, e);
        }
        final SdkServer server = running;
        System.getProperties().put(REGISTRY_KEY, (Closeable) server::stop);
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the start state: no users, orders, logs, announcement or box; default config. */
    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        codes.clear();
        usedAuthCodes.clear();
        receipts.clear();
        boxes.clear();
        logs.clear();
        announcement = null;
        configFails = false;
        urlInfo = new JsonObject();
        urlInfo.addProperty("privacy_url", base + "/page/privacy");
        urlInfo.addProperty("privacy_template_url", base + "/page/privacy_template");
        urlInfo.addProperty("register_url", base + "/page/register");
        urlInfo.addProperty("notice_url", base + "/page/notice");
        urlInfo.addProperty("permission_agreement_url", base + "/page/permission");
        switchInfo = new JsonObject();
        switchInfo.addProperty("is_show_privacy", true);
        switchInfo.addProperty("is_show_user_protocol", true);
        switchInfo.addProperty("is_re_show_privacy", true);
        switchInfo.addProperty("whether_use_xinchen_pay", false);
    }

    /** The announcement /announcement gives; null title clears it. */
    public synchronized void setAnnouncement(String title, String content) {
        if (title == null) {
            announcement = null;
            return;
        }
        announcement = new JsonObject();
        announcement.addProperty("title", title);
        announcement.addProperty("content", content);
    }

    /** A switch_info flag of /config, e.g. "is_show_privacy", "whether_use_xinchen_pay". */
    public synchronized void setSwitch(String key, boolean value) {
        switchInfo.addProperty(key, value);
    }

    /** While true, /config answers status 0 (the SDK's init then fails). */
    public synchronized void setConfigFails(boolean fails) {
        configFails = fails;
    }

    /** A url_info entry of /config, e.g. "privacy_url". */
    public synchronized void setUrl(String key, String url) {
        urlInfo.addProperty(key, url);
    }

    /** The age of the account's user (the QC account, or "device_" + device id); under 18 is a minor. */
    public synchronized void setAge(String account, int age) {
        user(account).age = age;
    }

    /**
     * The next request on path answers a box url with that response code. With 201/202 the box
     * stays until a request carries that code and a receipt that /profile/auth issued (the resend).
     */
    public synchronized void requireBox(String path, String code) {
        boxes.put(path, code);
    }

    /**
     * The game server's part of a login: what it hands JSBinding.loginResponse for the authorize
     * code the game got ({"access_token","user_id","unique_id"} text, as /oauth/verify gives), or
     * null for an unknown code.
     */
    public synchronized String loginResponse(String authorizeCode) {
        JsonObject verified = answer("/oauth/verify", Map.of("authorize_code", authorizeCode), null, null);
        return verified.get("status").getAsInt() == 1 ? verified.get("data").toString() : null;
    }

    /** The uploaded logs, as "event:result". */
    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange);
        if (path.startsWith("/page/") || path.startsWith("/box/")) {
            send(exchange, "text/html", page(path));
            return;
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, p, exchange.getRequestHeaders().getFirst("X-Response-Code"),
                    exchange.getRequestHeaders().getFirst("X-Validation"));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", answer.toString());
    }

    private JsonObject answer(String path, Map<String, String> p, String code, String receipt) {
        String boxCode = boxes.get(path);
        if (boxCode != null) {
            boolean resend = ("201".equals(boxCode) || "202".equals(boxCode))
                    && boxCode.equals(code) && receipt != null && receipts.remove(receipt);
            if (resend || !("201".equals(boxCode) || "202".equals(boxCode))) {
                boxes.remove(path);
            }
            if (!resend) {
                JsonObject box = result(0, "请先完成验证", null);
                box.addProperty("url", base + "/box/verify");
                box.addProperty("code", boxCode);
                return box;
            }
        }
        switch (path) {
            case "/oauth":
                return oauth(p.get("login_code"));
            case "/oauth/verify": {
                Account account = codes.get(p.get("authorize_code"));
                if (account == null) {
                    return result(0, "授权码无效", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("user_id", account.userId);
                data.addProperty("access_token", account.token);
                data.addProperty("unique_id", account.name);
                return result(1, "ok", data);
            }
            case "/user/info": {
                Account account = tokens.get(p.get("access_token"));
                return account == null ? result(0, "用户不存在", null) : result(1, "ok", profile(account));
            }
            case "/order/init":
                return initOrder(p);
            case "/announcement":
                return result(1, "ok", announcement);
            case "/config": {
                if (configFails) {
                    return result(0, "配置获取失败", null);
                }
                JsonObject data = new JsonObject();
                data.add("url_info", urlInfo.deepCopy());
                data.add("switch_info", switchInfo.deepCopy());
                return result(1, "ok", data);
            }
            case "/log/upload":
                logs.add(p.get("event") + ":" + p.get("result"));
                return result(1, "ok", null);
            case "/profile/auth":
                return auth(p);
            case "/xinchen/login": {
                String device = p.get("device_id");
                if (device == null || device.isEmpty()) {
                    return result(0, "设备号为空", null);
                }
                return result(1, "登录成功", login("device_" + device));
            }
            case "/xinchen/pay": {
                Account account = tokens.get(p.get("access_token"));
                if (account == null) {
                    return result(0, "用户未登录", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("number", newOrder(account, p));
                data.addProperty("paid", ordersPaid);
                return result(1, ordersPaid ? "支付成功" : "订单未支付", data);
            }
            default:
                return null;
        }
    }

    private JsonObject oauth(String loginCode) {
        String authCode;
        try {
            String params = new String(Base64.getDecoder().decode(loginCode.trim()), StandardCharsets.UTF_8);
            authCode = JsonParser.parseString(params).getAsJsonObject().get("auth_code").getAsString();
        } catch (RuntimeException e) {
            return result(0, "登录参数错误", null);
        }
        int dot = authCode.indexOf('.');
        if (dot <= 0 || dot == authCode.length() - 1) {
            return result(0, "登录参数错误", null);
        }
        if (!usedAuthCodes.add(authCode)) {
            return result(0, "登录凭证已使用", null);
        }
        String name = authCode.substring(0, dot);
        JsonObject data = login(name);
        JsonObject extra = new JsonObject();
        extra.addProperty("access_token", accounts.get(name).token);
        extra.addProperty("user_id", accounts.get(name).userId);
        data.addProperty("extra", extra.toString());
        return result(1, "登录成功", data);
    }

    /** Logs the account in (creating its user): a new authorize code, is_first for a new user. */
    private JsonObject login(String name) {
        boolean first = !accounts.containsKey(name);
        Account account = user(name);
        String code = "ac_" + UUID.randomUUID().toString().replace("-", "");
        codes.put(code, account);
        JsonObject data = new JsonObject();
        data.addProperty("is_first", first ? 1 : 0);
        data.addProperty("authorize_code", code);
        data.addProperty("user_id", account.userId);
        return data;
    }

    private Account user(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account();
            account.name = name;
            account.userId = String.valueOf(10000 + ++userCount);
            account.token = "tk_" + UUID.randomUUID().toString().replace("-", "");
            accounts.put(name, account);
            tokens.put(account.token, account);
        }
        return account;
    }

    private JsonObject initOrder(Map<String, String> p) {
        Account account = tokens.get(p.get("access_token"));
        if (account == null) {
            return result(0, "用户未登录", null);
        }
        int money = parseInt(p.get("money"));
        if (account.age > 0 && account.age < 18 && account.ordered + money > MINOR_LIMIT) {
            JsonObject limit = result(1, "未成年人充值已达上限", null);
            limit.addProperty("url", base + "/box/limit");
            limit.addProperty("code", "203");
            return limit;
        }
        String number = newOrder(account, p);
        JsonObject go = new JsonObject();
        go.addProperty("number", number);
        go.addProperty("notify", base + "/pay/notify?number=" + number);
        JsonObject data = new JsonObject();
        data.add("go", go);
        return result(1, "下单成功", data);
    }

    private String newOrder(Account account, Map<String, String> p) {
        account.ordered += parseInt(p.get("money"));
        return "VX" + (100000 + ++orderCount);
    }

    private JsonObject auth(Map<String, String> p) {
        Account account = tokens.get(p.get("access_token"));
        if (account == null) {
            return result(0, "用户未登录", null);
        }
        String idCard = p.getOrDefault("id_card", "");
        int age = ageOf(idCard);
        JsonObject data = new JsonObject();
        if (age < 0) {
            account.failures++;
            account.failureContent = "身份证号码有误";
            data.addProperty("is_adult", false);
            data.addProperty("certification_status", 2);
            data.addProperty("certification_pi", "");
            data.addProperty("certification_failure_time", account.failures);
            data.addProperty("certification_failure_content", account.failureContent);
            return result(0, account.failureContent, data);
        }
        account.certified = true;
        account.age = age;
        account.realName = p.getOrDefault("real_name", "");
        account.idCard = idCard.replaceAll("(\\d{2})\\d{14}(\\w{2})", "$1**************$2");
        String receipt = "rc_" + UUID.randomUUID().toString().replace("-", "");
        receipts.add(receipt);
        data.addProperty("is_adult", age >= 18);
        data.addProperty("age", age);
        data.addProperty("certification_status", 1);
        data.addProperty("certification_pi", "pi_" + account.userId);
        data.addProperty("certification_failure_time", account.failures);
        data.addProperty("certification_failure_content", "");
        data.addProperty("receipt", receipt);
        return result(1, "认证成功", data);
    }

    /** Age from an 18-character id card number's birth date (digits 7-14), or -1 when invalid. */
    private static int ageOf(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            LocalDate today = LocalDate.now();
            return birth.isAfter(today) ? -1 : Period.between(birth, today).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private JsonObject profile(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        data.addProperty("user_name", account.name);
        data.addProperty("phone_number", "");
        data.addProperty("real_name", account.realName);
        data.addProperty("id_card", account.idCard);
        data.addProperty("age", account.age);
        data.addProperty("is_adult", account.age >= 18);
        data.addProperty("auth_identity", account.certified ? 1 : 0);
        data.addProperty("country_certification", account.certified);
        data.addProperty("certification_status", account.certified ? 1 : 0);
        data.addProperty("certification_pi", account.certified ? "pi_" + account.userId : "");
        data.addProperty("pi", account.certified ? "pi_" + account.userId : "");
        data.addProperty("certification_failure_time", account.failures);
        data.addProperty("certification_failure_content", account.failureContent);
        return data;
    }

    private String page(String path) {
        String body;
        if ("/box/verify".equals(path)) {
            body = "<h3>实名认证</h3><input id='n' placeholder='姓名'><input id='c' placeholder='身份证号'>"
                    + "<button onclick='auth()'>提交</button><script>"
                    + "var q=new URLSearchParams(location.search);function auth(){"
                    + "fetch('/profile/auth',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                    + "body:'access_token='+q.get('token')+'&real_name='+encodeURIComponent(n.value)+'&id_card='+c.value})"
                    + ".then(r=>r.json()).then(j=>{if(j.status==1)unionMessage.postMessage(JSON.stringify("
                    + "{action:2,data:{receipt:j.data.receipt}}));else alert(j.message);});}</script>";
        } else if ("/box/limit".equals(path)) {
            body = "<h3>充值限制</h3><p>未成年人充值已达上限。</p>"
                    + "<button onclick='unionMessage.postMessage(\"{\\\"action\\\":1}\")'>知道了</button>";
        } else {
            body = "<h3>" + path.substring(path.lastIndexOf('/') + 1) + "</h3><p>SDK server stand-in page.</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'></head><body>" + body + "</body></html>";
    }

    private static JsonObject result(int status, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        result.add("data", data == null ? JsonNull.INSTANCE : data.deepCopy());
        return result;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            parse(body.toString(StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
