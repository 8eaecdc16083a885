// Stand-in backend: the paths of one area of the app and what answers them. A path pattern matches
// any host; "*" stands for one part (the api version) and "{name}" for one part read with var(name).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Routes {

    /** Answers one request: a map or list (sent as JSON) or the bytes of an image. */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    protected final Store store;
    private final List<Object[]> table = new ArrayList<>();

    protected Routes(Store store) {
        this.store = store;
    }

    protected void get(String pattern, Handler handler) {
        on("GET", pattern, handler);
    }

    protected void post(String pattern, Handler handler) {
        on("POST", pattern, handler);
    }

    protected void put(String pattern, Handler handler) {
        on("PUT", pattern, handler);
    }

    private void on(String method, String pattern, Handler handler) {
        String regex = Pattern.quote(pattern).replace("*", "\\E[^/]+\\Q")
                .replaceAll("\\{(\\w+)}", "\\\\E(?<$1>[^/]+?)\\\\Q");
        table.add(new Object[]{method, Pattern.compile(regex), handler});
    }

    /** The answer of the first path that matches, or null when none of this area's does. */
    Object answer(Request request) throws Exception {
        for (Object[] route : table) {
            Matcher matcher = ((Pattern) route[1]).matcher(request.path);
            if (route[0].equals(request.method) && matcher.matches()) {
                for (String name : names((Pattern) route[1])) {
                    request.vars.put(name, matcher.group(name));
                }
                return ((Handler) route[2]).answer(request);
            }
        }
        return null;
    }

    private static List<String> names(Pattern pattern) {
        List<String> names = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\(\\?<(\\w+)>").matcher(pattern.pattern());
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    /** The user whose token the request carries in Authorization, else the 401 the app handles. */
    protected Map<String, Object> me(Request request) throws HttpError {
        String token = request.header("Authorization");
        String mobile = token == null ? null : store.sessions().get(token);
        Map<String, Object> user = mobile == null ? null : store.find("users", "mobile", mobile);
        if (user == null) {
            throw new HttpError(401, "登录已过期，请重新登录");
        }
        return user;
    }

    /** A whole number from a parameter or a stored value, else 400. */
    protected static int number(Object value) throws HttpError {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "参数错误：" + value);
        }
    }
}
