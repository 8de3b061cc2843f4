/*
 * Stand-in server (stubs/): one small HTTP server on this machine that answers the paths the
 * program calls on the maker's servers, computed from the data files in stubs/data. It is not the
 * maker's server; it keeps what arrives so that a run or a test can show it.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + query + (body.length > 0 ? " (" + body.length + " bytes)" : "");
        }
    }

    /** What a route answers. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        registerRoutes();
    }

    /** Each part of the stand-in registers its paths here. */
    private void registerRoutes() {
        TimeRoutes.register(this);
        StatisticRoutes.register(this);
        LiveRoutes.register(this);
        FeedbackRoutes.register(this);
        LoginRoutes.register(this);
        PayRoutes.register(this);
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer stub = new StubServer(port, dataDir);
        stub.server.start();
        return stub;
    }

    /** The port and data folder the build's test settings give (-Dstub.port, -Dstub.data). */
    public static StubServer startDefault() throws IOException {
        return start(Integer.getInteger("stub.port", 18080), new File(System.getProperty("stub.data", "stubs/data")));
    }

    public void stop() {
        server.stop(0);
    }

    public File dataDir() {
        return dataDir;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests that arrived on a path starting with the given prefix. */
    public List<Request> received(String pathPrefix) {
        List<Request> out = new ArrayList<>();
        for (Request r : received()) {
            if (r.path.startsWith(pathPrefix)) {
                out.add(r);
            }
        }
        return out;
    }

    public void clearReceived() {
        received.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Request request = new Request(exchange.getRequestMethod(), host, path, query, body);
            received.add(request);
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            Response response = route == null
                    ? new Response(404, "text/plain", ("no route for " + path).getBytes(StandardCharsets.UTF_8))
                    : route.handle(request);
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            if (response.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = startDefault();
        System.out.println("stand-in server on http://127.0.0.1:" + stub.server.getAddress().getPort() + "/");
    }
}
