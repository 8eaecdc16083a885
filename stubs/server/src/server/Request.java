// Stand-in backend: one request as the app sends it, its query, form, multipart or JSON parameters
// merged into one set.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    public final String method;
    public final String path;
    /** Query, form, multipart fields and the keys of a JSON object body. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The {name} parts of the matched path. */
    final Map<String, String> vars = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        form(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(header("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.toLowerCase().contains("json") || text.startsWith("{")) {
            JSONObject json = JSON.parseObject(text);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } else {
            form(text);
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be there and not empty, else 400. */
    public String need(String name) throws HttpError {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, "缺少参数：" + name);
        }
        return value.trim();
    }

    /** The {name} part of the path. */
    public String var(String name) {
        return vars.get(name);
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String name = split < 0 ? null : attribute(part.substring(0, split), "name");
            if (name == null) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(part.substring(0, split), "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }
}
