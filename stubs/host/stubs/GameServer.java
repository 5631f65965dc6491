// Stand-in for the game's server: login and pay over HTTP at the manifest's URLs (127.0.0.1). It answers
// {"code":0,"data":{...}} computed from the form, or {"code":1,"msg":"missing F"} for a missing field.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    private static HttpServer server;

    public static synchronized void start(String loginUrl, String payUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI login = URI.create(loginUrl);
        server = HttpServer.create(new InetSocketAddress(login.getHost(), login.getPort()), 0);
        server.createContext(login.getPath(), exchange -> answer(exchange, false, "type", "sdksub", "uid", "channel"));
        server.createContext(URI.create(payUrl).getPath(), exchange -> answer(exchange, true,
                "gameid", "pid", "amount", "cp_order", "type", "sdkuid", "ratio", "serverid"));
        server.start();
    }

    private static void answer(HttpExchange exchange, boolean pay, String... required) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = (pair + "=").split("=", -1);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Map<String, Object> reply = Map.of("code", 0, "data", pay
                ? Map.of("order", form.get("gameid") + "-" + form.get("cp_order"), "other", new JSONObject(form))
                : Map.of("account", form.get("type") + ":" + form.get("uid")));
        for (String field : required) {
            if (form.getOrDefault(field, "").isEmpty()) {
                reply = Map.of("code", 1, "msg", "missing " + field);
                break;
            }
        }
        byte[] body = new JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
