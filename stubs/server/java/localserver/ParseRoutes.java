/*
 * Parse route of the local stand-in server, for the app's Parse server (${ott.server}/parse/): answers the Parse
 * SDK's REST query of a class (POST /parse/classes/<Class> with {"_method":"GET"}, or GET) with the rows of
 * data/app/parse/<Class>.json, an array of objects; a class without a file has no rows.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ParseRoutes {

    public static final String CLASSES = "/parse/classes/";

    private static final String JSON = "application/json";

    private ParseRoutes() {
    }

    public static void install(final LocalServer server) {
        server.route(CLASSES, exchange -> query(server, exchange));
    }

    private static void query(LocalServer server, HttpExchange exchange) throws IOException {
        String className = exchange.getRequestURI().getPath().substring(CLASSES.length());
        String body = LocalServer.body(exchange);
        boolean find = "GET".equals(exchange.getRequestMethod())
                || ("POST".equals(exchange.getRequestMethod()) && "GET".equals(method(body)));
        if (!find || !className.matches("[A-Za-z0-9_]+")) {
            LocalServer.send(exchange, 400, JSON, "{\"code\":107,\"error\":\"only class queries are answered here\"}");
            return;
        }
        // The request's "where", "order", "limit" and "skip" fields are never read, so every row
        // of the file comes back, unlike Parse, which returns only the objects that match the
        // query's constraints and applies its paging.
        File rows = new File(server.dataDir(), "app/parse/" + className + ".json");
        JsonObject results = new JsonObject();
        if (rows.isFile()) {
            String text = new String(Files.readAllBytes(rows.toPath()), StandardCharsets.UTF_8)
                    .replace(LocalServer.BASE_TOKEN, server.url());
            results.add("results", new JsonParser().parse(text));
        } else {
            results.add("results", new JsonArray());
        }
        LocalServer.send(exchange, 200, JSON, results.toString());
    }

    /** The "_method" field of a JSON body, or null. */
    private static String method(String body) {
        try {
            JsonElement json = new JsonParser().parse(body);
            return json.isJsonObject() && json.getAsJsonObject().has("_method")
                    ? json.getAsJsonObject().get("_method").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
