/*
 * Stand-in for the club's backend (not part of the app): a small HTTP server on 127.0.0.1 that
 * answers the app's requests from an in-memory state seeded from stubs/server/seed.json.
 * Each answer is computed from that state and the request; an unknown id gets the error form the
 * app reads (HTTP 4xx with a JSON body: requestId, errorCode, error, description).
 *
 * Port: system property stub.port (default 8089, the app's api_base_url http://127.0.0.1:8089/).
 * Seed: system property stub.seed (default stubs/server/seed.json, looked up from the working
 * directory upwards).
 */
package clubstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ClubStubServer {
    public static final int DEFAULT_PORT = 8089;

    /** A handler computes the answer body (a JSON object) or throws ApiError. */
    public interface Handler {
        Object handle(Request request, Matcher path) throws ApiError, JSONException;
    }

    /** An error answer: HTTP status plus the fields the app's error reader takes. */
    public static final class ApiError extends Exception {
        public final int status;
        public final String errorCode;
        public final String title;
        public final String description;

        public ApiError(int status, String errorCode, String title, String description) {
            super(errorCode + ": " + description);
            this.status = status;
            this.errorCode = errorCode;
            this.title = title;
            this.description = description;
        }

        public static ApiError notFound(String what, Object id) {
            return new ApiError(404, "NOT_FOUND", "Not found", what + " " + id + " does not exist.");
        }

        public static ApiError badRequest(String description) {
            return new ApiError(400, "BAD_REQUEST", "Bad request", description);
        }
    }

    /** One incoming call: method, normalised path, headers, and all parameters in one object. */
    public static final class Request {
        public final String method;
        public final String path;
        public final HttpExchange exchange;
        /** Query parameters, then form fields or JSON body members (body wins on a clash). */
        public final JSONObject params;
        public final String bodyText;

        Request(String method, String path, HttpExchange exchange, JSONObject params, String bodyText) {
            this.method = method;
            this.path = path;
            this.exchange = exchange;
            this.params = params;
            this.bodyText = bodyText;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String string(String key) {
            Object value = params.opt(key);
            if (value == null || value == JSONObject.NULL) {
                return null;
            }
            String text = String.valueOf(value);
            return text.isEmpty() ? null : text;
        }

        /** A JSON object sent either as a JSON member or as a form field holding JSON text. */
        public JSONObject object(String key) {
            Object value = params.opt(key);
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            if (value instanceof String) {
                try {
                    return new JSONObject((String) value);
                } catch (JSONException ignored) {
                }
            }
            return null;
        }

        /** A JSON array sent either as a JSON member or as a form field holding JSON text. */
        public JSONArray array(String key) {
            Object value = params.opt(key);
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
            if (value instanceof String) {
                try {
                    return new JSONArray((String) value);
                } catch (JSONException ignored) {
                }
            }
            return null;
        }
    }

    private static final class Route {
        final List<String> methods;
        final Pattern pattern;
        final Handler handler;

        Route(List<String> methods, Pattern pattern, Handler handler) {
            this.methods = methods;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final ClubState state;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong requestIds = new AtomicLong();
    private HttpServer server;

    public ClubStubServer(ClubState state) {
        this.state = state;
        // First: its POST /user takes the ES identity links and hands the others to StartPathRoutes.
        EsRoutes.register(this, state);
        StartPathRoutes.register(this, state);
        VideoRoutes.register(this, state);
        MemberRoutes.register(this, state);
        SessionRoutes.register(this, state);
        ConversationRoutes.register(this, state);
        MfClassRoutes.register(this, state);
        ContentRoutes.register(this, state);
        SurveyRoutes.register(this, state);
        IapRoutes.register(this, state);
        CartRoutes.register(this, state);
        LegendRoutes.register(this, state);
        AppointmentRoutes.register(this, state);
        ReservationRoutes.register(this, state);
        FitnessRoutes.register(this, state);
        LoginRoutes.register(this, state);
        GsRoutes.register(this, state);
        BlRoutes.register(this, state);
        OccupancyRoutes.register(this, state);
        LocatorRoutes.register(this, state);
        AchievementRoutes.register(this, state);
        RewardRoutes.register(this, state);
        WebRoutes.register(this, state);
        StaffRoutes.register(this, state);
    }

    public ClubStubServer() throws IOException {
        this(ClubState.fromFile(defaultSeed()));
    }

    public ClubState state() {
        return state;
    }

    /**
     * Adds a route. methods is e.g. "GET,POST"; regex matches the whole normalised path (no
     * double slashes, no trailing slash), its groups go to the handler.
     */
    public void route(String methods, String regex, Handler handler) {
        routes.add(new Route(Arrays.asList(methods.split(",")), Pattern.compile(regex), handler));
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); returns the port in use. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return port();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        // A module's param1 "{stub}..." is an address on this server.
        for (JSONObject module : state.modules.values()) {
            String param1 = module.optString("param1", null);
            if (param1 != null) {
                try {
                    module.put("param1", param1.replace("{stub}", "http://127.0.0.1:" + port() + "/"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A BL module's baseUrl "{stub}..." too (BlRoutes).
            String baseUrl = module.optString("baseUrl", null);
            if (baseUrl != null) {
                try {
                    module.put("baseUrl", baseUrl.replace("{stub}", "http://127.0.0.1:" + port() + "/"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            // An ES module's authUrl too (EsRoutes).
            String authUrl = module.optString("authUrl", null);
            if (authUrl != null) {
                try {
                    module.put("authUrl", authUrl.replace("{stub}", "http://127.0.0.1:" + port() + "/"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return port();
    }

    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Collapses repeated slashes and drops a trailing one: "//proxy/mob/appConfig/" gives "/proxy/mob/appConfig". */
    static String normalise(String rawPath) {
        String path = rawPath == null ? "/" : rawPath.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.isEmpty() ? "/" : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String requestId = "stub-" + requestIds.incrementAndGet();
        int status;
        JSONObject body;
        // A handler's answer that is an XML document (the AWS query services' replies) is sent as it is.
        String xml = null;
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = normalise(exchange.getRequestURI().getPath());
            String bodyText = readBody(exchange.getRequestBody());
            JSONObject params = new JSONObject();
            addForm(params, exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            addBody(params, bodyText, contentType);
            Request request = new Request(method, path, exchange, params, bodyText);
            Object answer = dispatch(request);
            status = 200;
            xml = answer instanceof String && ((String) answer).startsWith("<?xml") ? (String) answer : null;
            body = answer instanceof JSONObject ? (JSONObject) answer : new JSONObject().put("data", answer);
        } catch (ApiError e) {
            status = e.status;
            body = errorBody(e, requestId);
        } catch (Exception e) {
            status = 500;
            body = errorBody(new ApiError(500, "SERVER_ERROR", "Server error", String.valueOf(e)), requestId);
        }
        byte[] bytes = (xml != null ? xml : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", xml != null ? "text/xml" : "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("requestid", requestId);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Request request) throws ApiError, JSONException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.methods.contains(request.method)) {
                synchronized (state) {
                    return route.handler.handle(request, matcher);
                }
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "METHOD_NOT_ALLOWED", "Not allowed",
                    request.method + " is not served on " + request.path + ".");
        }
        throw new ApiError(404, "NO_ENDPOINT", "Not found", "No endpoint " + request.path + ".");
    }

    private static JSONObject errorBody(ApiError e, String requestId) {
        try {
            return new JSONObject()
                    .put("requestId", requestId)
                    .put("status", e.status)
                    .put("errorCode", e.errorCode)
                    .put("error", e.title)
                    .put("description", e.description);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static void addForm(JSONObject params, String raw) throws JSONException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }

    private static void addBody(JSONObject params, String text, String contentType) throws JSONException {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        boolean json = contentType != null && contentType.toLowerCase(Locale.ROOT).contains("json");
        if (json || trimmed.startsWith("{")) {
            Object value = new JSONTokener(trimmed).nextValue();
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, object.get(key));
                }
            }
            return;
        }
        addForm(params, trimmed);
    }

    /** stubs/server/seed.json, or the stub.seed property, found from the working directory up. */
    public static Path defaultSeed() {
        String configured = System.getProperty("stub.seed");
        if (configured != null && !configured.isEmpty()) {
            return Path.of(configured);
        }
        Path dir = Path.of("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/seed.json");
            if (candidate.toFile().isFile()) {
                return candidate;
            }
            dir = dir.getParent();
        }
        return Path.of("stubs/server/seed.json");
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("stub.port", DEFAULT_PORT);
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        ClubStubServer stub = new ClubStubServer();
        int used = stub.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Club backend stand-in on http://127.0.0.1:" + used + "/ (seed " + defaultSeed() + "); Ctrl-C stops it.");
        Thread.currentThread().join();
    }
}
