// Stand-in backend: the wallet paths (withdrawals, gold conversions, earnings lists, account totals,
// invitation codes and their awards), seeded from data/wallet.json.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletRoutes extends Routes {

    public WalletRoutes(Store store) {
        super(store);
        post("/api/*/withdrawals.json", this::withdraw);
        get("/api/*/users/{mobile}/withdrawals.json", request -> list(request, "withdrawals", false));
        post("/api/*/conversions.json", this::convert);
        get("/api/*/users/{mobile}/conversions.json", request -> list(request, "conversions", true));
        get("/api/*/users/{mobile}/golds.json", request -> list(request, "golds", true));
        get("/api/*/users/{mobile}/honors.json", request -> list(request, "honors", false));
        get("/api/*/users/{mobile}/wages.json", request -> list(request, "wages", true));
        get("/api/*/users/{mobile}/account_history.json", this::history);
        get("/api/*/users/awards.json", request -> result("awards", page(mine("awards", me(request)), request)));
        post("/api/*/invites.json", this::invite);
    }

    /** An Alipay withdrawal: the amount leaves the balance at once and waits for review. */
    private Object withdraw(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String account = request.need("pay_account");
        long price = fen(request.need("price"));
        if (price <= 0) {
            throw new HttpError(400, "请输入正确的提现金额");
        }
        long balance = fen(user.get("balance"));
        if (price > balance) {
            throw new HttpError(400, "余额不足");
        }
        user.put("balance", yuan(balance - price));
        Map<String, Object> withdrawal = record(user);
        withdrawal.put("pay_type", request.params.getOrDefault("pay_type", "alipay_pay"));
        withdrawal.put("pay_name", request.need("pay_name"));
        withdrawal.put("pay_account", account);
        withdrawal.put("uuid", java.util.UUID.randomUUID().toString());
        withdrawal.put("status", "审核中");
        withdrawal.put("price", yuan(price));
        withdrawal.put("created_at", now());
        withdrawal.put("updated_at", withdrawal.get("created_at"));
        return result("withdrawal", store.add("withdrawals", withdrawal));
    }

    /** Gold to cash at the data's rate (100 gold = 1 yuan), in whole cents. */
    private Object convert(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        long count;
        try {
            count = Long.parseLong(request.need("gold_count"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "请输入正确的金币数量");
        }
        if (count <= 0) {
            throw new HttpError(400, "请输入正确的金币数量");
        }
        int gold = number(user.get("gold"));
        if (count > gold) {
            throw new HttpError(400, "金币不足");
        }
        long price = count * 100 / number(store.setting("gold_rate"));
        user.put("gold", gold - (int) count);
        user.put("balance", yuan(fen(user.get("balance")) + price));
        Map<String, Object> conversion = record(user);
        conversion.put("gold_count", count);
        conversion.put("price", yuan(price));
        conversion.put("create_at", now());
        return result("conversion", store.add("conversions", conversion));
    }

    /**
     * The signed-in user enters another user's code (their id, or their invite code) once: the
     * inviter gets the award in cash, the new user gets gold.
     */
    private Object invite(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String code = request.need("invite");
        if (user.get("user_invite") != null && !"".equals(user.get("user_invite"))) {
            throw new HttpError(400, "您已经填写过邀请码");
        }
        Map<String, Object> inviter = store.find("users", "id", code);
        for (Map<String, Object> other : store.list("users")) {
            if (inviter == null && code.equalsIgnoreCase(String.valueOf(other.get("invite")))) {
                inviter = other;
            }
        }
        if (inviter == null) {
            throw new HttpError(404, "邀请码不存在");
        }
        if (inviter == user) {
            throw new HttpError(400, "不能输入自己的邀请码哟！");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> reward = (Map<String, Object>) store.setting("invite_reward");
        long rmb = fen(reward.get("inviter_rmb"));
        int gold = number(reward.get("invitee_gold"));
        user.put("user_invite", code);
        inviter.put("balance", yuan(fen(inviter.get("balance")) + rmb));
        user.put("gold", number(user.get("gold")) + gold);
        Map<String, Object> income = record(user);
        income.put("reference_id", inviter.get("id"));
        income.put("reference_type", "Invite");
        income.put("counts", gold);
        income.put("created_at", now());
        store.add("golds", income);
        Map<String, Object> award = record(inviter);
        award.put("mobile", user.get("mobile"));
        award.put("status", "成功");
        award.put("rmb", yuan(rmb));
        award.put("created_at", now());
        return result("award", store.add("awards", award));
    }

    /** Cash and gold: the balance, what came in over the last 7 days and in all. */
    private Object history(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        long sum = 0;
        long weekly = 0;
        for (String name : new String[]{"wages", "awards", "conversions"}) {
            for (Map<String, Object> item : mine(name, user)) {
                long price = fen(item.get(name.equals("awards") ? "rmb" : "price"));
                sum += price;
                if (time(item) >= weekAgo) {
                    weekly += price;
                }
            }
        }
        int golds = 0;
        int weeklyGolds = 0;
        for (Map<String, Object> item : mine("golds", user)) {
            golds += number(item.get("counts"));
            weeklyGolds += time(item) >= weekAgo ? number(item.get("counts")) : 0;
        }
        Map<String, Object> rmb = new LinkedHashMap<>();
        rmb.put("sum", yuan(sum));
        rmb.put("weekly", yuan(weekly));
        rmb.put("balance", yuan(fen(user.get("balance"))));
        Map<String, Object> gold = new LinkedHashMap<>();
        gold.put("sum", golds);
        gold.put("weekly", weeklyGolds);
        gold.put("balance", number(user.get("gold")));
        Map<String, Object> answer = result("rmb", rmb);
        answer.put("gold", gold);
        return answer;
    }

    /** One of the user's own lists, newest first, each item in the shape of the api version asked. */
    private Object list(Request request, String name, boolean itemOffset) throws HttpError {
        List<Map<String, Object>> items = new ArrayList<>();
        boolean v1 = request.path.startsWith("/api/v1/");
        @SuppressWarnings("unchecked")
        Map<String, Object> types = (Map<String, Object>) store.setting("reference_types");
        for (Map<String, Object> stored : mine(name, own(request))) {
            Map<String, Object> item = new LinkedHashMap<>(stored);
            // the older screens map the type codes themselves, the newer ones show the name as it comes
            if (name.equals("wages")) {
                item.put("reference_type", types.get(item.get("wage_type")));
            } else if (item.containsKey("reference_type") && !v1) {
                item.put("reference_type", types.get(item.get("reference_type")));
            }
            if (name.equals("golds")) {
                item.put("count", item.get("counts"));
                item.put("price", String.valueOf(item.get("counts")));
            }
            items.add(item);
        }
        // the older screens' earnings and conversions lists add 20 to the offset per page
        return result(name, page(items, request, itemOffset && v1));
    }

    /** A collection's items of this user, newest first. */
    private List<Map<String, Object>> mine(String name, Map<String, Object> user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : store.list(name)) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(item.get("user_id")))) {
                items.add(item);
            }
        }
        items.sort((a, b) -> Integer.compare(((Number) b.get("id")).intValue(), ((Number) a.get("id")).intValue()));
        return items;
    }

    private static Map<String, Object> record(Map<String, Object> user) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", null);
        record.put("user_id", user.get("id"));
        return record;
    }

    private static long time(Map<String, Object> item) {
        Object time = item.containsKey("create_at") ? item.get("create_at") : item.get("created_at");
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
