// Stand-in for the app's own API server (biz, passport, upgrade and track hosts), which cannot be had
// here: a small HTTP server on 127.0.0.1 that answers the app's endpoints from data held in memory.
package com.telbenex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One base URL serves every host of the app: a request path is looked up as the Retrofit path
 * itself, and then again with each leading "api/" or "track/" taken off (the default client's base
 * URL is biz + "api/", the track client's base + "track/", the passport and CDN clients use other
 * bases). Every answer is the app's envelope
 * {"ok","c","m","r"}; a route may answer raw JSON instead (the update check reads its body as is).
 * Unknown paths get HTTP 404 with an error envelope.
 * <p>
 * Start it in-process with {@link #start(int)} (0 = any free port), or from the command line with
 * {@code main(port)}.
 */
public final class ApiServer {

    /** Cookie that carries the session; the app's ApiClient.getSessionId reads the same name. */
    public static final String SESSION_COOKIE = "qhdi";

    /** Code of the envelope when the call needs a logged-in user and there is none. */
    public static final int NOT_LOGGED_IN = -1;

    /** Code of the envelope for a path this server does not know. */
    public static final int UNKNOWN_PATH = 404;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static ApiData data;
    private static final List<Route> routes = new ArrayList<>();

    private ApiServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = start(port);
        System.out.println("API stand-in listening on " + url);
    }

    /**
     * Starts the server on 127.0.0.1 with fresh data from the seed file and returns its base URL,
     * e.g. "http://127.0.0.1:8080/". A running server is stopped first.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        data = new ApiData(SeedFile.load());
        routes.clear();
        StartRoutes.register(data);
        LoginRoutes.register(data);
        ShopRoutes.register(data);
        CatalogRoutes.register(data);
        SearchRoutes.register(data);
        CollectRoutes.register(data);
        MessageRoutes.register(data);
        ChatRoutes.register(data);
        PayRoutes.register(data);
        ShareRoutes.register(data);
        WebRoutes.register(data);
        SeedRoutes.register(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", ApiServer::handle);
        server.start();
        return getUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The base URL of the running server, or null when it is not running. */
    public static synchronized String getUrl() {
        if (server == null) {
            return null;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The data of the running server (for tests and the start command). */
    public static synchronized ApiData getData() {
        return data;
    }

    /**
     * Adds a route. The pattern is a Retrofit path without a leading "/"; a segment in braces
     * matches any one segment and is handed to the handler as a parameter of that name.
     */
    static void route(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler, false, false));
    }

    /** Like {@link #route} for a call that needs a logged-in user. */
    static void userRoute(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler, true, false));
    }

    /** A route whose result is written as the body itself, with no envelope. */
    static void rawRoute(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler, false, true));
    }

    static boolean hasRoute(String pattern) {
        for (Route route : routes) {
            if (route.pattern.equals(pattern)) {
                return true;
            }
        }
        return false;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request;
        try {
            request = Request.read(exchange);
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, "bad request: " + e.getMessage()), null);
            return;
        }
        String path = request.path;
        Match match = find(path);
        while (match == null && (path.startsWith("api/") || path.startsWith("track/"))) {
            path = path.substring(path.indexOf('/') + 1);
            match = find(path);
        }
        if (match == null) {
            log(request, "unknown path");
            send(exchange, 404, error(UNKNOWN_PATH, "no such endpoint: /" + request.path), null);
            return;
        }
        request.params.putAll(match.pathParams);
        JsonElement body;
        int status = 200;
        String setCookie = null;
        synchronized (data) {
            request.user = data.userOfSession(request.cookie(SESSION_COOKIE));
            try {
                if (match.route.needsUser && request.user == null) {
                    throw new ApiError(NOT_LOGGED_IN, "请先登录");
                }
                Object result = match.route.handler.handle(request);
                JsonElement r = result instanceof JsonElement ? (JsonElement) result
                        : (result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
                body = match.route.raw ? r : success(r);
            } catch (ApiError e) {
                body = error(e.code, e.getMessage());
                if (e.data != null) {
                    body.getAsJsonObject().add("r", e.data);
                }
            } catch (RuntimeException e) {
                // A request the handler cannot read (a missing or malformed field): HTTP 500, as a
                // server fault reaches the app.
                log(request, "failed: " + e);
                status = 500;
                body = error(500, "服务器错误");
            }
            // A logged-in caller that asks for its member info (the app's MemberInfoInterceptor) gets
            // its member type and time, from its own data, in the response headers.
            if (request.user != null && "true".equals(exchange.getRequestHeaders().getFirst("mj-get-member-info"))) {
                JsonObject profile = request.user.profile;
                exchange.getResponseHeaders().set("mj-member-type", profile.has("memberType") ? profile.get("memberType").getAsString() : "0");
                exchange.getResponseHeaders().set("mj-member-time", profile.has("memberTime") ? profile.get("memberTime").getAsString() : "0");
            }
            if (request.newSession != null) {
                setCookie = SESSION_COOKIE + "=" + request.newSession + "; Path=/; HttpOnly";
            } else if (request.endSession) {
                setCookie = SESSION_COOKIE + "=; Path=/; Max-Age=0";
            }
        }
        log(request, body.isJsonObject() && body.getAsJsonObject().has("c")
                ? "c=" + body.getAsJsonObject().get("c") : "raw");
        send(exchange, status, body, setCookie);
    }

    private static Match find(String path) {
        String[] segments = path.split("/", -1);
        for (Route route : routes) {
            Map<String, String> params = route.match(segments);
            if (params != null) {
                return new Match(route, params);
            }
        }
        return null;
    }

    static JsonObject success(JsonElement r) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ok", true);
        envelope.addProperty("c", 0);
        envelope.addProperty("m", "");
        envelope.add("r", r);
        return envelope;
    }

    static JsonObject error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ok", false);
        envelope.addProperty("c", code);
        envelope.addProperty("m", message);
        envelope.add("r", JsonNull.INSTANCE);
        return envelope;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body, String setCookie)
            throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(Request request, String outcome) {
        System.out.println("[api stand-in] " + request.method + " /" + request.path + " -> " + outcome);
    }

    /** Answers one call; throws {@link ApiError} for an error envelope. */
    interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An error envelope with the app's code. */
    static final class ApiError extends Exception {
        final int code;
        final JsonElement data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One call: its path (no leading "/"), query, form or path parameters, JSON body and user. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> multiParams = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        JsonElement json;
        /** The logged-in user of the call's session cookie, or null. */
        ApiData.User user;
        /** Set by a handler to give the caller a new session cookie. */
        String newSession;
        /** The "mj-encrypt" header: the key of the fields the app sealed (ApiData.openSealed). */
        String sealKey;
        /** Set by a handler to clear the caller's session cookie. */
        boolean endSession;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = URLDecoder.decode(rawPath, "UTF-8");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            request.path = path;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                request.parseForm(query);
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    request.parseForm(text);
                } else if (type != null && type.contains("json")) {
                    request.json = JsonParser.parseString(text);
                }
            }
            request.sealKey = exchange.getRequestHeaders().getFirst("mj-encrypt");
            List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String part : header.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0) {
                            request.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                        }
                    }
                }
            }
            return request;
        }

        private void parseForm(String text) throws IOException {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(name, value);
                multiParams.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        String cookie(String name) {
            return cookies.get(name);
        }

        /** A parameter, or null when absent. */
        String param(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.isJsonObject()
                    && json.getAsJsonObject().has(name)
                    && json.getAsJsonObject().get(name).isJsonPrimitive()) {
                value = json.getAsJsonObject().get(name).getAsString();
            }
            return value;
        }

        /** A parameter that must be present and not empty. */
        String required(String name) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(-2, "缺少参数 " + name);
            }
            return value;
        }

        int intParam(String name, int fallback) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(-2, "参数 " + name + " 不是数字");
            }
        }

        List<String> all(String name) {
            List<String> values = multiParams.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        ApiData.User requireUser() throws ApiError {
            if (user == null) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }
    }

    private static final class Route {
        final String pattern;
        final String[] segments;
        final Handler handler;
        final boolean needsUser;
        final boolean raw;

        Route(String pattern, Handler handler, boolean needsUser, boolean raw) {
            this.pattern = pattern;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
            this.needsUser = needsUser;
            this.raw = raw;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    if (path[i].isEmpty()) {
                        return null;
                    }
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static final class Match {
        final Route route;
        final Map<String, String> pathParams;

        Match(Route route, Map<String, String> pathParams) {
            this.route = route;
            this.pathParams = pathParams;
        }
    }
}
