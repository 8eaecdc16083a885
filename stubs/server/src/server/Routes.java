// Stand-in backend: the paths of one area of the app and what answers them. A path pattern matches
// any host; "*" stands for one part (the api version) and "{name}" for one part read with var(name).
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Routes {
    /** The positions of the manager and boss entries in the interfaces setting (as MyFragment reads them). */
    protected static final int MANAGER = 2, BOSS = 3;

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

    /** The signed-in user, who may only read or change their own records (users/{mobile}/...). */
    protected Map<String, Object> own(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        if (!user.get("mobile").equals(request.var("mobile"))) {
            throw new HttpError(403, "无权查看或修改其他用户的记录");
        }
        return user;
    }

    /** Whether the user holds the app's entry at this position of the "interfaces" setting. */
    protected boolean granted(Map<String, Object> user, int entry) {
        List<Map<String, Object>> interfaces = store.list("interfaces");
        if (entry < interfaces.size()) {
            Map<String, Object> rule = interfaces.get(entry);
            String value = String.valueOf(user.get(String.valueOf(rule.get("user_attribute"))));
            for (String allowed : String.valueOf(rule.get("user_values")).split(",")) {
                if (allowed.trim().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A page of 10 where "offset" counts pages (0, 1, 2 ...). */
    protected static <T> List<T> page(List<T> all, Request request) throws HttpError {
        return page(all, request, false);
    }

    /** A page of 10 where "offset" counts pages, or of 20 where it counts items (itemOffset). */
    protected static <T> List<T> page(List<T> all, Request request, boolean itemOffset) throws HttpError {
        String offset = request.param("offset");
        int from = offset == null || offset.isEmpty() ? 0 : number(offset) * (itemOffset ? 1 : 10);
        if (from < 0) {
            throw new HttpError(400, "参数错误：" + offset);
        }
        int size = itemOffset ? 20 : 10;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The answer {key: value}. */
    protected static Map<String, Object> result(String key, Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }

    /** Now, as every time in the data is written. */
    protected static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An amount in yuan (at most two decimals) as whole fen, else 400. */
    protected static long fen(Object yuan) throws HttpError {
        try {
            BigDecimal money = new BigDecimal(String.valueOf(yuan).trim());
            if (money.scale() > 2) {
                throw new HttpError(400, "金额最多两位小数");
            }
            return money.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new HttpError(400, "请输入正确的金额");
        }
    }

    /** Fen as yuan with two decimals. */
    protected static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** The lowercase hex MD5 of the UTF-8 text. */
    protected static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
