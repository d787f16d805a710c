package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServers.Request;
import standin.server.StandInServers.Response;

/**
 * Stand-in for the game SDK server (social login, pay request, oauth refresh, app activation,
 * order cancel). It keeps the registered app, the users it created from channel user ids, the
 * tokens it issued with their expiry, and the orders; every answer is computed from the posted
 * data and that state.
 */
public final class GameServer {
    /** The registered app: client id and secret, as the app's manifest carries them. */
    static final Map<String, String> APPS = Collections.singletonMap("cadria-taptap", "cadria-secret-7f3a");

    private static long accessLifetime = 7200;
    private static long refreshLifetime = 30L * 86400;

    private static final class Token {
        final String userId;
        final String clientId;
        final long expiresAt;
        final String pair;
        boolean revoked;

        Token(String userId, String clientId, long expiresAt, String pair) {
            this.userId = userId;
            this.clientId = clientId;
            this.expiresAt = expiresAt;
            this.pair = pair;
        }

        boolean live() {
            return !revoked && expiresAt > now();
        }
    }

    private static final Map<String, String> users = new HashMap<String, String>();
    private static final Map<String, Token> accessTokens = new HashMap<String, Token>();
    private static final Map<String, Token> refreshTokens = new HashMap<String, Token>();
    /** Orders by appgame order id: {userId, trade id, status}. */
    private static final Map<String, String[]> orders = new HashMap<String, String[]>();
    private static final List<String> activations = new ArrayList<String>();

    /** Lifetimes in seconds of the tokens issued from now on. */
    public static synchronized void setTokenLifetimes(long accessSeconds, long refreshSeconds) {
        accessLifetime = accessSeconds;
        refreshLifetime = refreshSeconds;
    }

    /** Order status by the game's trade id, or null when there is none. */
    public static synchronized String orderStatus(String tradeId) {
        for (String[] order : orders.values()) {
            if (order[1].equals(tradeId)) {
                return order[2];
            }
        }
        return null;
    }

    public static synchronized List<String> activatedDevices() {
        return new ArrayList<String>(activations);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static synchronized Response handle(Request request) throws JSONException {
        if (request.path.endsWith("/social/provider-login")) {
            return socialLogin(request);
        } else if (request.path.endsWith("/oauth/access_token")) {
            return refresh(request);
        } else if (request.path.endsWith("/api/providerPay/payRequest")) {
            return payRequest(request);
        } else if (request.path.endsWith("/app-activation")) {
            return activation(request);
        } else if (request.path.endsWith("/api/order/cancel")) {
            return cancel(request);
        }
        return new Response(404, "{}");
    }

    private static Response failure(String msg) {
        return StandInServers.json("status", "error", "msg", msg);
    }

    private static Response socialLogin(Request request) throws JSONException {
        String clientId = request.param("client_id");
        String secret = APPS.get(clientId);
        if (secret == null) {
            return failure("unknown client");
        }
        String data = request.param("data");
        String expected = StandInServers.hex("MD5",
                StandInServers.hex("MD5", data + clientId + request.param("t")) + secret);
        if (!expected.equals(request.param("sign"))) {
            return failure("sign error");
        }
        JSONObject channelUser;
        try {
            channelUser = new JSONObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return failure("invalid data");
        }
        String sdk = channelUser.optString("sdk");
        String uin = channelUser.optString("uin");
        if (sdk.isEmpty() || uin.isEmpty() || channelUser.optString("sess").isEmpty()) {
            return failure("invalid data");
        }
        String key = request.param("provider_id") + "|" + sdk + "|" + uin;
        boolean newUser = !users.containsKey(key);
        if (newUser) {
            users.put(key, String.valueOf(10000 + users.size()));
        }
        String userId = users.get(key);
        JSONObject answer = issueTokens(userId, clientId);
        JSONObject extra = new JSONObject();
        extra.put("platfom", sdk);
        extra.put("logintype", request.param("provider_id"));
        answer.put("status", "ok");
        answer.put("msg", "");
        answer.put("id", userId);
        answer.put("passport_id", "P" + userId);
        answer.put("username", uin);
        answer.put("nickname", uin);
        answer.put("email", "");
        answer.put("mobile", "");
        answer.put("avatar", "");
        answer.put("extra_info", extra.toString());
        answer.put("is_new_user", newUser);
        answer.put("platform_id", sdk);
        return new Response(200, answer.toString());
    }

    private static JSONObject issueTokens(String userId, String clientId) throws JSONException {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        long now = now();
        accessTokens.put(access, new Token(userId, clientId, now + accessLifetime, refresh));
        refreshTokens.put(refresh, new Token(userId, clientId, now + refreshLifetime, access));
        JSONObject answer = new JSONObject();
        answer.put("access_token", access);
        answer.put("token_type", "bearer");
        answer.put("expires", now + accessLifetime);
        answer.put("expires_in", accessLifetime);
        answer.put("refresh_token", refresh);
        answer.put("refresh_token_expires", now + refreshLifetime);
        answer.put("refresh_token_expires_in", refreshLifetime);
        return answer;
    }

    /** New tokens for a live refresh token; the old pair stops working. */
    private static Response refresh(Request request) throws JSONException {
        String clientId = request.param("client_id");
        if (!"refresh_token".equals(request.param("grant_type"))
                || !request.param("client_secret").equals(APPS.get(clientId))) {
            return failure("invalid client");
        }
        Token token = refreshTokens.get(request.param("refresh_token"));
        if (token == null || !token.live() || !token.clientId.equals(clientId)) {
            return failure("invalid refresh token");
        }
        token.revoked = true;
        Token access = accessTokens.get(token.pair);
        if (access != null) {
            access.revoked = true;
        }
        return new Response(200, issueTokens(token.userId, clientId).toString());
    }

    private static Token liveToken(Request request) {
        Token token = accessTokens.get(request.param("access_token"));
        return token != null && token.live() ? token : null;
    }

    /** sign = hash(hash(sorted "name=value" pairs but sign and extra_data) + secret), SHA-1. */
    private static boolean signed(Request request, String secret) {
        List<String> names = new ArrayList<String>(request.params.keySet());
        names.remove("sign");
        names.remove("extra_data");
        Collections.sort(names);
        StringBuilder query = new StringBuilder();
        for (String name : names) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(name).append('=').append(request.params.get(name));
        }
        String expected = StandInServers.hex("SHA-1", StandInServers.hex("SHA-1", query.toString()) + secret);
        return expected.equals(request.param("sign"));
    }

    private static Response payRequest(Request request) {
        Token token = liveToken(request);
        if (token == null) {
            return StandInServers.error("10001", "access token invalid");
        }
        if (!signed(request, APPS.get(token.clientId))) {
            return StandInServers.error("10002", "sign error");
        }
        if (request.param("trade_id").isEmpty() || request.param("amount").isEmpty()) {
            return StandInServers.error("10003", "missing trade_id or amount");
        }
        String orderId = "AG" + (100000 + orders.size());
        orders.put(orderId, new String[] {token.userId, request.param("trade_id"), "created"});
        return StandInServers.json("trade_id", request.param("trade_id"), "appgame_order_id", orderId,
                "amount", request.param("amount"), "provider", request.param("provider"),
                "callback_url", "https://gamepay.gamesdk.example/api/providerPay/notify/" + request.param("provider"),
                "status", "created", "created_at", String.valueOf(now()),
                "extra_data", request.param("extra_data"));
    }

    private static Response activation(Request request) {
        if (!APPS.containsKey(request.param("client_id")) || request.param("device_id").isEmpty()) {
            return failure("invalid activation");
        }
        activations.add(request.param("device_id"));
        return StandInServers.json("status", "success");
    }

    private static Response cancel(Request request) {
        Token token = liveToken(request);
        if (token == null) {
            return StandInServers.error("10001", "access token invalid");
        }
        if (!signed(request, APPS.get(token.clientId))) {
            return StandInServers.error("10002", "sign error");
        }
        for (String[] order : orders.values()) {
            if (order[0].equals(token.userId) && order[1].equals(request.param("trade_id"))
                    && "created".equals(order[2])) {
                order[2] = "cancelled";
                return StandInServers.json("status", "cancelled", "trade_id", order[1]);
            }
        }
        return StandInServers.error("10004", "no such order");
    }
}
