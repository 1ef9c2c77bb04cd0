/*
 * Stand-in for the outside servers that the app and the player talk to (config, content pages, sign-in,
 * entitlement, the player's settings, translations, video data and feeds). It is not the real service: a small
 * server on the JDK's com.sun.net.httpserver that answers on 127.0.0.1 from the data files in stubs/server/data,
 * and from the routes that the route classes beside it add for what a plain file can't answer.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalServer {

    /** The system property that points the app's and the player's hosts at this server. */
    public static final String PROPERTY = "ott.server";
    /** Written in data files where the server's own base URL belongs. */
    public static final String BASE_TOKEN = "${server}";

    private final HttpServer server;
    private final File dataDir;
    private final String baseUrl;

    private LocalServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::serveFile);
        server.start();
    }

    /** Starts a server on a free port and points the {@link #PROPERTY} setting at it. */
    public static LocalServer start() {
        try {
            LocalServer s = new LocalServer(new File(System.getProperty("ott.server.data", "stubs/server/data")));
            System.setProperty(PROPERTY, s.baseUrl);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return baseUrl;
    }

    public File dataDir() {
        return dataDir;
    }

    /** Adds a route for what the data files can't answer; the longest matching path wins. */
    public void route(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void stop() {
        server.stop(0);
        if (baseUrl.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** GET of a data file by its path; text files get the server's base URL in place of {@link #BASE_TOKEN}. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, URLDecoder.decode(path, "UTF-8"));
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found: " + path);
            return;
        }
        String type = contentType(file.getName());
        byte[] body = Files.readAllBytes(file.toPath());
        if (type.startsWith("text/") || type.endsWith("json") || type.endsWith("xml") || type.endsWith("mpegurl")) {
            body = new String(body, StandardCharsets.UTF_8).replace(BASE_TOKEN, baseUrl).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, body);
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".xml") || n.endsWith(".rss")) return "application/xml";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html";
        if (n.endsWith(".js")) return "text/javascript";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "text/plain";
    }

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or a form body into its fields. */
    public static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone until it is stopped; prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        LocalServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
