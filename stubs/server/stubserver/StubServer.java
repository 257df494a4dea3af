/*
 * Stand-in for the app's server: a small HTTP server holding its state in memory (Store). It routes
 * /v1_2/<path> and the root /survey/... paths to the handlers that the area classes (*Api) register,
 * and serves /pic/<name> from the files it holds.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** Answers one endpoint; returns the reply envelope (see ok/fail). */
    public interface Handler {
        JsonObject handle(Request r) throws Exception;
    }

    /** One area of endpoints: every class of this package named *Api implementing it is registered. */
    public interface Area {
        void register(StubServer server);
    }

    static final Gson GSON = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Store store;
    private HttpServer http;

    public StubServer() {
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            store = new Store(GSON.fromJson(in, JsonObject.class));
            String[] names = new File(StubServer.class.getResource("").toURI()).list();
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith("Api.class")) {
                    Class<?> c = Class.forName("stubserver." + name.substring(0, name.length() - 6));
                    ((Area) c.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a handler for a path as HttpService names it ("login/login", "/survey/post"). */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** The host root, e.g. http://127.0.0.1:PORT/ (what the app's APP_HOST setting holds). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The paths of the requests answered so far, in order, as handlers are registered. */
    public List<String> requests() {
        return requests;
    }

    public static JsonObject ok(String message, Object data) {
        return envelope(0, message, data);
    }

    public static JsonObject ok(Object data) {
        return envelope(0, "成功", data);
    }

    public static JsonObject fail(String message) {
        return envelope(1, message, null);
    }

    private static JsonObject envelope(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.addProperty("servertime", new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        try {
            if (path.startsWith("/pic/")) {
                body = store.file(path.substring(5));
                String type = URLConnection.guessContentTypeFromName(path);
                ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            } else {
                String key = path.startsWith("/v1_2/") ? path.substring(6) : path;
                Handler h = handlers.get(key);
                JsonObject reply = null;
                if (h != null) {
                    Request r = new Request(ex, store);
                    synchronized (store) {
                        reply = h.handle(r);
                    }
                    requests.add(key);
                }
                body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            if (body == null) {
                code = 404;
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
