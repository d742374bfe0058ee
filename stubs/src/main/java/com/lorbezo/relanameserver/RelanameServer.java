/*
 * Serves answers built from data.json, which the constructor reads once; start must run before url
 * or stop, since both use the HttpServer it creates. handle sends a plain-text 405 for a non-POST
 * request, 400 for a body that is not a JSON object and 404 for an unknown endpoint. getToken adds
 * a random UUID to a concurrent set that nothing shrinks; table endpoints need one of those tokens
 * in the token header, else they answer errStat 2. query skips request fields whose value is null.
 * Example: with pageSize 2 and five matches, queryId "2" gives the third and fourth records and
 * nextQueryId "4", and "4" gives the fifth and null.
 */
package com.lorbezo.relanameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the attendance server that com.lorbezo.relanamelibrary talks to (the api/... paths
 * of its ConstantUrl, JSON POSTs). It works over the small data file data.json beside this class:
 * api/getToken checks the login id and the password (its MD5, as the library sends it) against
 * "users" and issues a token;
 * every other endpoint refuses a request without a token it issued, keeps the records of its table
 * whose fields equal the request's fields (proId, workerId; all but queryId), and pages them by
 * queryId: the answer's nextQueryId is the queryId of the next page, null after the last one.
 * Answers: {"errStat": 0 ok / else error, "errMsg", "obj", "nextQueryId"}.
 * Listens on 127.0.0.1; port 0 takes any free port. JDK only.
 */
public class RelanameServer {

    /** endpoint → table of data.json */
    private static final Map<String, String> TABLES = new HashMap<>();

    static {
        TABLES.put("getProjectList", "projects");
        TABLES.put("getProjectAccNoList", "accounts");
        TABLES.put("getWagesList", "wages");
        TABLES.put("getWorkerKqList", "workerKq");
        TABLES.put("getProjectKqList", "projectKq");
        TABLES.put("getGroupWorkerList", "groupWorkers");
    }

    private final Map<String, Object> data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final int port;
    private HttpServer server;

    @SuppressWarnings("unchecked")
    public RelanameServer(int port) throws IOException {
        this.port = port;
        try (InputStream in = RelanameServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("data.json not found beside " + RelanameServer.class.getName());
            }
            data = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts listening and answers the base URL (ending with "/") the api/... paths join to. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "only POST");
                return;
            }
            Object body;
            try {
                body = Json.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                body = null;
            }
            if (!(body instanceof Map)) {
                send(exchange, 400, "JSON object expected");
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> request = (Map<String, Object>) body;
            if ("getToken".equals(endpoint)) {
                send(exchange, 200, Json.write(getToken(request)));
            } else if (TABLES.containsKey(endpoint)) {
                String token = exchange.getRequestHeaders().getFirst("token");
                Map<String, Object> answer = token != null && tokens.contains(token)
                        ? query(TABLES.get(endpoint), request) : answer(2, "token无效，请重新登录");
                send(exchange, 200, Json.write(answer));
            } else {
                send(exchange, 404, "no such endpoint: " + endpoint);
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> getToken(Map<String, Object> request) {
        Object loginId = request.get("loginId");
        Object password = request.get("password");
        for (Object o : list("users")) {
            Map<?, ?> user = (Map<?, ?>) o;
            if (user.get("loginId").equals(loginId) && password instanceof String
                    && ((String) user.get("passwordMd5")).equalsIgnoreCase((String) password)) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                Map<String, Object> obj = new LinkedHashMap<>();
                obj.put("token", token);
                Map<String, Object> answer = answer(0, "成功");
                answer.put("obj", obj);
                return answer;
            }
        }
        return answer(1, "账号或密码错误");
    }

    private Map<String, Object> query(String table, Map<String, Object> request) {
        List<Object> found = new ArrayList<>();
        for (Object o : list(table)) {
            boolean match = true;
            for (Map.Entry<String, Object> field : request.entrySet()) {
                if (!"queryId".equals(field.getKey()) && field.getValue() != null
                        && !field.getValue().equals(((Map<?, ?>) o).get(field.getKey()))) {
                    match = false;
                }
            }
            if (match) {
                found.add(o);
            }
        }
        int from;
        Object queryId = request.get("queryId");
        try {
            from = queryId == null ? 0 : Integer.parseInt(queryId.toString());
        } catch (NumberFormatException e) {
            return answer(1, "queryId无效");
        }
        if (from < 0 || from > found.size()) {
            return answer(1, "queryId无效");
        }
        int to = Math.min(found.size(), from + ((Number) data.get("pageSize")).intValue());
        Map<String, Object> answer = answer(0, "成功");
        answer.put("obj", new ArrayList<>(found.subList(from, to)));
        answer.put("nextQueryId", to < found.size() ? String.valueOf(to) : null);
        return answer;
    }

    private List<?> list(String table) {
        Object list = data.get(table);
        return list instanceof List ? (List<?>) list : new ArrayList<>();
    }

    private static Map<String, Object> answer(int errStat, String errMsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errStat", errStat);
        answer.put("errMsg", errMsg);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java com.lorbezo.relanameserver.RelanameServer [port]: runs until killed. */
    public static void main(String[] args) throws IOException {
        RelanameServer server = new RelanameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("relaname stand-in server at " + server.start());
    }
}
