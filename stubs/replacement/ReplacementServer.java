/*
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on the JDK's own
 * com.sun.net.httpserver, listening on 127.0.0.1 at the port that the system property
 * baobei.localPort names (the same property points the app's UrlPool at it). It keeps its state in
 * memory (State, loaded from seed.json beside this file) and answers the app's paths with JSON in the
 * shapes the app parses, computed from the request and the state. Paths arrive as the app builds
 * them ("//api/v2/..."); leading slashes are folded into one. Each *Routes class adds the paths of
 * one area of the app.
 */
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ReplacementServer {

    /**
     * Answers one path: a JSON object, a String (sent as it is), a byte[] (a file) or an Integer
     * (that HTTP status with no body, a request that failed).
     */
    public interface Route {
        Object answer(Request request);
    }

    /** What the app sent: the path, and query, form and multipart parameters in one map. */
    public static class Request {
        public String method;
        public String path;
        public String body = "";
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** headers a route adds to its answer */
        public final Map<String, String> replyHeaders = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or "" when the app did not send it. */
        public String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public final State state;
    public final String base;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final AtomicInteger started = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    public ReplacementServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        state = new State(base);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ProjectRoutes.register(this);
        NoticeRoutes.register(this);
        CustomerRoutes.register(this);
        StaffRoutes.register(this);
        MineRoutes.register(this);
        WebRoutes.register(this);
        ListingRoutes.register(this);
        ReportRoutes.register(this);
        ProjectDetailRoutes.register(this);
        PosterRoutes.register(this);
    }

    /** Starts a server on the port that baobei.localPort names. */
    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer(Integer.parseInt(System.getProperty("baobei.localPort")));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** {code, msg}: the envelope of every reply. */
    public static JSONObject reply(int code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }

    public static JSONObject ok() {
        return reply(200, "成功");
    }

    /** The reply to an unknown or empty token. */
    public static JSONObject expired() {
        return reply(4002, "登录已失效，请重新登录");
    }

    /** One page (1-based) of a list; past the end, an empty list. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        return list.subList(Math.min(list.size(), Math.max(0, (page - 1) * size)), Math.min(list.size(), Math.max(0, page * size)));
    }

    private synchronized Object dispatch(Request request) {
        Route route = routes.get(request.path.startsWith("/appweb/") ? "/appweb/" : request.path);
        if (route != null) {
            return route.answer(request);
        }
        return state.file(request.path);
    }

    /** How many requests arrived so far. */
    public int requests() {
        return started.get();
    }

    /** Whether a request is being answered. */
    public boolean busy() {
        return answered.get() < started.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        started.incrementAndGet();
        try {
            Request request = read(exchange);
            Object answer = dispatch(request);
            request.replyHeaders.forEach(exchange.getResponseHeaders()::set);
            byte[] bytes;
            if (answer instanceof Integer) {
                exchange.sendResponseHeaders((Integer) answer, -1);
                exchange.close();
                return;
            }
            if (answer == null) {
                bytes = JSON.toJSONString(reply(404, "没有这个地址：" + request.path)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            } else if (answer instanceof byte[]) {
                bytes = (byte[]) answer;
                exchange.getResponseHeaders().set("Content-Type", contentType(request.path));
            } else {
                String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
                bytes = text.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] bytes = JSON.toJSONString(reply(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        } finally {
            answered.incrementAndGet();
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) return "text/html;charset=UTF-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        // a target such as "//api/v2/..." reaches us as a URI whose authority is "api"
        URI uri = exchange.getRequestURI();
        String target = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        request.path = target.replaceFirst("^/+", "/");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.body, request.params);
            }
        }
        return request;
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The start command's server: runs until the process ends. */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = start();
        System.out.println("replacement server on " + server.base);
    }
}
