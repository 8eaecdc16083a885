// Stand-in backend: the paths of the older task screens (task hall, forwarding, photo-share and
// reward tasks, screenshots, the user's past tasks). They read and change the current screens'
// tasks and the users' shares of them (task_ads, task_missions, see TaskRoutes); data/oldtasks.json
// adds what the task lists don't show of a task (old_ads: its card's badge and picture, the
// hall's featured state, the audience), which the home tab's top tasks show too.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldTaskRoutes extends Routes {
    /** The hall shows the tasks with one of these view states. */
    private static final List<String> HALL = Arrays.asList("倒计时", "推荐");

    public OldTaskRoutes(Store store) {
        super(store);
        get("/api/*/ads.json", request -> ads(request, false));
        get("/api/*/ads/hot.json", request -> ads(request, true));
        get("/api/*/forwards.json", request -> forwards(request, false));
        get("/api/*/forwards/hot.json", request -> forwards(request, true));
        post("/api/*/ads/{id}/permissions.json", this::permission);
        post("/api/*/forwards/{id}/permissions.json", this::permission);
        post("/api/*/ads/{id}/zhuanfa.json", this::forward);
        post("/api/*/forwards/{id}/zhuanfa.json", this::forward);
        post("/api/*/ads/{id}/shaidan.json", this::bask);
        post("/api/*/tasks/{id}/screenshot.json", this::screenshot);
        get("/api/*/users/{mobile}/missions.json", this::missions);
        get("/api/*/users/{mobile}/history_tasks.json", this::history);
        get("/api/v2/banners.json", this::banners);
    }

    /**
     * The forward (转发) and photo-share (晒单) tasks that have started, each with a block per
     * medium it goes to and the user has not shared it to yet; the hall's only those it features.
     */
    private Object ads(Request request, boolean hall) throws HttpError {
        Map<String, Object> user = me(request);
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> ad : store.list("task_ads")) {
            Map<String, Object> old = old(store, ad);
            boolean countDown = "倒计时".equals(old.get("view_status"));
            if (reward(ad) || hall && !HALL.contains(old.get("view_status"))
                    || !(hall && countDown) && !TaskRoutes.started(ad)) {
                continue;
            }
            Map<String, Object> item = common(ad, old);
            boolean bask = "晒单".equals(ad.get("ad_type"));
            item.put("ad_type", bask ? "晒单" : "转发");
            item.put("tasks_count", ad.get("done_count"));
            Map<String, Object> demand = new LinkedHashMap<>();
            for (String key : new String[]{"area", "min_age", "max_age", "trade", "sex"}) {
                demand.put(key, old.get(key));
            }
            item.put("addemand", demand);
            for (String media : new String[]{"wechat", "weibo"}) {
                if (((List<?>) ad.get("media")).contains(media) && !done(user, ad, media)) {
                    Map<String, Object> block = new LinkedHashMap<>();
                    block.put(media + "_count", ad.get("count"));
                    block.put("price", ad.get("price"));
                    block.put("done", ad.get("done_count"));
                    block.put("link", ad.get("redirect_link"));
                    item.put(media, block);
                }
            }
            if (bask) {
                item.put("adimages", Arrays.asList(result("cover", ad.get("cover"))));
            }
            ads.add(0, item);
        }
        return result("ads", ads);
    }

    /** The reward tasks (效果: paid by the reads a share brings, up to upper_limit reads). */
    private Object forwards(Request request, boolean hall) throws HttpError {
        me(request);
        List<Map<String, Object>> forwards = new ArrayList<>();
        for (Map<String, Object> ad : store.list("task_ads")) {
            Map<String, Object> old = old(store, ad);
            if (!reward(ad) || hall && !HALL.contains(old.get("view_status")) || !TaskRoutes.started(ad)) {
                continue;
            }
            Map<String, Object> item = common(ad, old);
            List<?> media = (List<?>) ad.get("media");
            // 1: Weibo only, 2: WeChat only, 3: both
            item.put("type", (media.contains("weibo") ? 1 : 0) + (media.contains("wechat") ? 2 : 0));
            for (String key : new String[]{"redirect_link", "original_link", "count", "upper_limit", "done_count"}) {
                item.put(key, ad.get(key));
            }
            item.put("low_limit", 0);
            item.put("public", true);
            for (String key : new String[]{"area", "sex", "trade"}) {
                item.put(key, old.get(key));
            }
            int reads = 0;
            for (Map<String, Object> mission : store.list("task_missions")) {
                if (String.valueOf(ad.get("id")).equals(String.valueOf(mission.get("ad_id")))) {
                    reads += number(mission.get("amount"));
                }
            }
            item.put("amount", reads);
            forwards.add(0, item);
        }
        return result("forwards", forwards);
    }

    /** The keys both kinds of task list give a task. */
    private Map<String, Object> common(Map<String, Object> ad, Map<String, Object> old) throws HttpError {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "share_name", "icon", "start_at", "end_at", "currency", "price"}) {
            item.put(key, ad.get(key));
        }
        item.put("status", TaskRoutes.offline(ad) ? "已下线" : "进行中");
        for (String key : new String[]{"tag", "view_status", "view_image", "company_id", "company_pass_ids"}) {
            item.put(key, old.get(key));
        }
        return item;
    }

    /** May the user share the task to task_type now? {"success": 1} when so. */
    private Object permission(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> ad = ad(request);
        if (!TaskRoutes.started(ad)) {
            throw new HttpError(400, "任务尚未开始");
        }
        TaskRoutes.allowed(store, user, ad, request.need("task_type"));
        return result("success", 1);
    }

    /** A forward the app reports after sharing: the user's task of that medium, paid at once. */
    private Object forward(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> ad = ad(request);
        Map<String, Object> mission = TaskRoutes.take(store, user, ad, request.need("task_type"));
        TaskRoutes.complete(store, mission, user);
        return result("success", "分享成功，获得" + mission.get("total_price") + mission.get("currency"));
    }

    /**
     * The photo shared to one medium (multipart "original_image"): the user's task of that medium;
     * WeChat then waits for the screenshot of the Moments post, Weibo is paid at once.
     */
    private Object bask(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> ad = ad(request);
        if (!"晒单".equals(ad.get("ad_type"))) {
            throw new HttpError(400, "该任务不是晒单任务");
        }
        byte[] image = request.files.get("original_image");
        if (image == null || image.length == 0) {
            throw new HttpError(400, "请选择图片");
        }
        String media = request.need("task_type");
        Map<String, Object> mission = TaskRoutes.take(store, user, ad, media);
        String path = "/shaidan/" + mission.get("id") + ".png";
        store.files().put(path, image);
        mission.put("image", "http://image.taskhall.example" + path);
        if (!"wechat".equals(media)) {
            TaskRoutes.complete(store, mission, user);
        }
        return result("task", task(user, mission));
    }

    /** The screenshot (multipart "icon") of a photo shared to WeChat: the task is done and paid. */
    private Object screenshot(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> mission = store.find("task_missions", "id", number(request.var("id")));
        return result("task", task(user, TaskRoutes.screenshot(store, user, mission, request.files.get("icon"))));
    }

    /** The user's reward tasks: reads so far, what they earned, whether the limit is reached. */
    private Object missions(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        List<Map<String, Object>> missions = new ArrayList<>();
        for (Map<String, Object> mission : mine(user)) {
            Map<String, Object> ad = store.find("task_ads", "id", mission.get("ad_id"));
            if (ad == null || !reward(ad)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", mission.get("id"));
            item.put("forward_id", ad.get("id"));
            item.put("forward_name", ad.get("name"));
            item.put("currency", ad.get("currency"));
            item.put("forward_price", ad.get("price"));
            item.put("total_price", mission.get("total_price"));
            item.put("amount", mission.get("amount"));
            item.put("forward_link", ad.get("redirect_link"));
            item.put("forward_end_at", ad.get("end_at"));
            item.put("forward_type", "weibo".equals(mission.get("media")) ? 1 : 2);
            int limit = number(ad.get("upper_limit"));
            item.put("upper_limit", limit > 0 && number(mission.get("amount")) >= limit);
            missions.add(item);
        }
        return result("missions", missions);
    }

    /** The user's forward and photo-share tasks to WeChat and Weibo; status=complete keeps the finished ones. */
    private Object history(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        boolean complete = "complete".equals(request.param("status"));
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> mission : mine(user)) {
            Map<String, Object> ad = store.find("task_ads", "id", mission.get("ad_id"));
            if (ad != null && !reward(ad) && !"yixin".equals(mission.get("media"))
                    && (!complete || "已完成".equals(mission.get("status")))) {
                tasks.add(task(user, mission));
            }
        }
        return result("tasks", tasks);
    }

    /** A task of the user as the older screens read it. */
    private Map<String, Object> task(Map<String, Object> user, Map<String, Object> mission) {
        Map<String, Object> ad = store.find("task_ads", "id", mission.get("ad_id"));
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("ad_name", ad.get("name"));
        if (mission.get("image") != null) {
            about.put("image", mission.get("image"));
        } else {
            about.put("ad_" + mission.get("media") + "_link", ad.get("original_link"));
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", mission.get("id"));
        task.put("user_id", user.get("id"));
        task.put("ad_id", ad.get("id"));
        task.put("task_type", "weibo".equals(mission.get("media")) ? "微博" : "微信");
        task.put("ad", about);
        task.put("currency", mission.get("currency"));
        task.put("price", "已完成".equals(mission.get("status")) ? mission.get("total_price") : mission.get("price"));
        task.put("txt", ad.get("share_name"));
        task.put("status", "已完成".equals(mission.get("status")) ? "完成" : mission.get("status"));
        task.put("created_at", mission.get("created_at"));
        return task;
    }

    /** The banners of the home tab (data/main.json) with the audience keys the hall filters on. */
    private Object banners(Request request) throws HttpError {
        me(request);
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> banner : store.list("banners")) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "link", "icon", "area"}) {
                item.put(key, banner.get(key));
            }
            List<String> companies = new ArrayList<>();
            for (String key : new String[]{"c_f_id", "c_s_id"}) {
                if (banner.get(key) != null && number(banner.get(key)) > 0) {
                    companies.add(String.valueOf(banner.get(key)));
                }
            }
            item.put("company_ids", String.join(",", companies));
            for (String key : new String[]{"start_at", "end_at", "price", "min_age", "max_age", "sex"}) {
                item.put(key, "");
            }
            banners.add(item);
        }
        return result("banners", banners);
    }

    private Map<String, Object> ad(Request request) throws HttpError {
        Map<String, Object> ad = store.find("task_ads", "id", number(request.var("id")));
        if (ad == null) {
            throw new HttpError(404, "任务不存在");
        }
        return ad;
    }

    /** What the hall and the home tab show of a task beyond task_ads: its old_ads entry, else defaults. */
    static Map<String, Object> old(Store store, Map<String, Object> ad) {
        Map<String, Object> old = new LinkedHashMap<>();
        old.put("tag", 0);
        for (String key : new String[]{"view_status", "view_image", "area", "min_age", "max_age", "trade", "sex"}) {
            old.put(key, "");
        }
        Map<String, Object> extra = store.find("old_ads", "ad_id", ad.get("id"));
        if (extra != null) {
            old.putAll(extra);
        }
        return old;
    }

    private static boolean reward(Map<String, Object> ad) {
        return "效果".equals(ad.get("ad_type"));
    }

    private boolean done(Map<String, Object> user, Map<String, Object> ad, String media) {
        Map<String, Object> mission = TaskRoutes.mission(store, user, ad.get("id"), media);
        return mission != null && "已完成".equals(mission.get("status"));
    }

    private List<Map<String, Object>> mine(Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> mission : store.list("task_missions")) {
            if (user.get("mobile").equals(mission.get("mobile"))) {
                mine.add(0, mission);
            }
        }
        return mine;
    }
}
