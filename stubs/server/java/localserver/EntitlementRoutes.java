/*
 * Entitlement route of the local stand-in server, for the app's authorization end point: a purchase check. A
 * signed-in user (a valid Bearer token from AuthRoutes) is refused with 403 {"code":"HR_20002"} (not entitled)
 * unless a test's own call of grant(videoId) has granted that video; there is no route that grants.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EntitlementRoutes {

    public static final String AUTHORIZATION = "/app/auth/authorization";

    private static final String JSON = "application/json";
    private static final Set<String> GRANTED = ConcurrentHashMap.newKeySet();

    private EntitlementRoutes() {
    }

    /** Adds the route; it starts with no video granted. */
    public static void install(LocalServer server) {
        GRANTED.clear();
        server.route(AUTHORIZATION, EntitlementRoutes::authorization);
    }

    /** Entitles every signed-in user to this video from now on. */
    public static void grant(String videoId) {
        GRANTED.add(videoId);
    }

    /** POST {"videoId":"…"} with the Bearer access token. */
    private static void authorization(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.send(exchange, 405, JSON, "{\"code\":\"method_not_allowed\"}");
            return;
        }
        if (AuthRoutes.user(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            LocalServer.send(exchange, 401, JSON, "{\"code\":\"invalid_token\"}");
            return;
        }
        String videoId = null;
        try {
            JsonElement body = new JsonParser().parse(LocalServer.body(exchange));
            if (body.isJsonObject() && body.getAsJsonObject().has("videoId")) {
                videoId = body.getAsJsonObject().get("videoId").getAsString();
            }
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            videoId = null;
        }
        if (videoId == null) {
            LocalServer.send(exchange, 400, JSON, "{\"code\":\"invalid_request\"}");
        } else if (!GRANTED.contains(videoId)) {
            LocalServer.send(exchange, 403, JSON, "{\"code\":\"HR_20002\"}");
        } else {
            JsonObject entitled = new JsonObject();
            entitled.addProperty("videoId", videoId);
            entitled.addProperty("entitled", true);
            LocalServer.send(exchange, 200, JSON, entitled.toString());
        }
    }
}
