package apistub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the event API, which can't be had: a small server on the JDK's HTTP server that
 * answers the calls of PROTOCOL.md from in-memory state seeded from the JSON files of seed/.
 * Run: {@code java apistub.ApiStub PORT [SEED_DIR]}; in-process: {@code ApiStub.start(0)}.
 */
public class ApiStub {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final Map<Long, JsonNode> events = new HashMap<>();
    private final JsonNode accounts;
    /** Access token to user, refresh token to its access token, and the stale access tokens. */
    private final Map<String, ObjectNode> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> staleTokens = ConcurrentHashMap.newKeySet();
    /** Push registration id by event and device. */
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> voters = new ConcurrentHashMap<>();
    /** Uploaded profile pictures by id. */
    private final Map<String, Picture> pictures = new ConcurrentHashMap<>();
    /** What was posted, by event: encounters, tracks and jobs, in order. */
    public final Map<String, List<JsonNode>> received = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        ApiStub stub = new ApiStub(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/apistub/seed");
        System.out.println("Event API stand-in on " + stub.getBaseUrl());
    }

    /** Starts the stand-in on the port (0: a free one) with the seed of the source tree. */
    public static ApiStub start(int port) throws IOException {
        return new ApiStub(port, "stubs/apistub/seed");
    }

    public ApiStub(int port, String seedDir) throws IOException {
        File dir = new File(seedDir);
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("No seed in " + dir.getAbsolutePath());
        }
        for (File file : files) {
            if (file.getName().startsWith("event_")) {
                JsonNode event = JSON.readTree(file);
                events.put(event.get("id").asLong(), event);
            }
        }
        accounts = JSON.readTree(new File(dir, "accounts.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1.2/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1.2";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/v1.2/".length()).split("/");
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // A profile picture comes as its bytes; every other body is JSON.
            JsonNode body = raw.length == 0 || exchange.getRequestURI().getPath().endsWith("/profile/picture") ? JSON.createObjectNode() : JSON.readTree(raw);
            answer = path[0].equals("pictures") ? picture(path) : route(exchange, exchange.getRequestMethod(), path, body, raw);
        } catch (ApiError e) {
            // A 401 to a request with a body can't be read by the JDK's URL connection (streaming mode).
            boolean withBody = exchange.getRequestMethod().equals("POST") || exchange.getRequestMethod().equals("PUT");
            status = e.status == 401 && withBody ? 400 : e.status;
            ObjectNode error = JSON.createObjectNode().put("error", e.code).put("error_description", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            answer = JSON.createObjectNode().put("error", "server_error").put("error_description", String.valueOf(e));
        }
        boolean served = answer instanceof Picture;
        byte[] bytes = served ? ((Picture) answer).bytes : JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", served ? ((Picture) answer).type : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded picture, served at the address its upload answered. */
    private Picture picture(String[] path) {
        Picture picture = path.length == 2 ? pictures.get(path[1]) : null;
        if (picture == null) {
            throw new ApiError(404, "unknown_call", "No such picture");
        }
        return picture;
    }

    private Object route(HttpExchange exchange, String method, String[] path, JsonNode body, byte[] raw) {
        if (path[0].equals("auth") && path.length == 2 && path[1].equals("refresh")) {
            return refresh(body.path("refresh_token").asText());
        }
        if (path[0].equals("votes") && path.length == 2) {
            return vote(path[1], device(exchange));
        }
        if (!path[0].equals("events") || path.length < 2) {
            throw new ApiError(404, "unknown_call", "No such call");
        }
        long eventId = Long.parseLong(path[1]);
        JsonNode event = events.get(eventId);
        if (event == null) {
            throw new ApiError(404, "unknown_event", "No event " + eventId);
        }
        String call = path.length > 2 ? path[2] : "";
        String key = method + " " + call;
        switch (key) {
            case "GET ":
                return event;
            case "GET version":
                return JSON.createObjectNode().put("version", event.path("version").asInt());
            case "POST signin":
                return signIn(eventId, body.path("email").asText(), body.path("password").asText(), null);
            case "POST confirm":
                return signIn(eventId, body.path("login").asText(), body.path("password").asText(), body.path("code").asText());
            case "GET profile":
                return profile(eventId, user(exchange));
            case "PUT profile":
            case "DELETE profile":
                ObjectNode user = user(exchange);
                String icon = null;
                if (method.equals("PUT")) {
                    String id = UUID.randomUUID().toString();
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    pictures.put(id, new Picture(type == null ? "application/octet-stream" : type, raw));
                    icon = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/v1.2/pictures/" + id;
                }
                ((ObjectNode) user.get("profile").get("user")).put("icon", icon);
                return JSON.createObjectNode().set("icon", user.get("profile").get("user").get("icon"));
            case "GET external":
                JsonNode external = accounts.path("codes").path(path.length > 3 ? path[3] : "");
                if (external.isMissingNode()) {
                    throw new ApiError(404, "unknown_event", "Unknown code");
                }
                return external;
            case "PUT push":
                pushIds.put(eventId + "/" + device(exchange), body.path("registration_id").asText());
                return JSON.createObjectNode().put("registered", true);
            case "DELETE push":
                pushIds.remove(eventId + "/" + device(exchange));
                return JSON.createObjectNode().put("registered", false);
            case "POST leads":
                List<JsonNode> kept = received.computeIfAbsent(eventId + "/" + path[3], k -> new ArrayList<>());
                if (path[3].equals("encounters")) {
                    body.path("encounters").forEach(kept::add);
                    return JSON.createObjectNode().put("status", 1).put("received", kept.size());
                }
                kept.add(body);
                return JSON.createObjectNode().put("tracked", kept.size());
            case "POST jobs":
                List<JsonNode> jobs = received.computeIfAbsent(eventId + "/jobs", k -> new ArrayList<>());
                jobs.add(body);
                return JSON.createObjectNode().put("received", jobs.size());
            case "GET notifications":
                return accounts.path("notifications").path(String.valueOf(eventId));
            case "GET modules":
                return moduleContent(event, path[3], path.length > 4 ? path[4] : "");
            default:
                throw new ApiError(404, "unknown_call", "No such call");
        }
    }

    private Object moduleContent(JsonNode event, String moduleId, String what) {
        if (what.equals("lights")) {
            return accounts.path("lights").path(moduleId);
        }
        ArrayNode entities = JSON.createArrayNode();
        for (JsonNode entity : event.path("tables").path("LnsEntity")) {
            if (moduleId.equals(entity.path("idModule").asText())) {
                entities.add(entity);
            }
        }
        return entities;
    }

    private static String device(HttpExchange exchange) {
        String device = exchange.getRequestHeaders().getFirst("X-Device-Id");
        if (device == null || device.isEmpty()) {
            throw new ApiError(400, "custom_error", "No device id");
        }
        return device;
    }

    private ObjectNode signIn(long eventId, String email, String password, String code) {
        for (JsonNode account : accounts.path("users")) {
            if (account.path("event_id").asLong() == eventId && account.path("email").asText().equalsIgnoreCase(email)
                    && account.path("password").asText().equals(password)) {
                ObjectNode user = (ObjectNode) account;
                if (code != null) {
                    if (!code.equals(user.path("code").asText())) {
                        throw new ApiError(400, "custom_error", "Wrong confirmation code");
                    }
                    user.put("confirmed", true);
                } else if (!user.path("confirmed").asBoolean()) {
                    throw new ApiError(403, "email_not_confirmed", "Confirm your e-mail first");
                }
                return issueTokens(user);
            }
        }
        throw new ApiError(400, "invalid_event_or_credentials", "Wrong e-mail or password");
    }

    private ObjectNode issueTokens(ObjectNode user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, access);
        return JSON.createObjectNode().put("access_token", access).put("refresh_token", refresh)
                .put("user_id", user.path("profile").path("user").path("_id").asText());
    }

    private ObjectNode refresh(String refreshToken) {
        String access = refreshTokens.remove(refreshToken);
        if (access == null) {
            throw new ApiError(401, "invalid_grant", "Unknown refresh token");
        }
        ObjectNode user = accessTokens.remove(access);
        staleTokens.add(access);
        return issueTokens(user);
    }

    private ObjectNode user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            throw new ApiError(401, "missing_token", "No token");
        }
        String token = header.substring("Bearer ".length());
        if (staleTokens.contains(token)) {
            throw new ApiError(401, "expired_token", "Token expired");
        }
        ObjectNode user = accessTokens.get(token);
        if (user == null) {
            throw new ApiError(401, "invalid_token", "Unknown token");
        }
        return user;
    }

    private JsonNode profile(long eventId, ObjectNode user) {
        if (user.path("event_id").asLong() != eventId) {
            throw new ApiError(401, "invalid_token", "Token of another event");
        }
        return user.get("profile");
    }

    private ObjectNode vote(String voteId, String device) {
        JsonNode vote = accounts.path("votes").path(voteId);
        if (vote.isMissingNode()) {
            throw new ApiError(404, "custom_error", "Unknown vote");
        }
        Set<String> devices = voters.computeIfAbsent(voteId, k -> new HashSet<>());
        if (!devices.add(device)) {
            throw new ApiError(409, "custom_error", "You already voted for " + vote.path("name").asText());
        }
        return JSON.createObjectNode().put("message", "Your vote for " + vote.path("name").asText() + " was counted")
                .put("count", devices.size());
    }

    static class Picture {
        final String type;
        final byte[] bytes;

        Picture(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
