// Stands in for the app's backend: a loopback HTTP server (JDK com.sun.net.httpserver) that
// answers the URLs UrlManager forms, from an in-memory Store seeded by stubs/server/seed.json.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start with start(port) (0 picks a free port) and point the app at url(), e.g.
 * System.setProperty("reader.server.url", server.url()). Endpoints come from the Area classes
 * of this package, found when the server starts.
 */
public class BackendServer {

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, Store.fromSeed());
        server.installAreas();
        http.createContext("/", server::dispatch);
        http.start();
        return server;
    }

    /** Base URL, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /**
     * Answers path (any method). A path ending in "/*" answers every path below it; an exact path
     * wins over a prefix.
     */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        String prefix = path;
        while (route == null && prefix.lastIndexOf('/') > 0) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            route = routes.get(prefix + "/*");
        }
        return route;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Route route = find(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                reply = Call.fail(404, "no such api");
            } else {
                synchronized (store) {
                    reply = route.handle(new Call(exchange, store));
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = Call.fail(500, String.valueOf(e));
        }
        Call.Raw raw = reply instanceof Call.Raw ? (Call.Raw) reply
                : new Call.Raw("application/json; charset=utf-8", Store.GSON.toJson(reply)
                        // image addresses go out whole, as a server's own would (a cover is loaded as it comes)
                        .replaceAll("\"/h5/(cover|head)/", "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/h5/$1/")
                        .getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** Installs every Area class compiled next to this class. */
    private void installAreas() throws IOException {
        URL here = BackendServer.class.getResource("BackendServer.class");
        File dir = new File(here.getPath()).getParentFile();
        String[] names = dir.list();
        if (names == null) {
            throw new IOException("no area classes in " + dir);
        }
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> type = Class.forName("server." + name.substring(0, name.length() - 6));
                if (Area.class.isAssignableFrom(type) && !type.isInterface()) {
                    ((Area) type.getDeclaredConstructor().newInstance()).install(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }

    /** java server.BackendServer [port] — runs until killed (default port 8360). */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("backend stand-in at " + server.url());
    }
}
