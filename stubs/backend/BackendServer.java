/*
 * Stand-in for the app's backend (it cannot be had here): a small HTTP server on 127.0.0.1 that
 * stores what it is sent and answers from it. Watch history per user and tab click counts answer
 * in JSON ({code, msg, data}); chat rooms answer as ChatRoomVO protobuf messages.
 * Start it alone: see the README.
 */
package backend;

import com.base.model.proto.ChatRoomProto;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    private static final Gson gson = new Gson();

    private final Map<String, Map<Integer, Map<String, Object>>> history = new HashMap<>();

    private final Map<Long, ChatRoomProto.ChatRoomVO> rooms = new LinkedHashMap<>();

    private final Map<String, Integer> tabClicks = new HashMap<>();

    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String path = exchange.getRequestURI().getPath();
        Object reply;
        String user = p.get("userId");
        switch (path) {
            case "/history/sync": {
                Map<String, Object> record = new LinkedHashMap<>();
                for (String key : new String[]{"currTime", "videoDramaId", "videoType", "videoSession", "videoPart"}) {
                    record.put(key, Integer.parseInt(p.get(key)));
                }
                for (String key : new String[]{"updateTime", "videoId", "videoUrl", "videoName", "videoCover"}) {
                    record.put(key, p.get(key));
                }
                history.computeIfAbsent(user, k -> new LinkedHashMap<>()).put((Integer) record.get("videoDramaId"), record);
                reply = answer(200, "ok", null);
                break;
            }
            case "/history/list":
                reply = user == null || user.isEmpty() ? answer(400, "userId required", null)
                        : answer(200, "ok", new ArrayList<>(history.getOrDefault(user, Map.of()).values()));
                break;
            case "/history/delete": {
                boolean removed = false;
                Map<Integer, Map<String, Object>> records = history.getOrDefault(user, new HashMap<>());
                for (String id : p.getOrDefault("ids", "").split(",")) {
                    removed |= records.remove(Integer.valueOf(id.trim())) != null;
                }
                reply = answer(200, "ok", removed);
                break;
            }
            case "/chat/create": {
                ChatRoomProto.ChatRoomVO room = ChatRoomProto.ChatRoomVO.newBuilder()
                        .setId(rooms.size() + 1)
                        .setVideoId(Long.parseLong(p.get("videoId")))
                        .setVideoTitle(p.getOrDefault("videoTitle", ""))
                        .setVideoSession(p.getOrDefault("videoSession", ""))
                        .setVideoPart(p.getOrDefault("videoPart", ""))
                        .setUserId(p.getOrDefault("userId", ""))
                        .setUserIcon(p.getOrDefault("userIcon", ""))
                        .build();
                rooms.put(room.getId(), room);
                reply = room;
                break;
            }
            case "/chat/room":
                reply = rooms.get(Long.valueOf(p.get("id")));
                break;
            case "/chat/status": {
                boolean open = false;
                for (ChatRoomProto.ChatRoomVO room : rooms.values()) {
                    open |= String.valueOf(room.getVideoId()).equals(p.get("videoId"));
                }
                reply = answer(200, "ok", open);
                break;
            }
            case "/tab/click":
                tabClicks.merge(p.get("name"), 1, Integer::sum);
                reply = answer(200, "ok", null);
                break;
            default:
                reply = null;
        }
        byte[] bytes = reply instanceof ChatRoomProto.ChatRoomVO ? ((ChatRoomProto.ChatRoomVO) reply).toByteArray()
                : reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Records stored for a user, for checks. */
    public synchronized List<Map<String, Object>> historyOf(String user) {
        return new ArrayList<>(history.getOrDefault(user, Map.of()).values());
    }

    public synchronized int tabClicks(String name) {
        return tabClicks.getOrDefault(name, 0);
    }
}
