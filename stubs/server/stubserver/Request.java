/*
 * Stand-in for the app's server: one request as a handler reads it (query, form fields, JSON body,
 * multipart parts, headers) and the user it comes from.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    /** One multipart part: a text field or a file (filename set). */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final HttpExchange ex;
    private final Store store;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private JsonObject json;

    Request(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        decode(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json")) {
            json = StubServer.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                splitParts(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    private void decode(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; text parts also become params. */
    private void splitParts(byte[] body, byte[] delimiter) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int start = indexOf(all, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length + 2;
            int next = indexOf(all, delimiter, from);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            String head = new String(all, from, headEnd - from, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] data = java.util.Arrays.copyOfRange(all, headEnd + 4, next);
            Part p = new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, data);
            parts.add(p);
            if (p.filename == null) {
                params.put(p.name, p.text());
            }
            start = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public String method() {
        return ex.getRequestMethod();
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, form field or multipart text part; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    /** The JSON body, or null. */
    public JsonObject json() {
        return json;
    }

    /** The multipart parts of that name (files of the same name come in order). */
    public List<Part> parts(String name) {
        List<Part> found = new ArrayList<>();
        for (Part p : parts) {
            if (p.name.equals(name)) {
                found.add(p);
            }
        }
        return found;
    }

    /**
     * The user who sends it: by the tokenid (and userid) that the app's interceptor adds to the
     * query, else by the token header of the multipart uploads; null when none matches.
     */
    public Store.User user() {
        String token = param("tokenid") != null ? param("tokenid") : header("token");
        Store.User u = store.userByToken(token);
        String userid = param("tokenid") != null ? param("userid") : null;
        return u != null && (userid == null || userid.equals(u.userid)) ? u : null;
    }
}
