/*
 * Stand-in for the player's entitlement service (the signed open, token, heartbeat and close calls that
 * EmbeddedEntitlementRequestManager sends) and for its stream tokenisation service. It is a purchase check: it
 * refuses (403, not entitled) every video that a test's own call to grant() has not granted, and it checks each
 * request's signature with the secret of the player settings in its data (player/services/entitlement.properties).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PlayerEntitlementRoutes {

    /** The calls by their request type, as the player numbers them. */
    private static final String[] CALLS = {"open", "token", "heartbeat", "close"};

    private static final Set<String> granted = Collections.synchronizedSet(new HashSet<String>());
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private final String secret;
    private final int heartBeatTime;

    private PlayerEntitlementRoutes(String secret, int heartBeatTime) {
        this.secret = secret;
        this.heartBeatTime = heartBeatTime;
    }

    /**
     * Adds the entitlement calls under /player/services/entitlement/ and the token service at
     * /player/services/token. Grants and calls recorded before are forgotten.
     */
    public static void install(LocalServer server) {
        granted.clear();
        calls.clear();
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(new File(server.dataDir(), "player/services/entitlement.properties"))) {
            data.load(in);
            String settings = new String(Files.readAllBytes(new File(server.dataDir(), data.getProperty("settings")).toPath()), StandardCharsets.UTF_8);
            Matcher secret = Pattern.compile("<secretTxt>([^<]*)</secretTxt>").matcher(settings);
            if (!secret.find())
                throw new IllegalStateException("no secretTxt in " + data.getProperty("settings"));
            final PlayerEntitlementRoutes routes = new PlayerEntitlementRoutes(secret.group(1), Integer.parseInt(data.getProperty("heartBeatTime")));
            server.route("/player/services/entitlement/", routes::entitlement);
            server.route("/player/services/token", PlayerEntitlementRoutes::token);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Entitles the player to the video, until the server is installed again. */
    public static void grant(String videoId) {
        granted.add(videoId);
    }

    /** The signed calls accepted so far, as "open match1", "heartbeat match1", ... */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** The request and the answer, with the field names the player sends and reads. */
    private static class Request {
        int Type = -1;
        String User = "";
        String VideoId = "";
        int AssetState;
        String VideoSource = "";
        String VideoKind = "";
        String PlayerType = "";
        String Other = "";
        String Challenge = "";
        String Signature = "";
    }

    private static class Response {
        String Response = "OK";
        int ResponseCode;
        String Message = "";
        String Action = "";
        String ContentUrl = "";
        String ActionParameters = "";
        int HeartBeatTime;
        String Signature = "";
    }

    private void entitlement(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Request req;
        try {
            req = new Gson().fromJson(LocalServer.body(exchange), Request.class);
        } catch (JsonSyntaxException e) {
            req = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || req == null || req.Type < 0 || req.Type >= CALLS.length
                || !CALLS[req.Type].equals(call)) {
            LocalServer.send(exchange, 400, "text/plain", "bad request");
            return;
        }
        Response rsp = new Response();
        String message = req.Type + req.User + req.VideoId + req.AssetState + req.VideoSource + req.VideoKind
                + req.PlayerType + req.Challenge + req.Other;
        if (!hmac(message, secret + req.Challenge).equalsIgnoreCase(req.Signature)) {
            rsp.Response = "KO";
            rsp.ResponseCode = 401;
            rsp.Message = "invalid signature";
        } else if (!call.equals("close") && !granted.contains(req.VideoId)) {
            LocalServer.send(exchange, 403, "text/plain", "not entitled");
            return;
        } else {
            calls.add(call + " " + req.VideoId);
            if (call.equals("open")) {
                rsp.ContentUrl = withParameter(req.VideoSource, "session", UUID.randomUUID().toString());
                rsp.HeartBeatTime = heartBeatTime;
            } else if (call.equals("token")) {
                rsp.ContentUrl = withParameter(req.VideoSource, "token", newToken());
            }
        }
        rsp.Signature = hmac(rsp.Response + rsp.ResponseCode + rsp.Message + rsp.Action + rsp.ContentUrl
                + rsp.HeartBeatTime + rsp.ActionParameters, req.Challenge + secret);
        LocalServer.send(exchange, 200, "application/json", new Gson().toJson(rsp));
    }

    /** The token service: the body is the address to play, the answer the same address with a token. */
    private static void token(HttpExchange exchange) throws IOException {
        String source = LocalServer.body(exchange).trim();
        if (!"POST".equals(exchange.getRequestMethod()) || !source.startsWith("http")) {
            LocalServer.send(exchange, 400, "text/plain", "bad request");
            return;
        }
        LocalServer.send(exchange, 200, "text/plain", withParameter(source, "token", newToken()));
    }

    private static String withParameter(String url, String name, String value) {
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String hmac(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
