// Stand-in backend: the profile area's paths (interest tags, companies and their branches and
// departments, applications to move to another branch), seeded from data/profile.json.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileRoutes extends Routes {
    private static final String PENDING = "审核中";

    public ProfileRoutes(Store store) {
        super(store);
        get("/api/*/tags.json", request -> {
            me(request);
            return result("tags", store.list("tags"));
        });
        get("/api/*/companies.json", this::byInvite);
        get("/api/*/companies/subsidiary.json", this::subsidiaries);
        get("/api/*/companies/subsidiaries.json", this::subsidiaries);
        post("/api/*/promotions/apply.json", this::apply);
        get("/api/*/promotions/{id}.json", request -> result("promotion", view(promotion(request, false))));
        put("/api/*/promotions/{id}/audit.json", this::audit);
    }

    /** The companies (top level) whose invite code is the one given. */
    private Object byInvite(Request request) throws HttpError {
        String invite = request.need("invite");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> company : store.list("companies")) {
            if (number(company.get("p_id")) == 0 && invite.equalsIgnoreCase(String.valueOf(company.get("invite")))) {
                found.add(view(company));
            }
        }
        return result("companies", found);
    }

    /** The branches of a city (city), or the children of one company (p_id or manager_id). */
    private Object subsidiaries(Request request) throws HttpError {
        String city = request.param("city");
        String parent = request.param("p_id") != null ? request.param("p_id") : request.param("manager_id");
        if (city == null && parent == null) {
            throw new HttpError(400, "缺少参数：city 或 p_id");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> company : store.list("companies")) {
            boolean match;
            if (parent != null) {
                match = number(company.get("p_id")) == number(parent);
            } else {
                // 分公司：上级是总公司；城市名带不带“市”都算
                Map<String, Object> up = store.find("companies", "id", company.get("p_id"));
                match = up != null && number(up.get("p_id")) == 0 && city(company.get("city")).equals(city(city));
            }
            if (match) {
                found.add(view(company));
            }
        }
        return result("companies", found);
    }

    private Object apply(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        if (number(user.get("c_f_id")) == 0) {
            throw new HttpError(400, "您还没有归属的公司");
        }
        int branch = number(request.need("c_s_id"));
        int depart = number(request.need("c_t_id"));
        check(branch, depart, number(user.get("c_f_id")));
        if (branch == number(user.get("c_s_id")) && depart == number(user.get("c_t_id"))) {
            throw new HttpError(400, "与当前归属相同");
        }
        for (Map<String, Object> other : store.list("promotions")) {
            if (user.get("id").equals(other.get("user_id")) && PENDING.equals(other.get("status"))) {
                throw new HttpError(400, "您已有一条申请正在审核中");
            }
        }
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("id", null);
        promotion.put("user_id", user.get("id"));
        promotion.put("name", user.get("name"));
        promotion.put("old_c_s_name", user.get("c_s_name"));
        promotion.put("old_c_t_name", user.get("company_name"));
        promotion.put("c_s_id", branch);
        promotion.put("c_t_id", depart);
        promotion.put("c_s_name", store.find("companies", "id", branch).get("name"));
        promotion.put("c_t_name", store.find("companies", "id", depart).get("name"));
        promotion.put("reason", request.need("reason"));
        promotion.put("status", PENDING);
        promotion.put("created_at", now());
        return result("promotion", view(store.add("promotions", promotion)));
    }

    /** A manager passes (status 2: the applicant moves) or refuses (3) a pending application. */
    private Object audit(Request request) throws HttpError {
        Map<String, Object> promotion = promotion(request, true);
        String status = request.need("status");
        if (!Arrays.asList("2", "3").contains(status)) {
            throw new HttpError(400, "参数错误：" + status);
        }
        if (!PENDING.equals(promotion.get("status"))) {
            throw new HttpError(400, "该申请已审核");
        }
        if (status.equals("2")) {
            Map<String, Object> applicant = store.find("users", "id", promotion.get("user_id"));
            employ(store, applicant, number(promotion.get("c_s_id")), number(promotion.get("c_t_id")), null);
        }
        promotion.put("status", status.equals("2") ? "已通过" : "已拒绝");
        return result("promotion", view(promotion));
    }

    /** An application its applicant or a manager may see; only a manager may audit it. */
    private Map<String, Object> promotion(Request request, boolean audit) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> promotion = store.find("promotions", "id", request.var("id"));
        if (promotion == null) {
            throw new HttpError(404, "申请不存在");
        }
        boolean own = !audit && user.get("id").equals(promotion.get("user_id"));
        if (!own && !granted(user, MANAGER)) {
            throw new HttpError(403, "您没有审核权限");
        }
        return promotion;
    }

    /**
     * Puts the user in a branch and one of its departments, and so in the branch's company; with an
     * invite code, that company's code must be the one given.
     */
    static void employ(Store store, Map<String, Object> user, int branch, int depart, String invite) throws HttpError {
        Map<String, Object> head = store.find("companies", "id", check(store, branch, depart));
        if (invite != null && !invite.equalsIgnoreCase(String.valueOf(head.get("invite")))) {
            throw new HttpError(400, "企业专属码不正确");
        }
        user.put("c_f_id", head.get("id"));
        user.put("c_f_name", head.get("name"));
        user.put("c_s_id", branch);
        user.put("c_s_name", store.find("companies", "id", branch).get("name"));
        user.put("c_t_id", depart);
        user.put("company_name", store.find("companies", "id", depart).get("name"));
    }

    private void check(int branch, int depart, int head) throws HttpError {
        if (check(store, branch, depart) != head) {
            throw new HttpError(400, "只能调往本公司的分公司");
        }
    }

    /** The company of a branch whose department this is, else 400. */
    private static int check(Store store, int branch, int depart) throws HttpError {
        Map<String, Object> d = store.find("companies", "id", depart);
        Map<String, Object> b = store.find("companies", "id", branch);
        Map<String, Object> head = b == null ? null : store.find("companies", "id", b.get("p_id"));
        if (d == null || head == null || number(d.get("p_id")) != branch || number(head.get("p_id")) != 0) {
            throw new HttpError(400, "请选择正确的分公司和部门");
        }
        return number(head.get("id"));
    }

    private static String city(Object name) {
        return String.valueOf(name).trim().replaceFirst("市$", "");
    }

    /** A company as both kinds of client read it (the old one wants manager_id and invite). */
    private static Map<String, Object> view(Map<String, Object> item) {
        Map<String, Object> view = new LinkedHashMap<>(item);
        if (item.containsKey("p_id")) {
            view.put("manager_id", item.get("p_id"));
        }
        view.remove("user_id");
        return view;
    }
}
