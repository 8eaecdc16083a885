// Stand-in backend: the main screen's paths (home banners, top tasks, posts, the notice badge, the
// mall's hot and top goods, the daily sign-in), seeded from data/main.json.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes extends Routes {
    /** Items on one page of a list that pages by offset (offset counts pages). */
    private static final int PAGE = 10;

    public HomeRoutes(Store store) {
        super(store);
        get("/api/v4/banners.json", request -> result("banners", own(request, store.list("banners"))));
        get("/api/*/ads/tops.json", this::tops);
        get("/api/v4/posts.json", this::posts);
        get("/api/*/notices/badge.json", this::badge);
        get("/api/v5/malls/hot.json", request -> result("malls", flagged(request, "hot")));
        get("/api/v5/malls/top.json", request -> result("malls", page(flagged(request, "top"), request)));
        post("/api/*/registrations.json", this::signIn);
    }

    /** The top tasks, each with its state for this user: taken part, ended, all taken, or open. */
    private Object tops(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String now = now();
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Map<String, Object> ad : store.list("ads")) {
            if (!Boolean.TRUE.equals(ad.get("top"))) {
                continue;
            }
            Map<String, Object> view = new LinkedHashMap<>(ad);
            view.remove("top");
            String status = "进行中";
            if (forwarded(user, ad)) {
                status = "已参与";
            } else if (String.valueOf(ad.get("end_at")).compareTo(now) < 0) {
                status = "已结束";
            } else if (number(ad.get("done_count")) >= number(ad.get("count"))) {
                status = "已抢完";
            }
            view.put("status", status);
            tops.add(view);
        }
        return result("wechats", tops);
    }

    private boolean forwarded(Map<String, Object> user, Map<String, Object> ad) throws HttpError {
        for (Map<String, Object> forward : store.list("forwards")) {
            if (number(user.get("id")) == number(forward.get("user_id")) && number(ad.get("id")) == number(forward.get("ad_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Newest posts first, one page; channel_id (when not 0) keeps that channel's. */
    private Object posts(Request request) throws HttpError {
        me(request);
        String channel = request.param("channel_id");
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : store.list("posts")) {
            if (channel == null || number(channel) == 0 || number(channel) == number(post.get("channel_id"))) {
                posts.add(0, post);
            }
        }
        return result("posts", page(posts, request));
    }

    /** "success" = how many of the user's notices are unread. */
    private Object badge(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        int unread = 0;
        for (Map<String, Object> notice : store.list("usernotices")) {
            if (number(user.get("id")) == number(notice.get("user_id")) && !Boolean.TRUE.equals(notice.get("status"))) {
                unread++;
            }
        }
        return result("success", unread);
    }

    /** The goods on sale that carry the flag ("hot": banner, "top": grid). */
    private List<Map<String, Object>> flagged(Request request, String flag) throws HttpError {
        me(request);
        List<Map<String, Object>> malls = new ArrayList<>();
        for (Map<String, Object> mall : store.list("malls")) {
            if (Boolean.TRUE.equals(mall.get(flag))) {
                malls.add(mall);
            }
        }
        return malls;
    }

    /** 每日签到: once a day; a second try that day is refused. */
    private Object signIn(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String now = now();
        for (Map<String, Object> sign : store.list("registrations")) {
            if (number(user.get("id")) == number(sign.get("user_id"))
                    && String.valueOf(sign.get("sign_at")).startsWith(now.substring(0, 10))) {
                throw new HttpError(400, "今天已经签到过了");
            }
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("id", null);
        sign.put("user_id", user.get("id"));
        sign.put("sign_at", now);
        return result("registration", store.add("registrations", sign));
    }

    /** Items of the page the "offset" parameter names (0 when absent). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Request request) throws HttpError {
        String offset = request.param("offset");
        int from = Math.min(items.size(), (offset == null || offset.isEmpty() ? 0 : number(offset)) * PAGE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    /** The items, once the request is known to come from a signed-in user. */
    private List<Map<String, Object>> own(Request request, List<Map<String, Object>> items) throws HttpError {
        me(request);
        return items;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }
}
