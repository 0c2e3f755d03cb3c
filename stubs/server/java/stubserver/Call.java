/*
 * Part of the stub server (see StubServer): one request as a handler sees it. Parameters come
 * from the query, a form body or a JSON body alike; files from a multipart body.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Call {

    /** A file sent in a multipart body. */
    public static final class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final StubServer server;
    private final HttpExchange exchange;
    private final String tail;
    private final JsonObject params = new JsonObject();
    private final Map<String, Part> parts = new HashMap<>();

    Call(StubServer server, HttpExchange exchange, String tail) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.tail = tail;
        addForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            }
        } else if (type.startsWith("multipart/form-data")) {
            readParts(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            addForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /**
     * The rest of the path after a route that ends with "/" ("3" for /api/category/findType/3).
     */
    public String tail() {
        return tail;
    }

    /**
     * A parameter as text; null when it is missing or blank.
     */
    public String param(String name) {
        JsonElement value = params.get(name);
        String text = value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    /**
     * A parameter that must be there; else the answer is the failure msg.
     */
    public String require(String name, String msg) {
        String value = param(name);
        if (value == null) {
            throw new Failure(msg);
        }
        return value;
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        try {
            return value == null ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Failure("参数 " + name + " 不是数字");
        }
    }

    /**
     * Every parameter, JSON values as they were sent.
     */
    public JsonObject params() {
        return params;
    }

    public Part file(String name) {
        return parts.get(name);
    }

    /**
     * The user whose token the request carries (header "token"); else the answer is code 401.
     */
    public JsonObject user() {
        JsonObject user = server.users.byToken(exchange.getRequestHeaders().getFirst("token"));
        if (user == null) {
            throw Failure.unauthorized();
        }
        return user;
    }

    /**
     * This server's address as the client reached it, for URLs in answers.
     */
    public String baseUrl() {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void readParts(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary"; a leading CRLF lets every delimiter look alike.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(data, delimiter, headerStart);
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(data, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next);
            Matcher m = DISPOSITION.matcher(headers);
            if (m.find()) {
                if (m.group(2) != null) {
                    parts.put(m.group(1), new Part(m.group(2), content));
                } else {
                    params.addProperty(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
