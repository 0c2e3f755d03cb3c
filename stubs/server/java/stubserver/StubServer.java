/*
 * Stand-in for the app's backend, which cannot be had: an HTTP server on the JDK's HttpServer,
 * bound to loopback, keeping its state in memory, seeded from stubs/server/seed/*.json.
 *
 * The frame: routes a path to the area that registered it, reads the request into a Call, and
 * writes the handler's answer as JSON ({"code":0,"msg":...} and the fields the app's entities
 * read). Handlers run one at a time on the server's thread, so areas keep plain collections.
 * Start on its own: java stubserver.StubServer [port] (see the README).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** Answers one request: a JSON answer (JsonElement or any object Gson writes), or Answer.Raw. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public final Users users;
    public final Uploads uploads = new Uploads();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8070);
        System.out.println("Stub server at " + server.url() + "; start the app with -Djypxpt.server=" + server.url());
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one.
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        users = new Users(Seed.read("users"));
        for (Area area : Areas.all()) {
            areas.put(area.getClass(), area);
            area.register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * The address to give the app, e.g. http://127.0.0.1:8070.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers a path. A path that ends with "/" answers every path below it too (Call.tail()
     * gives the rest, as in /api/category/findType/3).
     */
    public void on(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("Path registered twice: " + path);
        }
    }

    /**
     * Registers a path for the requests whose parameter has this value, where areas share a path
     * (as /app/comment/save, one comment type each); it goes before the path's plain handler.
     */
    public void on(String path, String param, String value, Handler handler) {
        on(path + "?" + param + "=" + value, handler);
    }

    /**
     * The running instance of an area, for areas that read another's state, and for tests.
     */
    public <T extends Area> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The app calls one path with a doubled slash ("//app/reward/selectApplyPerson").
        // Such a request URI reads as an authority ("//app") to URI.getPath, so the path is read after a host.
        String path = java.net.URI.create("http://host" + exchange.getRequestURI().toString().replaceFirst("[?#].*", ""))
                .getPath().replaceAll("/{2,}", "/");
        String prefix = path;
        Handler handler = routes.get(path);
        while (handler == null && prefix.length() > 1) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/', prefix.length() - 2) + 1);
            handler = routes.get(prefix);
        }
        Object answer;
        try {
            Call call = new Call(this, exchange, path.substring(prefix.length()));
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String[] param = route.getKey().startsWith(path + "?") ? route.getKey().substring(path.length() + 1).split("=", 2) : null;
                if (param != null && param[1].equals(call.param(param[0]))) {
                    handler = route.getValue();
                }
            }
            if (handler == null) {
                throw new Failure(404, "No such path: " + path);
            }
            answer = handler.handle(call);
        } catch (Failure failure) {
            answer = failure.toJson();
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Failure(500, "Server error: " + e).toJson();
        }
        Answer.Raw raw = answer instanceof Answer.Raw ? (Answer.Raw) answer
                : new Answer.Raw(200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }
}
