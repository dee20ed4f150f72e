/*
 * Stand-in for the H5 platform server that the manifest's JH_H5_ADDRESS names (a game's server, not
 * rebuilt here), on this machine. It answers the shell's JSON POST with
 * {"ret":1,"content":{"game_url":…}}, the url made from the request's game_id and channel_id, when
 * those and sign are present, else {"ret":0,"content":"<what is missing>"}.
 */
package h5platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PlatformServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", H5PlatformServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object content;
        try {
            JSONObject request = new JSONObject(body);
            String missing = "";
            for (String key : new String[]{"game_id", "channel_id", "sign"}) {
                if (request.optString(key).isEmpty()) {
                    missing += (missing.isEmpty() ? "missing " : ", ") + key;
                }
            }
            content = !missing.isEmpty() ? missing : new JSONObject(Map.of("game_url", "http://"
                    + exchange.getRequestHeaders().getFirst("Host") + "/game/" + request.getString("game_id")
                    + "/index.html?channel_id=" + request.getString("channel_id")));
        } catch (JSONException e) {
            content = "not json: " + e.getMessage();
        }
        JSONObject reply = new JSONObject(Map.of("ret", content instanceof JSONObject ? 1 : 0, "content", content));
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
