// Stand-in backend: the task paths of the current screens (task lists per medium, forwarding a task,
// screenshot upload, the user's task history), seeded from data/tasks.json.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskRoutes extends Routes {
    public TaskRoutes(Store store) {
        super(store);
        for (String media : new String[]{"wechat", "weibo", "yixin"}) {
            get("/api/v4/ads/" + media + "s.json", request -> ads(request, media));
            get("/api/v5/users/{mobile}/" + media + ".json", request -> history(request, media));
        }
        post("/api/v4/missions.json", this::forward);
        post("/api/v4/missions/{id}/affirm.json", this::screenshot);
        post("/api/v4/missions/{id}/confirm.json", this::screenshot);
    }

    /** The running tasks of one medium, newest first, then the offline ones; each with the user's state. */
    private Object ads(Request request, String media) throws HttpError {
        Map<String, Object> user = me(request);
        List<Map<String, Object>> running = new ArrayList<>();
        List<Map<String, Object>> offline = new ArrayList<>();
        for (Map<String, Object> ad : store.list("task_ads")) {
            if (!((List<?>) ad.get("media")).contains(media) || !started(ad)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(ad);
            if (offline(ad)) {
                item.put("status", "已下线");
            } else {
                item.put("status", mission(store, user, ad.get("id"), media) != null ? "已参与" : "进行中");
            }
            (offline(ad) ? offline : running).add(0, item);
        }
        running.addAll(offline);
        return result(media + "s", running);
    }

    /** A share the app reports: the user's task of that medium; WeChat waits for its screenshot. */
    private Object forward(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String media = request.need("media");
        Map<String, Object> ad = store.find("task_ads", "id", number(request.need("ad_id")));
        if (ad == null) {
            throw new HttpError(404, "任务不存在");
        }
        Map<String, Object> mission = take(store, user, ad, media);
        if (!"wechat".equals(media)) {
            complete(store, mission, user);
        }
        return result("mission", mission);
    }

    /** Refused unless the task goes to this medium, still runs and the user has not shared it there. */
    static void allowed(Store store, Map<String, Object> user, Map<String, Object> ad, String media) throws HttpError {
        if (!((List<?>) ad.get("media")).contains(media)) {
            throw new HttpError(400, "该任务不能分享到此平台");
        }
        if (offline(ad)) {
            throw new HttpError(400, "任务已结束");
        }
        if (mission(store, user, ad.get("id"), media) != null) {
            throw new HttpError(400, "您已完成该任务，本次转发不再计入奖励");
        }
    }

    /** The user's new task of that medium (also the older screens' forwards), waiting for its screenshot. */
    static Map<String, Object> take(Store store, Map<String, Object> user, Map<String, Object> ad, String media) throws HttpError {
        allowed(store, user, ad, media);
        Map<String, Object> mission = new LinkedHashMap<>();
        mission.put("id", null);
        mission.put("ad_id", ad.get("id"));
        mission.put("mobile", user.get("mobile"));
        mission.put("media", media);
        mission.put("name", ad.get("name"));
        mission.put("ad_name", ad.get("name"));
        mission.put("types", ad.get("ad_type"));
        for (String key : new String[]{"currency", "price", "upper_limit", "reward_type", "original_link"}) {
            mission.put(key, ad.get(key));
        }
        mission.put("amount", 0);
        mission.put("total_price", "0");
        mission.put("status", "待截图");
        mission.put("created_at", now());
        store.add("task_missions", mission);
        ad.put("done_count", number(ad.get("done_count")) + 1);
        return mission;
    }

    /** The screenshot (multipart "pyq") of a WeChat share completes the task and pays it. */
    private Object screenshot(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> mission = store.find("task_missions", "id", number(request.var("id")));
        return result("mission", screenshot(store, user, mission, request.files.get("pyq")));
    }

    /** A task's screenshot, also from the older screens. */
    static Map<String, Object> screenshot(Store store, Map<String, Object> user, Map<String, Object> mission, byte[] image)
            throws HttpError {
        if (mission == null || !user.get("mobile").equals(mission.get("mobile"))) {
            throw new HttpError(404, "任务不存在");
        }
        if (image == null || image.length == 0) {
            throw new HttpError(400, "请选择截图");
        }
        if (!"待截图".equals(mission.get("status"))) {
            throw new HttpError(400, "该任务无需上传截图");
        }
        String path = "/screenshots/" + mission.get("id") + ".jpg";
        store.files().put(path, image);
        mission.put("screenshot", "http://image.taskhall.example" + path);
        complete(store, mission, user);
        return mission;
    }

    /** The user's tasks of one medium, newest first. */
    private Object history(Request request, String media) throws HttpError {
        Map<String, Object> user = own(request);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> mission : store.list("task_missions")) {
            if (user.get("mobile").equals(mission.get("mobile")) && media.equals(mission.get("media"))) {
                items.add(0, mission);
            }
        }
        return result(media, items);
    }

    /** Done: the reward goes to the user's gold (金币) or points (积分), and to their list of those earnings. */
    static void complete(Store store, Map<String, Object> mission, Map<String, Object> user) throws HttpError {
        int reward = (int) Math.round(Double.parseDouble(String.valueOf(mission.get("price"))));
        boolean gold = "金币".equals(mission.get("currency"));
        String key = gold ? "gold" : "honor";
        user.put(key, number(user.get(key)) + reward);
        if (reward > 0) {
            Map<String, Object> earning = new LinkedHashMap<>();
            earning.put("id", null);
            earning.put("user_id", user.get("id"));
            earning.put("reference_id", mission.get("id"));
            earning.put("reference_type", "Task");
            earning.put(gold ? "counts" : "count", reward);
            earning.put("created_at", now());
            store.add(gold ? "golds" : "honors", earning);
        }
        user.put("tasks_count", number(user.get("tasks_count")) + 1);
        mission.put("total_price", String.valueOf(reward));
        mission.put("status", "已完成");
    }

    static Map<String, Object> mission(Store store, Map<String, Object> user, Object adId, String media) {
        for (Map<String, Object> mission : store.list("task_missions")) {
            if (user.get("mobile").equals(mission.get("mobile")) && adId.equals(mission.get("ad_id"))
                    && media.equals(mission.get("media"))) {
                return mission;
            }
        }
        return null;
    }

    static boolean started(Map<String, Object> ad) {
        return now().compareTo((String) ad.get("start_at")) >= 0;
    }

    static boolean offline(Map<String, Object> ad) throws HttpError {
        return now().compareTo((String) ad.get("end_at")) > 0 || number(ad.get("done_count")) >= number(ad.get("count"));
    }
}
