/*
 * Sign-in routes of the local stand-in server, for the app's end points authentication (OAuth2 password and
 * refresh grants), token_verify, logout and getme. A plain stand-in for the sign-in service: it accepts the users
 * of data/app/users.json, issues JWT-shaped access tokens (with the "scopes" claim of the user) signed with a key
 * of this run, and refuses wrong credentials with the error body the app reads.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves four sign-in endpoints of the local server for users read once from the data directory's
 * app/users.json, keyed by each entry's "username". install loads the users and registers the
 * routes. token issues a signed access token with a one-use refresh token, verify and me check the
 * Bearer header through user, and logout revokes an access token together with the refresh token
 * issued with it. The HMAC key and the token maps are static and live only in memory, so every
 * token stops working when the process restarts.
 */
public final class AuthRoutes {

    public static final String TOKEN = "/app/auth/token";
    public static final String VERIFY = "/app/auth/verify";
    public static final String LOGOUT = "/app/auth/logout";
    public static final String ME = "/app/auth/me";

    /** Lifetime of an access token, in seconds. */
    public static final int EXPIRES_IN = 3600;

    private static final String JSON = "application/json";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The HMAC-SHA256 key is 32 random bytes made once per class load, so a token signed in an
     * earlier run fails the signature check in user.
     */
    private static final byte[] KEY = randomBytes(32);
    private static final Base64.Encoder BASE64URL = Base64.getUrlEncoder().withoutPadding();

    /** Refresh token → user name, for the refresh tokens not yet used or logged out. */
    private static final Map<String, String> REFRESH_TOKENS = new ConcurrentHashMap<>();
    /** Access token → the refresh token issued with it. */
    private static final Map<String, String> ISSUED_WITH = new ConcurrentHashMap<>();
    /**
     * Access tokens revoked by logout. user checks this set before the signature, and nothing
     * removes entries, so a revoked token stays refused until the process ends.
     */
    private static final Set<String> LOGGED_OUT = ConcurrentHashMap.newKeySet();

    /**
     * User name mapped to that user's JSON object from the file; a later entry with the same name
     * replaces an earlier one.
     */
    private final Map<String, JsonObject> mUsers = new ConcurrentHashMap<>();

    private AuthRoutes(File usersFile) throws IOException {
        String text = new String(Files.readAllBytes(usersFile.toPath()), StandardCharsets.UTF_8);
        // The file must hold a JSON array of objects, each with a string "username"; any other
        // shape throws here and install fails.
        for (JsonElement user : new JsonParser().parse(text).getAsJsonArray()) {
            mUsers.put(user.getAsJsonObject().get("username").getAsString(), user.getAsJsonObject());
        }
    }

    /**
     * Reads the users before registering any route, so an unreadable file makes install throw
     * IllegalStateException with no route added.
     */
    public static void install(LocalServer server) {
        final AuthRoutes routes;
        try {
            routes = new AuthRoutes(new File(server.dataDir(), "app/users.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route(TOKEN, routes::token);
        server.route(VERIFY, routes::verify);
        server.route(LOGOUT, routes::logout);
        server.route(ME, routes::me);
    }

    /**
     * The user name of a valid "Bearer <access token>" header value: signed here, not expired, not logged out;
     * null otherwise.
     */
    public static String user(String authorization) {
        // Only the exact prefix "Bearer ", in that case and with one space, is accepted.
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String token = authorization.substring("Bearer ".length());
        String[] parts = token.split("\\.");
        // A token needs three dot-separated parts; the signature is recomputed over header and
        // claims and compared with MessageDigest.isEqual, which compares the whole arrays.
        if (parts.length != 3 || LOGGED_OUT.contains(token)
                || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                        parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        JsonObject claims = new JsonParser().parse(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        // exp is in seconds, and a token is refused from the second it reaches exp: issued at
        // 1000, its exp is 4600, so it is valid through 4599.
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return claims.get("sub").getAsString();
    }

    /** POST form: grant_type password (username, password) or refresh_token (refresh_token). */
    private void token(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.send(exchange, 405, JSON, "{\"code\":\"method_not_allowed\"}");
            return;
        }
        Map<String, String> form = LocalServer.fields(LocalServer.body(exchange));
        String grant = form.get("grant_type");
        if ("password".equals(grant)) {
            JsonObject user = mUsers.get(form.get("username"));
            // An unknown user and a wrong password get the same 400 body; the password is compared
            // as plain text with the file's "password" field.
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                LocalServer.send(exchange, 400, JSON, "{\"code\":\"hr_10002\"}");
                return;
            }
            LocalServer.send(exchange, 200, JSON, issue(user));
        } else if ("refresh_token".equals(grant)) {
            // remove makes a refresh token single-use: a second request with the same token finds
            // nothing and gets 400, while the response from issue carries a fresh refresh token.
            String userName = form.get("refresh_token") == null ? null : REFRESH_TOKENS.remove(form.get("refresh_token"));
            if (userName == null || !mUsers.containsKey(userName)) {
                LocalServer.send(exchange, 400, JSON, "{\"code\":\"HR_10002\"}");
                return;
            }
            LocalServer.send(exchange, 200, JSON, issue(mUsers.get(userName)));
        } else {
            // A missing or unknown grant_type ends here.
            LocalServer.send(exchange, 400, JSON, "{\"code\":\"unsupported_grant_type\"}");
        }
    }

    /** GET with the Bearer access token. */
    private void verify(HttpExchange exchange) throws IOException {
        String user = user(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            LocalServer.send(exchange, 401, JSON, "{\"code\":\"invalid_token\"}");
            return;
        }
        LocalServer.send(exchange, 200, JSON, "{\"valid\":true,\"username\":" + new Gson().toJson(user) + "}");
    }

    /** GET ?token=<access token>: that token and its refresh token stop working. */
    private void logout(HttpExchange exchange) throws IOException {
        // logout reads the token from the query string, not the header, and answers 200 with {}
        // even when the token is absent or unknown.
        String token = LocalServer.fields(exchange.getRequestURI().getRawQuery()).get("token");
        if (token != null) {
            LOGGED_OUT.add(token);
            // Only the refresh token issued together with this access token is dropped; if that
            // refresh token was already used, token has removed it and this finds nothing.
            String refreshToken = ISSUED_WITH.remove(token);
            if (refreshToken != null) {
                REFRESH_TOKENS.remove(refreshToken);
            }
        }
        LocalServer.send(exchange, 200, JSON, "{}");
    }

    /** GET with the Bearer access token: the user's profile. */
    private void me(HttpExchange exchange) throws IOException {
        String userName = user(exchange.getRequestHeaders().getFirst("Authorization"));
        // A token that passes user but names no loaded user also gets 401.
        JsonObject user = userName == null ? null : mUsers.get(userName);
        if (user == null) {
            LocalServer.send(exchange, 401, JSON, "{\"code\":\"invalid_token\"}");
            return;
        }
        JsonObject me = new JsonObject();
        // Only these five fields are copied; JsonObject.add stores JsonNull for a field that is
        // missing from the user's entry, so it appears as null.
        for (String field : new String[]{"email", "userName", "firstName", "lastName", "subscribeForNewsAndPromotions"}) {
            me.add(field, user.get(field));
        }
        LocalServer.send(exchange, 200, JSON, me.toString());
    }

    private static String issue(JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", user.get("username").getAsString());
        // The scopes claim is the user's "scopes" value as it stands, or an empty array when the
        // entry has none.
        claims.add("scopes", user.has("scopes") ? user.get("scopes") : new JsonArray());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + EXPIRES_IN);
        // 8 random bytes give a 16-character jti, so two tokens for the same user in the same
        // second still differ and stay distinct keys in ISSUED_WITH.
        claims.addProperty("jti", hex(randomBytes(8)));
        // The header is fixed; header and claims are base64url without padding, and the signature
        // covers "header.claims" exactly as user recomputes it.
        String unsigned = base64url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64url(claims.toString());
        String accessToken = unsigned + "." + sign(unsigned);
        // 16 random bytes give a 32-character hex refresh token, stored against the user name
        // until it is used or logged out.
        String refreshToken = hex(randomBytes(16));
        REFRESH_TOKENS.put(refreshToken, user.get("username").getAsString());
        ISSUED_WITH.put(accessToken, refreshToken);

        JsonObject token = new JsonObject();
        token.addProperty("access_token", accessToken);
        token.addProperty("token_type", "bearer");
        token.addProperty("expires_in", EXPIRES_IN);
        token.addProperty("refresh_token", refreshToken);
        return token.toString();
    }

    private static String sign(String unsigned) {
        try {
            // Each call gets its own Mac, so no Mac instance is shared between requests.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return BASE64URL.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64url(String text) {
        return BASE64URL.encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes exactly two lowercase hex digits, with negative bytes taken as
            // unsigned: -1 gives "ff", 10 gives "0a".
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
