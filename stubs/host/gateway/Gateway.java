package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's gateway (the game's own server), for the tests and the start: login on
 * 127.0.0.1:9601 (/login) and order creation on 127.0.0.1:9602 (/NewOrder/create), over HTTPS with
 * the JVM's default key store (the build makes it, for gateway.example). Each request
 * must carry a valid sign: md5 of the parameters before "&sign", plus "&" and the bundle_sign
 * parameter. Each channel user gets a stable user_id and a fresh token at each login; orders are
 * created for users it has logged in and for the products in its table. Otherwise it answers a
 * non-zero code with the message in "data" (login) or "msg" (orders).
 */
public class Gateway {
    public static final int LOGIN_PORT = 9601;
    public static final int ORDER_PORT = 9602;

    /** product id to {price in fen, name, description} */
    private static final Map<String, String[]> PRODUCTS = new HashMap<>();

    static {
        PRODUCTS.put("gem_60", new String[]{"600", "60 Gems", "A pouch of 60 gems"});
        PRODUCTS.put("gem_300", new String[]{"2800", "300 Gems", "A chest of 300 gems"});
        PRODUCTS.put("month_card", new String[]{"3000", "Month Card", "Daily gems for 30 days"});
    }

    private static Gateway running;

    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(100001);
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private HttpsServer loginServer;
    private HttpsServer orderServer;

    /** Starts the gateway once for this JVM and returns it. */
    public static synchronized Gateway start() throws IOException, NoSuchAlgorithmException {
        if (running == null) {
            Gateway gateway = new Gateway();
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpsConfigurator tls = new HttpsConfigurator(SSLContext.getDefault());
            gateway.loginServer = HttpsServer.create(new InetSocketAddress(loopback, LOGIN_PORT), 0);
            gateway.loginServer.setHttpsConfigurator(tls);
            gateway.loginServer.createContext("/login", exchange -> gateway.answer(exchange, gateway::login));
            gateway.orderServer = HttpsServer.create(new InetSocketAddress(loopback, ORDER_PORT), 0);
            gateway.orderServer.setHttpsConfigurator(tls);
            gateway.orderServer.createContext("/NewOrder/create", exchange -> gateway.answer(exchange, gateway::createOrder));
            gateway.loginServer.start();
            gateway.orderServer.start();
            running = gateway;
        }
        return running;
    }

    /** Stops the running gateway, so that its ports are closed. */
    public static synchronized void stop() {
        if (running != null) {
            running.loginServer.stop(0);
            running.orderServer.stop(0);
            running = null;
        }
    }

    private interface Handler {
        JSONObject handle(Map<String, String> params) throws JSONException;
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try {
            JSONObject answer;
            if (!signValid(query)) {
                answer = new JSONObject().put("code", 1001).put("data", "sign error").put("msg", "sign error");
            } else {
                answer = handler.handle(parse(query));
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(Map<String, String> params) throws JSONException {
        String channelUser = params.get("channel_user");
        if (channelUser == null || channelUser.isEmpty()) {
            return new JSONObject().put("code", 1002).put("data", "channel user missing");
        }
        String channelToken = params.getOrDefault("channel_token", "");
        try {
            channelToken = new JSONObject(channelToken).optString("channel_token", channelToken);
        } catch (JSONException notJson) {
            // a plain channel token
        }
        String userId = userIds.computeIfAbsent(channelUser, k -> String.valueOf(nextUserId.getAndIncrement()));
        JSONObject data = new JSONObject()
                .put("user_id", userId)
                .put("token", UUID.randomUUID().toString())
                .put("channel_userid", channelUser)
                .put("channel_token", channelToken);
        return new JSONObject().put("code", 0).put("data", data);
    }

    private JSONObject createOrder(Map<String, String> params) throws JSONException {
        if (!userIds.containsValue(params.getOrDefault("user_id", ""))) {
            return new JSONObject().put("code", 2001).put("msg", "unknown user");
        }
        String productId = params.getOrDefault("product_id", "");
        String[] product = PRODUCTS.get(productId);
        if (product == null) {
            return new JSONObject().put("code", 2002).put("msg", "unknown product " + productId);
        }
        JSONObject data = new JSONObject()
                .put("order", String.format("GW%08d", nextOrder.getAndIncrement()))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("notify", "https://gateway.example:" + ORDER_PORT + "/NewOrder/notify")
                .put("money", Integer.parseInt(product[0]))
                .put("name", product[1])
                .put("desc", product[2])
                .put("channel_order", "")
                .put("ch_pid", productId);
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static boolean signValid(String query) {
        int at = query == null ? -1 : query.lastIndexOf("&sign=");
        if (at < 0) {
            return false;
        }
        String signed = query.substring(0, at);
        String bundleSign = parse(signed).getOrDefault("bundle_sign", "");
        return md5(signed + "&" + bundleSign).equals(query.substring(at + "&sign=".length()));
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
