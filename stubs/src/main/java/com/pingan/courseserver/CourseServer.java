package com.pingan.courseserver;

import com.lorbezo.relanameserver.Json;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the course platform's servers that the course SDK (com.pingan.*) talks to through
 * the hosts of assets/env/*.properties. It works over the data
 * file data.json beside this class, keeps what the app sends in memory, and serves the paths that
 * are not API calls (courseware pages, H5 pages, images) from the folder files/ beside it.
 * <p>
 * Dispatch is a table by path: each group of endpoints (the *Api classes beside it) adds
 * its paths in its register method; {@link #api} paths answer code -4 unless the request's sid is
 * one of data.json's users, {@link #open} paths take no user. Answers are JSON, gzip-compressed
 * when the request's Accept-Encoding asks for it. Listens on 127.0.0.1; port 0 takes any free port.
 * JDK only.
 */
public class CourseServer {

    /** One endpoint: answers a call with a JSON value (Map / List) or raw bytes. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A request as the handlers see it: its parameters (query, form or JSON body) and its user. */
    static final class Call {
        final String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Object> json = new HashMap<>();
        Map<String, Object> user;

        Call(String base) {
            this.base = base;
        }

        String param(String name) {
            String value = params.get(name);
            if (value == null && json.get(name) != null) {
                value = String.valueOf(json.get(name));
            }
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A path of the data ("/files/...") as a URL of this server; other values as they are. */
        String url(Object path) {
            String s = path == null ? "" : path.toString();
            return s.startsWith("/") ? base + s : s;
        }
    }

    /** The path that the course endpoints of LearningApi, CommentApi and PaymentApi join to. */
    static final String COURSE = "/learn/app/clientapi/course/";

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> userRoutes = new LinkedHashSet<>();
    final Map<String, Object> data;
    private final int port;
    private HttpServer server;

    @SuppressWarnings("unchecked")
    public CourseServer(int port) throws IOException {
        this.port = port;
        try (InputStream in = CourseServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("data.json not found beside " + CourseServer.class.getName());
            }
            data = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        new LearningApi(this).register();
        new CommentApi(this).register();
        new PaymentApi(this).register();
        new IdentityApi(this).register();
        new OpenPlatformApi(this).register();
    }

    /** A path that answers only a known user's sid (else code -4, the kick-out). */
    void api(String path, Handler handler) {
        routes.put(path, handler);
        userRoutes.add(path);
    }

    /** A path that needs no user. */
    void open(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts listening and answers the host URL (no trailing slash) that the API paths join to. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user whose sid the call carries (parameter sid, else header sid), or null. */
    Map<String, Object> userBySid(String sid) {
        return sid.isEmpty() ? null : find(list(data, "users"), "sid", sid);
    }

    /** The course named by the call's courseId, or null. */
    Map<String, Object> course(Call c) {
        return courseById(c.param("courseId"));
    }

    Map<String, Object> courseById(String id) {
        return find(list(data, "courses"), "courseId", id);
    }

    /** The first item of any course's list under listKey whose key equals value, or null. */
    Map<String, Object> findInCourses(String listKey, String key, String value) {
        for (Map<String, Object> course : list(data, "courses")) {
            Map<String, Object> item = find(list(course, listKey), key, value);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call("http://" + exchange.getRequestHeaders().getFirst("Host"));
            readParams(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    call.json.putAll(map(Json.parse(text)));
                } catch (IllegalArgumentException e) {
                    // not JSON: the form parameters below
                }
            }
            if (call.json.isEmpty()) {
                readParams(text, call.params);
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                byte[] file = file(path);
                send(exchange, file == null ? 404 : 200, file == null ? ("no such path: " + path).getBytes(StandardCharsets.UTF_8) : file,
                        contentType(path));
                return;
            }
            String sid = call.param("sid");
            call.user = userBySid(sid.isEmpty() ? String.valueOf(exchange.getRequestHeaders().getFirst("sid")) : sid);
            Object answer = call.user == null && userRoutes.contains(path) ? answer(-4, "您的账号已在其他设备登录") : handler.handle(call);
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer : Json.write(answer).getBytes(StandardCharsets.UTF_8);
            String encoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            if (encoding != null && encoding.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(bytes);
                }
                bytes = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            send(exchange, 200, bytes, answer instanceof byte[] ? contentType(path) : "application/json; charset=utf-8");
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } finally {
            exchange.close();
        }
    }

    private static void readParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException | IllegalArgumentException e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    /** A file of the folder files/ beside this class, or null. */
    private static byte[] file(String path) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        try (InputStream in = CourseServer.class.getResourceAsStream("files" + path)) {
            return in == null || path.endsWith("/") ? null : in.readAllBytes();
        }
    }

    private static String contentType(String path) {
        String[][] types = {{".html", "text/html; charset=utf-8"}, {".png", "image/png"}, {".js", "application/javascript"},
                {".wav", "audio/wav"}, {".mp4", "video/mp4"}, {".json", "application/json"}};
        for (String[] type : types) {
            if (path.endsWith(type[0])) {
                return type[1];
            }
        }
        return "text/plain; charset=utf-8";
    }

    /** {code, message}: code 0 is sent as "0", which both of the app's clients read as success. */
    static Map<String, Object> answer(Object code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", Integer.valueOf(0).equals(code) ? "0" : code);
        answer.put("message", message);
        return answer;
    }

    static Map<String, Object> ok(Object body) {
        Map<String, Object> answer = answer(0, "");
        answer.put("body", body);
        return answer;
    }

    /** A map of one entry, key to value. */
    static Map<String, Object> body(String key, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(key, value);
        return body;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        Object o = owner.get(key);
        if (!(o instanceof List)) {
            o = new ArrayList<>();
            owner.put(key, o);
        }
        return (List<Map<String, Object>>) o;
    }

    /** The first of items whose key equals value, or null. */
    static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    /** The in-memory map under key of owner (made on first use): what the app has sent so far. */
    static Map<String, Object> kept(Map<String, Object> owner, String key) {
        Object o = owner.get(key);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<String, Object>();
            owner.put(key, o);
        }
        return map(o);
    }

    /** Items of list from index (page - 1) * size, size of them. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java com.pingan.courseserver.CourseServer [port]: runs until killed. */
    public static void main(String[] args) throws IOException {
        CourseServer server = new CourseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("course stand-in server at " + server.start());
    }
}
