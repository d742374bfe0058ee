// Stand-in for the camera platform's PTZ relay, the migServiceURL a page hands the app for "HK2"
// cameras; not the real service, which can't be had. It takes the form POST of
// com.ZalviNia.PtzCommandRunner (token, cameraType, commandType, ipAddress, portNumber, userName,
// password, cameraCode, deviceNo) at any path and answers JSON {"resultCode", "resultMsg"}: "1"
// without a token, "2" for a commandType that is not one of the app's HK2 codes (0-4, 6 and 8-11
// move or zoom, 5 stops), "0" otherwise. No camera is reached.
// Listens on 127.0.0.1; port 0 takes any free port. JDK only.
package migservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PtzRelayServer {

    private static final Set<String> COMMANDS = new HashSet<>(
            Arrays.asList("0", "1", "2", "3", "4", "5", "6", "8", "9", "10", "11"));

    private final int port;
    private HttpServer server;

    public PtzRelayServer(int port) {
        this.port = port;
    }

    /** Starts listening and answers the URL a page can name as its migServiceURL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ptz";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "only POST");
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String token = form.get("token");
            String answer;
            if (token == null || token.isEmpty()) {
                answer = "{\"resultCode\":\"1\",\"resultMsg\":\"token missing\"}";
            } else if (!COMMANDS.contains(form.get("commandType"))) {
                answer = "{\"resultCode\":\"2\",\"resultMsg\":\"unknown commandType\"}";
            } else {
                answer = "{\"resultCode\":\"0\",\"resultMsg\":\"success\"}";
            }
            send(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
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

    /** java migservice.PtzRelayServer [port]: runs until killed. */
    public static void main(String[] args) throws IOException {
        PtzRelayServer server = new PtzRelayServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("PTZ relay stand-in at " + server.start());
    }
}
