// Stand-in backend: the home tab's own paths (its banners and top tasks), seeded from data/main.json.
// The rest of what the main screen reads is served by the other areas' routes: posts and the notice
// badge (NewsRoutes), hot and top goods (MallRoutes), the daily sign-in (ReportRoutes), the profile
// (UserRoutes).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes extends Routes {
    /** The card's badge for the hall's tag 0, 1 and 2. */
    private static final String[] BADGES = {"普通", "热门", "高额"};

    public HomeRoutes(Store store) {
        super(store);
        get("/api/v4/banners.json", this::banners);
        get("/api/*/ads/tops.json", this::tops);
    }

    /** Every banner; the app keeps those meant for the user (area, company). */
    private Object banners(Request request) throws HttpError {
        me(request);
        return result("banners", store.list("banners"));
    }

    /**
     * The tasks the home tab puts first (the home_tops setting: their ids), each with the picture,
     * badge and label of its card (old_ads, as the task hall shows them) and the task's state for
     * this user as the task lists give it.
     */
    private Object tops(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Object id : (List<?>) store.setting("home_tops")) {
            Map<String, Object> ad = store.find("task_ads", "id", id);
            if (ad == null) {
                continue;
            }
            Map<String, Object> top = OldTaskRoutes.old(store, ad);
            Map<String, Object> item = new LinkedHashMap<>(ad);
            item.put("tag", BADGES[number(top.get("tag"))]);
            item.put("view_image", top.get("view_image"));
            item.put("view_status", top.get("view_status"));
            if (TaskRoutes.offline(ad)) {
                item.put("status", "已下线");
            } else {
                item.put("status", taken(user, ad) ? "已参与" : "进行中");
            }
            tops.add(item);
        }
        return result("wechats", tops);
    }

    /** Whether the user has shared this task on any medium. */
    private boolean taken(Map<String, Object> user, Map<String, Object> ad) throws HttpError {
        for (Map<String, Object> mission : store.list("task_missions")) {
            if (user.get("mobile").equals(mission.get("mobile")) && number(ad.get("id")) == number(mission.get("ad_id"))) {
                return true;
            }
        }
        return false;
    }
}
