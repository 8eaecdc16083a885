// Stand-in backend: the wallet paths (withdrawals, gold conversions, earnings lists, account totals,
// invitation codes and their awards), seeded from data/wallet.json.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletRoutes extends Routes {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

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
        get("/api/*/users/awards.json", request -> page(request, "awards", mine("awards", me(request)), false));
        post("/api/*/invites.json", this::invite);
    }

    /** An Alipay withdrawal: the amount leaves the balance at once and waits for review. */
    private Object withdraw(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        String account = request.need("pay_account");
        BigDecimal price = money(request.need("price"));
        if (price.signum() <= 0) {
            throw new HttpError(400, "请输入正确的提现金额");
        }
        BigDecimal balance = money(user.get("balance"));
        if (price.compareTo(balance) > 0) {
            throw new HttpError(400, "余额不足");
        }
        user.put("balance", balance.subtract(price).toPlainString());
        Map<String, Object> withdrawal = record(user);
        withdrawal.put("pay_type", request.params.getOrDefault("pay_type", "alipay_pay"));
        withdrawal.put("pay_name", request.need("pay_name"));
        withdrawal.put("pay_account", account);
        withdrawal.put("uuid", java.util.UUID.randomUUID().toString());
        withdrawal.put("status", "审核中");
        withdrawal.put("price", price.toPlainString());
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
        BigDecimal price = BigDecimal.valueOf(count)
                .divide(BigDecimal.valueOf(number(store.setting("gold_rate"))), 2, RoundingMode.DOWN);
        user.put("gold", gold - (int) count);
        user.put("balance", money(user.get("balance")).add(price).toPlainString());
        Map<String, Object> conversion = record(user);
        conversion.put("gold_count", count);
        conversion.put("price", price.toPlainString());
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
        BigDecimal rmb = money(reward.get("inviter_rmb"));
        int gold = number(reward.get("invitee_gold"));
        user.put("user_invite", code);
        inviter.put("balance", money(inviter.get("balance")).add(rmb).toPlainString());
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
        award.put("rmb", rmb.toPlainString());
        award.put("created_at", now());
        return result("award", store.add("awards", award));
    }

    /** Cash and gold: the balance, what came in over the last 7 days and in all. */
    private Object history(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        BigDecimal weekly = sum;
        for (String name : new String[]{"wages", "awards", "conversions"}) {
            for (Map<String, Object> item : mine(name, user)) {
                BigDecimal price = money(item.get(name.equals("awards") ? "rmb" : "price"));
                sum = sum.add(price);
                if (time(item) >= weekAgo) {
                    weekly = weekly.add(price);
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
        rmb.put("sum", sum.toPlainString());
        rmb.put("weekly", weekly.toPlainString());
        rmb.put("balance", money(user.get("balance")).toPlainString());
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
        return page(request, name, items, itemOffset && v1);
    }

    /**
     * A page of 10 where "offset" counts pages (0, 1, 2 ...), or of 20 where it counts items: the
     * older screens' earnings and conversions lists add 20 to it per page.
     */
    private Object page(Request request, String name, List<Map<String, Object>> items, boolean itemOffset)
            throws HttpError {
        String offset = request.param("offset");
        int from = offset == null || offset.isEmpty() ? 0 : number(offset);
        int size = itemOffset ? 20 : 10;
        from = itemOffset ? from : from * size;
        if (from < 0) {
            throw new HttpError(400, "参数错误：" + offset);
        }
        return result(name, new ArrayList<>(items.subList(Math.min(from, items.size()),
                Math.min(from + size, items.size()))));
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

    /** The signed-in user, who may only read their own records. */
    private Map<String, Object> own(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        if (!user.get("mobile").equals(request.var("mobile"))) {
            throw new HttpError(403, "无权查看其他用户的记录");
        }
        return user;
    }

    private static Map<String, Object> record(Map<String, Object> user) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", null);
        record.put("user_id", user.get("id"));
        return record;
    }

    /** An amount in yuan with two decimals, else 400. */
    private static BigDecimal money(Object value) throws HttpError {
        try {
            BigDecimal money = new BigDecimal(String.valueOf(value).trim());
            if (money.scale() > 2) {
                throw new HttpError(400, "金额最多两位小数");
            }
            return money.setScale(2);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "请输入正确的金额");
        }
    }

    private static long time(Map<String, Object> item) {
        Object time = item.containsKey("create_at") ? item.get("create_at") : item.get("created_at");
        try {
            return new SimpleDateFormat(TIME).parse(String.valueOf(time)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }
}
