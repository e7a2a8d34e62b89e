/*
 * Stand-in for the ICC server (the platform's sign-in and billing backend; not rebuilt here): a
 * small HTTP server on loopback, on the JDK's own server. It answers what ICC_HTTPNet's users
 * send, form-encoded, with one JSON object whose "code" 0 is success:
 *   login      sid (a UC session, checked with UC)   -> user_id, sdk_token "<user_id>.<secret>"
 *   logout     user_id (a user it knows)            -> kept as sent
 *   exit, acct, device, playtime                    -> kept as sent
 *   pay        user_id, pay_params (the game's JSON) -> trade_no, out_trade_no, amount, product_name
 *   pay_status trade_no                             -> 0 once paid, 1004 while unpaid
 *   passport   (GET)                                -> the web passport page, plain: the page's
 *                                                      answers are the WebView host's part
 * Orders stay unpaid unless a test's own call marks one paid (by the game's out_trade_no);
 * refusing (tests only) answers every request with a refusal, kept as "refused".
 */
package iccserver;

import cn.uc.gamesdk.UCGameSdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a loopback HTTP server with one handler under /icc/, which reads the form-encoded body into
 * a map, dispatches on the path suffix and always answers status 200 with a JSON object holding
 * code and msg, except passport, which gets the fixed HTML page. Login asks UCGameSdk.verifySid
 * for an account and gives it a sequential user id from 10001, reused for the same account. Pay
 * stores orders as trade numbers ICC1, ICC2 and so on. Pay_status reports paid only after markPaid
 * receives that order's out_trade_no. Accepted requests are kept by name for received(). While
 * refusing, every non-passport request gets code 1000, and a JSONException yields an empty object.
 */
public class ICCServer implements HttpHandler {

    public static final String PASSPORT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>ICC Passport</title></head><body><h3>ICC Passport</h3></body></html>";

    private final HttpServer server;
    private final AtomicInteger nextUser = new AtomicInteger(10000);
    private final AtomicInteger nextOrder = new AtomicInteger(0);
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private volatile boolean refusing = false;

    public ICCServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/icc/", this);
    }

    public static void main(String[] args) throws IOException {
        new ICCServer(args.length > 0 ? Integer.parseInt(args[0]) : 18230).start();
    }

    public ICCServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /** Marks the game's order (its out_trade_no) paid. */
    public void markPaid(String outTradeNo) {
        paid.put(outTradeNo, true);
    }

    /** Every request of that name, as it was sent. */
    public List<Map<String, String>> received(String api) {
        List<Map<String, String>> list = received.get(api);
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring("/icc/".length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (api.equals("passport")) {
            body = PASSPORT_PAGE.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> params = parse(readAll(exchange.getRequestBody()));
            JSONObject answer;
            try {
                if (refusing) {
                    keep("refused", params);
                    answer = answer(1000, "refused");
                } else {
                    answer = answer(api, params);
                }
            } catch (JSONException e) {
                answer = new JSONObject();
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String api, Map<String, String> params) throws JSONException {
        String userId = params.get("user_id");
        boolean knownUser = userId != null && users.containsValue(userId);
        switch (api) {
            case "login": {
                String account = UCGameSdk.verifySid(params.get("sid"));
                if (account == null) return answer(1001, "sid 无效");
                String id = users.get(account);
                if (id == null) {
                    id = String.valueOf(nextUser.incrementAndGet());
                    users.put(account, id);
                }
                String token = id + "." + UUID.randomUUID().toString().replace("-", "");
                keep(api, params);
                return answer(0, "登录成功").put("user_id", id).put("sdk_token", token);
            }
            case "logout": {
                if (!knownUser) return answer(1002, "用户不存在");
                keep(api, params);
                return answer(0, "注销成功");
            }
            case "pay": {
                JSONObject pay;
                try {
                    pay = new JSONObject(params.get("pay_params"));
                } catch (Exception e) {
                    return answer(1003, "支付参数错误");
                }
                if (!knownUser || pay.optString("out_trade_no").isEmpty()) return answer(1003, "下单失败");
                String tradeNo = "ICC" + nextOrder.incrementAndGet();
                JSONObject order = answer(0, "下单成功").put("trade_no", tradeNo)
                        .put("out_trade_no", pay.optString("out_trade_no"))
                        .put("amount", pay.optString("amount"))
                        .put("product_name", pay.optString("product_name"));
                orders.put(tradeNo, order);
                keep(api, params);
                return order;
            }
            case "pay_status": {
                JSONObject order = orders.get(String.valueOf(params.get("trade_no")));
                if (order == null) return answer(1005, "订单不存在");
                return paid.containsKey(order.getString("out_trade_no")) ? answer(0, "已支付") : answer(1004, "未支付");
            }
            case "exit":
            case "acct":
            case "device":
            case "playtime":
                keep(api, params);
                return answer(0, "ok");
            default:
                return answer(404, "unknown api " + api);
        }
    }

    private void keep(String api, Map<String, String> params) {
        received.computeIfAbsent(api, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(params);
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
