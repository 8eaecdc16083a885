// Stand-in backend: the managers' reports (yesterday's brief, trend, active users, updates, task
// analysis, the boss's daily data), the daily sign-in and the article page, computed from the users,
// the tasks ("task_ads"), the users' forwards of them ("task_missions") and the sign-ins ("registrations").
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ReportRoutes extends Routes {
    private static final String[][] PROVINCES = {{"scdx", "四川"}, {"hndx", "湖南"}, {"xzdx", "西藏"}};

    public ReportRoutes(Store store) {
        super(store);
        get("/api/*/reports/gather.json", request -> result("gather", gather(manager(request))));
        get("/api/*/reports/gather-line.json", request -> result("gather", trend(manager(request))));
        get("/api/*/reports/active.json", request -> result("actives", actives(manager(request))));
        get("/api/*/reports/renew.json", request -> result("renews", renews(manager(request))));
        get("/api/*/reports/analysis.json", this::analysis);
        get("/api/*/boss.json", this::boss);
        post("/api/*/registrations.json", this::signIn);
        get("/s/{article}", this::article);
    }

    /** The signed-in user, who must hold the manager interface. */
    private Map<String, Object> manager(Request request) throws HttpError {
        return holder(request, MANAGER);
    }

    /** The signed-in user, who must hold this entry of the interfaces setting. */
    private Map<String, Object> holder(Request request, int entry) throws HttpError {
        Map<String, Object> user = me(request);
        if (!granted(user, entry)) {
            throw new HttpError(403, "无权查看报表");
        }
        return user;
    }

    // ---- who a report counts ----

    /** A province manager (role 5) sees the first-level company, the others their second-level one. */
    private static String level(Map<String, Object> manager) {
        return number(manager.get("role"), 0) == 5 ? "c_f_id" : "c_s_id";
    }

    private List<Map<String, Object>> users(Predicate<Map<String, Object>> which) {
        return store.list("users").stream().filter(which).collect(Collectors.toList());
    }

    private List<Map<String, Object>> scope(Map<String, Object> manager) {
        String key = level(manager);
        return users(user -> same(user, manager, key));
    }

    /** "合计" for the whole first-level company (the app shows the user's company there), else the name. */
    private static String scopeName(Map<String, Object> manager) {
        return "c_f_id".equals(level(manager)) ? "合计" : name(manager, "c_s_id");
    }

    /** The companies one level below the scope, as lists of their users. */
    private Map<String, List<Map<String, Object>>> parts(Map<String, Object> manager) {
        String key = "c_f_id".equals(level(manager)) ? "c_s_id" : "c_t_id";
        return groups(scope(manager), key);
    }

    /** The scope's peers (itself too): the first-level companies, or the second-level ones of its first-level company. */
    private List<List<Map<String, Object>>> peers(Map<String, Object> manager) {
        String key = level(manager);
        List<Map<String, Object>> all = "c_f_id".equals(key) ? store.list("users") : users(user -> same(user, manager, "c_f_id"));
        return new ArrayList<>(groups(all, key).values());
    }

    /** The province: every user of the manager's first-level company. */
    private List<Map<String, Object>> province(Map<String, Object> manager) {
        return users(user -> same(user, manager, "c_f_id"));
    }

    private static Map<String, List<Map<String, Object>>> groups(List<Map<String, Object>> users, String key) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        users.stream().sorted(Comparator.comparingInt(user -> number(user.get(key), 0)))
                .forEach(user -> groups.computeIfAbsent(name(user, key), name -> new ArrayList<>()).add(user));
        return groups;
    }

    /** A company's name as the user record holds it: c_f_name, c_s_name, company_name (the department). */
    private static String name(Map<String, Object> user, String key) {
        String field = key.equals("c_f_id") ? "c_f_name" : key.equals("c_s_id") ? "c_s_name" : "company_name";
        Object name = user.get(field);
        return number(user.get(key), 0) == 0 || name == null || "".equals(name) ? "无归属" : String.valueOf(name);
    }

    private static boolean same(Map<String, Object> user, Map<String, Object> other, String key) {
        return number(user.get(key), 0) == number(other.get(key), 0);
    }

    /** An employee belongs to a department (c_t_id, set when a company takes them on). */
    private static boolean employee(Map<String, Object> user) {
        return number(user.get("c_t_id"), 0) != 0;
    }

    // ---- what is counted ----

    private static String day(Object time) {
        String text = time == null ? "" : String.valueOf(time);
        return text.length() >= 10 ? text.substring(0, 10) : "";
    }

    private static String yesterday() {
        return LocalDate.now().minusDays(1).toString();
    }

    private static Set<String> ids(List<Map<String, Object>> users) {
        return users.stream().map(user -> String.valueOf(user.get("mobile"))).collect(Collectors.toSet());
    }

    private long registered(List<Map<String, Object>> users, String day) {
        return users.stream().filter(user -> day.equals(day(user.get("created_at")))).count();
    }

    /** On the latest version: the version the app sent at its last sign-in (last_login_ip) is the current one. */
    private boolean updated(Map<String, Object> user) {
        return String.valueOf(store.setting("latest_version")).equals(String.valueOf(user.get("last_login_ip")));
    }

    private long updated(List<Map<String, Object>> users) {
        return users.stream().filter(this::updated).count();
    }

    /** Updated that day: on the latest version since a sign-in of that day. */
    private long updated(List<Map<String, Object>> users, String day) {
        return users.stream().filter(user -> updated(user) && day.equals(day(user.get("last_login_time")))).count();
    }

    /** The users' shares of that day (TaskRoutes' missions; amount: the reads its link brought). */
    private List<Map<String, Object>> shares(List<Map<String, Object>> users, String day) {
        Set<String> ids = ids(users);
        return store.list("task_missions").stream()
                .filter(share -> ids.contains(String.valueOf(share.get("mobile"))) && day.equals(day(share.get("created_at"))))
                .collect(Collectors.toList());
    }

    /** Active that day: forwarded a task. */
    private long active(List<Map<String, Object>> users, String day) {
        return shares(users, day).stream().map(share -> String.valueOf(share.get("mobile"))).distinct().count();
    }

    private long reads(List<Map<String, Object>> users, String day) {
        return shares(users, day).stream().mapToLong(share -> number(share.get("amount"), 0)).sum();
    }

    private static String rate(long part, long whole) {
        return String.format(Locale.ROOT, "%.2f%%", whole == 0 ? 0.0 : 100.0 * part / whole);
    }

    /** 1 + the peers counting more. */
    private static int rank(List<Map<String, Object>> mine, List<List<Map<String, Object>>> peers,
                            java.util.function.ToLongFunction<List<Map<String, Object>>> figure) {
        long own = figure.applyAsLong(mine);
        return 1 + (int) peers.stream().filter(peer -> figure.applyAsLong(peer) > own).count();
    }

    // ---- the reports ----

    private Map<String, Object> brief(String name, List<Map<String, Object>> users, String day) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("company_name", name);
        bean.put("init_at", day);
        bean.put("reg_sum", registered(users, day));
        bean.put("update_sum", updated(users, day));
        bean.put("update_sum_rate", rate(updated(users), users.size()));
        bean.put("active_sum", active(users, day));
        bean.put("read_sum", reads(users, day));
        return bean;
    }

    /** Yesterday: the scope's total first, then each company below it. */
    private List<Object> gather(Map<String, Object> manager) {
        List<Object> rows = new ArrayList<>();
        rows.add(brief(scopeName(manager), scope(manager), yesterday()));
        for (Map.Entry<String, List<Map<String, Object>>> part : parts(manager).entrySet()) {
            rows.add(brief(part.getKey(), part.getValue(), yesterday()));
        }
        return rows;
    }

    /** The scope's last seven days, oldest first. */
    private List<Object> trend(Map<String, Object> manager) {
        List<Object> days = new ArrayList<>();
        for (int back = 7; back >= 1; back--) {
            days.add(brief(scopeName(manager), scope(manager), LocalDate.now().minusDays(back).toString()));
        }
        return days;
    }

    private Map<String, Object> actives(Map<String, Object> manager) {
        String day = yesterday();
        List<Map<String, Object>> users = scope(manager);
        List<Map<String, Object>> staff = users.stream().filter(ReportRoutes::employee).collect(Collectors.toList());
        List<Map<String, Object>> others = users.stream().filter(user -> !employee(user)).collect(Collectors.toList());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("company_name", scopeName(manager));
        bean.put("active_sum", active(users, day));
        bean.put("active_sum_rate", rate(active(users, day), users.size()));
        bean.put("active_sum_rank", rank(users, peers(manager), group -> active(group, day)));
        bean.put("oa_active_sum", active(staff, day));
        bean.put("oa_active_sum_rate", rate(active(staff, day), staff.size()));
        bean.put("unoa_active_sum", active(others, day));
        bean.put("unoa_active_sum_rate", rate(active(others, day), others.size()));
        return bean;
    }

    private Map<String, Object> renews(Map<String, Object> manager) {
        String day = yesterday();
        List<Map<String, Object>> users = scope(manager);
        List<Map<String, Object>> province = province(manager);
        List<Map<String, Object>> staff = users.stream().filter(ReportRoutes::employee).collect(Collectors.toList());
        List<Map<String, Object>> others = users.stream().filter(user -> !employee(user)).collect(Collectors.toList());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("company_id", manager.get(level(manager)));
        bean.put("company_name", scopeName(manager));
        bean.put("day_update_sum", updated(users, day));
        bean.put("day_update_sum_scale", rate(updated(users, day), updated(province, day)));
        bean.put("update_sum", updated(users));
        bean.put("update_sum_rate", rate(updated(users), users.size()));
        bean.put("update_sum_scale", rate(updated(users), updated(province)));
        bean.put("update_sum_rank", rank(users, peers(manager), this::updated));
        bean.put("oa_day_update_sum", updated(staff, day));
        bean.put("oa_update_sum", updated(staff));
        bean.put("oa_update_sum_scale", rate(updated(staff), staff.size()));
        bean.put("unoa_day_update_sum", updated(others, day));
        bean.put("unoa_update_sum", updated(others));
        bean.put("unoa_update_sum_scale", rate(updated(others), others.size()));
        return bean;
    }

    /** The tasks, latest end first, a page of ten per offset (the page index), with how each ran. */
    private Object analysis(Request request) throws HttpError {
        manager(request);
        List<Map<String, Object>> ads = new ArrayList<>(store.list("task_ads"));
        ads.sort(Comparator.comparing((Map<String, Object> ad) -> String.valueOf(ad.get("end_at")))
                .thenComparing(ad -> number(ad.get("id"), 0)).reversed());
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> ad : page(ads, request)) {
            rows.add(analysis(ad));
        }
        return result("analysis", rows);
    }

    private Map<String, Object> analysis(Map<String, Object> ad) {
        List<Map<String, Object>> shares = store.list("task_missions").stream()
                .filter(share -> String.valueOf(ad.get("id")).equals(String.valueOf(share.get("ad_id"))))
                .collect(Collectors.toList());
        long reads = shares.stream().mapToLong(share -> number(share.get("amount"), 0)).sum();
        // 曝光：每次转发让转发者在该平台的粉丝看到
        long exposure = 0;
        for (Map<String, Object> share : shares) {
            Map<String, Object> user = store.find("users", "mobile", share.get("mobile"));
            Object medium = user == null ? null : user.get("medium");
            if (medium instanceof List) {
                for (Object account : (List<?>) medium) {
                    Map<?, ?> bound = (Map<?, ?>) account;
                    if (String.valueOf(bound.get("media_type")).equals(String.valueOf(share.get("media")))) {
                        exposure += number(bound.get("fans"), 0);
                    }
                }
            }
        }
        int done = number(ad.get("done_count"), shares.size());
        double cost = done * price(ad.get("price"));
        List<String> condition = new ArrayList<>();
        for (String key : new String[]{"area", "trade", "tag"}) {
            if (ad.get(key) != null && !"".equals(ad.get(key))) {
                condition.add(String.valueOf(ad.get(key)));
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ad_id", ad.get("id"));
        bean.put("ad_name", ad.get("name"));
        bean.put("ad_type", ad.get("ad_type"));
        bean.put("ad_condition", String.join(" ", condition));
        bean.put("currency", ad.get("currency"));
        bean.put("end_at", ad.get("end_at"));
        bean.put("done_count", done);
        bean.put("exposure", exposure);
        bean.put("read_count", reads);
        bean.put("cost", String.format(Locale.ROOT, "%.2f", cost));
        bean.put("read_cost", String.format(Locale.ROOT, "%.2f", reads == 0 ? 0.0 : cost / reads));
        return bean;
    }

    /** The whole platform today, for the boss. */
    private Object boss(Request request) throws HttpError {
        holder(request, BOSS);
        String today = LocalDate.now().toString();
        List<Map<String, Object>> all = store.list("users");
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String[] province : PROVINCES) {
            List<Map<String, Object>> users = users(user -> name(user, "c_f_id").contains(province[1]));
            bean.put(province[0] + "_users", users.size());
            bean.put(province[0] + "_new_users", registered(users, today));
            bean.put(province[0] + "_update_users", updated(users));
        }
        bean.put("all_users", all.size());
        bean.put("new_users", registered(all, today));
        bean.put("other_new_users", registered(users(user -> number(user.get("c_f_id"), 0) == 0), today));
        long signed = store.list("registrations").stream().filter(sign -> today.equals(day(sign.get("sign_at")))).count();
        bean.put("registration_users", signed);
        bean.put("registration_rate", rate(signed, all.size()));
        List<Map<String, Object>> updated = users(this::updated);
        bean.put("update_users", updated.size());
        bean.put("update_users_rate", rate(updated.size(), all.size()));
        long ios = updated.stream().filter(user -> String.valueOf(user.get("systems")).toLowerCase().contains("ios")).count();
        bean.put("android_update_users", updated.size() - ios);
        bean.put("ios_update_users", ios);
        bean.put("task_mission_user_ids", active(all, today));
        bean.put("update_user_done_task_mission_rate", rate(active(updated, today), updated.size()));
        bean.put("charge_sum_price", money(store.list("withdrawals"), today));
        bean.put("charge", money(store.list("charges"), today));
        bean.put("sum_charge", money(store.list("charges"), null));
        return result("boss", bean);
    }

    /** The sum of the amounts (price) of the items made that day, or of all when day is null. */
    private static String money(List<Map<String, Object>> items, String day) throws HttpError {
        long sum = 0;
        for (Map<String, Object> item : items) {
            if (day == null || day.equals(day(item.get("created_at")))) {
                sum += fen(item.get("price"));
            }
        }
        return yuan(sum);
    }

    /** The daily sign-in: once a day. */
    private Object signIn(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String today = LocalDate.now().toString();
        long count = 0;
        for (Map<String, Object> sign : store.list("registrations")) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(sign.get("user_id")))) {
                if (today.equals(day(sign.get("sign_at")))) {
                    throw new HttpError(400, "今天已经签到过了");
                }
                count++;
            }
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("id", null);
        sign.put("user_id", user.get("id"));
        sign.put("sign_at", now());
        sign.put("sign_count", count + 1);
        return result("registration", store.add("registrations", sign));
    }

    /** An article page (mp.weixin.qq.com/s/{id}), from stubs/server/articles/{id}.html. */
    private Object article(Request request) throws Exception {
        Path page = Paths.get("stubs/server/articles", request.var("article") + ".html");
        if (request.var("article").contains("..") || !Files.isRegularFile(page)) {
            throw new HttpError(404, "该内容已被删除");
        }
        return Files.readAllBytes(page);
    }

    private static int number(Object value, int otherwise) {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double price(Object value) {
        try {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
