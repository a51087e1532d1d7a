// Stand-in for the app's API server, answering ApiRequest. Run from the project folder.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final Map<String, String> ID_PARAMS = Map.of("activity", "activityId", "lottery", "lotteryId", "imageTextLive", "itLiveId");

    public static void main(String[] args) throws Exception {
        Properties unread = new Properties();
        unread.load(new FileReader("stubs/unread.properties", UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8123), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
            }
            byte[] body = answer(params, unread).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static String answer(Map<String, String> params, Properties unread) {
        String model = params.getOrDefault("model", ""), id = params.get(ID_PARAMS.get(model));
        if ("unreadCount".equals(params.get("method")) && "message".equals(model)) {
            return "{\"code\":0,\"data\":{\"count\":" + unread.getProperty(params.getOrDefault("token", ""), "0") + "}}";
        }
        if (!"detailUrl".equals(params.get("method")) || id == null || id.isEmpty()) return "{\"code\":1,\"msg\":\"参数错误\"}";
        String page = "http://localhost:8123/" + model + "/" + URLEncoder.encode(id, UTF_8);
        return "{\"code\":0,\"data\":{\"url\":\"" + page + ".html\",\"img\":\"" + page + ".png\"}}";
    }
}
