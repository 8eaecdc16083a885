// Stand-in backend: the user paths (SMS codes, registration, sign-in, profile, portrait, password
// reset, third-party accounts), seeded from data/users.json.
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserRoutes extends Routes {
    /** What a PUT on the profile may change. */
    private static final List<String> EDITABLE = Arrays.asList("name", "sex", "birthday", "province", "city",
            "first_trade", "last_trade", "user_tag", "c_s_id", "c_t_id");
    private final SecureRandom random = new SecureRandom();

    public UserRoutes(Store store) {
        super(store);
        post("/api/*/users/phone_validate.json", request -> sendCode(request, false));
        post("/api/*/users/password_code.json", request -> sendCode(request, true));
        post("/api/*/users/signin.json", this::signIn);
        post("/api/*/users/medium_signin.json", this::mediumSignIn);
        post("/api/*/users/retrieve_password.json", this::resetPassword);
        post("/api/*/users.json", this::register);
        get("/api/*/users.json", request -> profile(me(request)));
        get("/api/*/users/{mobile}.json", request -> profile(own(request)));
        put("/api/*/users/{mobile}.json", this::update);
        post("/api/*/users/{mobile}/portrait.json", this::portrait);
        put("/api/*/users/{mobile}/employee.json", this::employee);
        post("/api/*/medium/{media}.json", this::bind);
    }

    /** A code for registration (the mobile must be new) or for a password reset (it must be known). */
    private Object sendCode(Request request, boolean reset) throws HttpError {
        String mobile = mobile(request);
        boolean known = store.find("users", "mobile", mobile) != null;
        if (reset && !known) {
            throw new HttpError(404, "该手机号尚未注册");
        }
        if (!reset && known) {
            throw new HttpError(400, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes().put(mobile, code);
        // no SMS leaves the machine: a run reads the code here, a test through Backend.smsCode
        System.out.println("backend: SMS code for " + mobile + ": " + code);
        return result("success", 1);
    }

    private Object register(Request request) throws HttpError {
        String mobile = mobile(request);
        if (store.find("users", "mobile", mobile) != null) {
            throw new HttpError(400, "该手机号已注册");
        }
        checkCode(mobile, request.need("verification"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", null);
        user.put("role", 1);
        user.put("name", "用户" + mobile.substring(mobile.length() - 4));
        user.put("mobile", mobile);
        user.put("password", password(request));
        for (String key : new String[]{"avatar", "first_trade", "last_trade", "province", "city", "birthday",
                "c_f_name", "c_s_name", "company_name", "last_login_time"}) {
            user.put(key, "");
        }
        for (String key : new String[]{"score", "gold", "honor", "actives", "charm", "earn", "level",
                "c_f_id", "c_s_id", "c_t_id", "tasks_count"}) {
            user.put(key, 0);
        }
        user.put("sex", -1);
        user.put("balance", "0.00");
        user.put("status", "正常");
        user.put("created_at", now());
        user.put("tag", new ArrayList<Integer>());
        user.put("medium", new ArrayList<Map<String, Object>>());
        store.add("users", user);
        user.put("invite", Integer.toString(100000 + (Integer) user.get("id"), 36).toUpperCase());
        return session(user, request);
    }

    private Object signIn(Request request) throws HttpError {
        Map<String, Object> user = store.find("users", "mobile", request.need("mobile"));
        if (user == null) {
            throw new HttpError(404, "该手机号尚未注册");
        }
        if (!user.get("password").equals(request.need("password"))) {
            throw new HttpError(400, "密码错误");
        }
        return session(user, request);
    }

    /** Sign-in with a Weibo or WeChat account bound earlier (medium/{media}.json). */
    private Object mediumSignIn(Request request) throws HttpError {
        Map<String, Object> user = boundTo(request.need("media_type"), request.need("openid"));
        if (user == null) {
            throw new HttpError(404, "该账号尚未绑定手机号，请先注册");
        }
        return session(user, request);
    }

    private Object resetPassword(Request request) throws HttpError {
        String mobile = mobile(request);
        Map<String, Object> user = store.find("users", "mobile", mobile);
        if (user == null) {
            throw new HttpError(404, "该手机号尚未注册");
        }
        checkCode(mobile, request.need("verification"));
        user.put("password", password(request));
        // the old password's sessions end
        store.sessions().values().removeIf(mobile::equals);
        return result("success", 1);
    }

    private Object update(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        for (String key : EDITABLE) {
            String value = request.param(key);
            if (value == null) {
                continue;
            }
            switch (key) {
                case "sex":
                    user.put(key, number(value));
                    break;
                case "user_tag":
                    List<Integer> tags = new ArrayList<>();
                    for (String tag : value.split(",")) {
                        tags.add(number(tag));
                    }
                    user.put("tag", tags);
                    break;
                case "c_s_id":
                    break;
                case "c_t_id":
                    // branch and department change together, and with them the company
                    ProfileRoutes.employ(store, user, number(request.need("c_s_id")), number(value), null);
                    break;
                default:
                    user.put(key, value);
            }
        }
        return profile(user);
    }

    /** The older screens' choice of company (by its invite code), branch and department. */
    private Object employee(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        ProfileRoutes.employ(store, user, number(request.need("c_s_id")), number(request.need("c_t_id")),
                request.need("invite"));
        return profile(user);
    }

    /** The multipart field "avatar" becomes the user's portrait, served back at its new URL. */
    private Object portrait(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        byte[] image = request.files.get("avatar");
        if (image == null || image.length == 0) {
            throw new HttpError(400, "请选择头像");
        }
        if (image.length > 2 * 1024 * 1024) {
            throw new HttpError(413, "你上传的图片过大");
        }
        String path = "/portraits/" + user.get("id") + "-" + (store.files().size() + 1) + ".jpg";
        store.files().put(path, image);
        user.put("avatar", "http://image.app.example" + path);
        return profile(user);
    }

    /** Binds a Weibo, WeChat or Yixin account to the signed-in user; one user per account. */
    private Object bind(Request request) throws HttpError {
        String media = request.var("media");
        if (!Arrays.asList("weibo", "wechat", "yixin").contains(media)) {
            throw new HttpError(404, "没有这个接口");
        }
        Map<String, Object> user = me(request);
        String openid = request.need("openid");
        Map<String, Object> owner = boundTo(media, openid);
        if (owner != null && owner != user) {
            throw new HttpError(400, "该账号已绑定其他用户");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("nickname", String.valueOf(request.params.getOrDefault("nickname", "")));
        account.put("media_type", media);
        account.put("openid", openid);
        account.put("access_token", String.valueOf(request.params.getOrDefault("access_token", "")));
        String fans = request.param("fans");
        account.put("fans", fans == null || fans.isEmpty() || "null".equals(fans) ? 0 : number(fans));
        List<Map<String, Object>> medium = medium(user);
        medium.removeIf(other -> media.equals(other.get("media_type")));
        medium.add(account);
        return result("media", account);
    }

    /** A new session: a new last_login_time and the token made of it, which ends the older one. */
    private Object session(Map<String, Object> user, Request request) {
        String mobile = (String) user.get("mobile");
        for (String key : new String[]{"systems", "brand", "jpush", "last_login_ip"}) {
            if (request.param(key) != null) {
                user.put(key, request.param(key));
            }
        }
        String time = now();
        while (time.compareTo(String.valueOf(user.get("last_login_time"))) <= 0) {
            // a sign-in within the same second still gets a later time, hence a new token
            time = next(String.valueOf(user.get("last_login_time")));
        }
        user.put("last_login_time", time);
        // the token, as the app's older screens also compute it: MD5 of mobile + last_login_time
        String token = md5(mobile + time);
        store.sessions().values().removeIf(mobile::equals);
        store.sessions().put(token, mobile);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("user", view(user));
        answer.put("interfaces", store.list("interfaces"));
        return answer;
    }

    private static String next(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new Date(format.parse(time).getTime() + 1000));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object profile(Map<String, Object> user) {
        return result("user", view(user));
    }

    /** The user as both kinds of client read it: without the password, with the old key names too. */
    private Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        view.remove("password");
        view.remove("jpush");
        view.put("active", user.get("actives"));
        for (String key : new String[]{"systems", "brand", "last_login_ip"}) {
            view.putIfAbsent(key, "");
        }
        view.put("latest_version", store.setting("latest_version"));
        String avatar = String.valueOf(user.get("avatar"));
        if (!avatar.isEmpty()) {
            view.put("icon", avatar.replaceFirst("^https?://[^/]+", ""));
        }
        return view;
    }

    private Map<String, Object> boundTo(String media, String openid) {
        for (Map<String, Object> user : store.list("users")) {
            for (Map<String, Object> account : medium(user)) {
                if (media.equals(account.get("media_type")) && openid.equals(account.get("openid"))) {
                    return user;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> medium(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.computeIfAbsent("medium", key -> new ArrayList<>());
    }

    private static String mobile(Request request) throws HttpError {
        String mobile = request.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new HttpError(400, "请输入正确的手机号");
        }
        return mobile;
    }

    private static String password(Request request) throws HttpError {
        String password = request.need("password");
        if (password.length() < 6 || password.length() > 20) {
            throw new HttpError(400, "密码必须为6-20位");
        }
        return password;
    }

    /** The code must be the last one sent to this mobile; it is used up. */
    private void checkCode(String mobile, String code) throws HttpError {
        if (!code.equals(store.smsCodes().get(mobile))) {
            throw new HttpError(400, "验证码错误");
        }
        store.smsCodes().remove(mobile);
    }
}
