// Stand-in backend: the mall paths (goods by category, hot, top, detail, express fee, orders through
// the newer cart and the older orders.json, my orders, cancel, delivery addresses) and the courier
// query the app sends to kdniao, seeded from data/mall.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class MallRoutes extends Routes {
    /** The status texts of an order; the app asks for them by number (status=0, 1, 2). */
    private static final String[] STATUS = {"未支付", "已付款", "已发货"};

    public MallRoutes(Store store) {
        super(store);
        get("/api/*/malls.json", this::malls);
        get("/api/*/malls/hot.json", request -> goods(request, mall -> truthy(mall.get("hot"))));
        get("/api/*/malls/top.json", request -> goods(request, mall -> truthy(mall.get("top"))));
        get("/api/*/malls/{id}/express.json", this::express);
        post("/api/*/malls/{id}/cart.json", this::cart);
        get("/api/*/malls/{id}.json", request -> {
            me(request);
            return result("mall", new LinkedHashMap<>(mall(request.var("id"))));
        });
        post("/api/*/orders.json", this::oldOrder);
        get("/api/*/users/{mobile}/orders.json", this::orders);
        get("/api/*/orders/{id}/details.json", request -> result("order", view(order(request))));
        put("/api/*/orders/{id}/cancel.json", this::cancel);
        get("/api/*/addresses.json", request -> result("useraddresses", addresses(me(request))));
        post("/api/*/addresses.json", this::addAddress);
        put("/api/*/addresses/{id}.json", request -> result("useraddresses", fill(address(request), request)));
        put("/api/*/addresses/{id}/tacitly.json", this::setDefault);
        post("/Ebusiness/EbusinessOrderHandle.aspx", this::courier);
    }

    /** Goods of a category (cate_id; none or 0 = all), a page of them by offset. */
    private Object malls(Request request) throws HttpError {
        String cate = request.param("cate_id");
        return goods(request, mall -> cate == null || "0".equals(cate) || cate.equals(String.valueOf(mall.get("cate_id"))));
    }

    private Object goods(Request request, Predicate<Map<String, Object>> keep) throws HttpError {
        me(request);
        List<Object> malls = new ArrayList<>();
        for (Map<String, Object> mall : store.list("malls")) {
            if (keep.test(mall)) {
                malls.add(new LinkedHashMap<>(mall));
            }
        }
        return result("malls", page(malls, request));
    }

    /** The courier fee in yuan for a quantity: the express's first piece plus each further one. */
    private Object express(Request request) throws HttpError {
        me(request);
        int quantity = number(request.need("quantity"));
        if (quantity < 1) {
            throw new HttpError(400, "数量不能小于1");
        }
        return result("cost", yuan(feeFen(mall(request.var("id")), quantity)));
    }

    /**
     * An order of the newer screens. payment: 5 points, 4 gold and cash balance, 3 cash balance,
     * 1 gold, 0 none; gold counts 100 to the yuan. What gold and balance don't cover is left to pay
     * ("cash") and the order stays unpaid until it is paid.
     */
    private Object cart(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> mall = mall(request.var("id"));
        int count = number(request.need("count"));
        checkStock(mall, count);
        Map<String, Object> address = store.find("useraddresses", "id", request.need("address_id"));
        if (address == null || !user.get("id").equals(address.get("user_id"))) {
            throw new HttpError(400, "请选择收货地址");
        }
        if (truthy(mall.get("identified"))
                && (empty(request.param("identified_name")) || empty(request.param("identified_id")))) {
            throw new HttpError(400, "请补全身份信息");
        }
        String payment = request.need("payment");
        long fee = feeFen(mall, count);
        String where = "" + address.get("province") + address.get("city") + address.get("address");
        if ("积分".equals(mall.get("currency"))) {
            int points = number(mall.get("price")) * count + (int) (fee / 100);
            if (number(user.get("honor")) < points) {
                throw new HttpError(400, "积分不足");
            }
            user.put("honor", number(user.get("honor")) - points);
            return result("order", view(newOrder(user, mall, count, "" + points, (int) (fee / 100), 0, 0, 0,
                    address.get("name"), address.get("phone"), where)));
        }
        if (!payment.matches("[0134]")) {
            throw new HttpError(400, "参数错误：" + payment);
        }
        boolean gold = "金币".equals(mall.get("currency"));
        long total = priceFen(mall) * count + fee;
        long jb = payment.matches("[14]") ? Math.min(number(user.get("gold")), total) : 0;
        long rmb = payment.matches("[34]") ? Math.min(fen(user.get("balance")), total - jb) : 0;
        long cash = total - jb - rmb;
        if (cash > 0 && !truthy(mall.get("alipay"))) {
            throw new HttpError(400, "活动商品，请用金币与现金余额购买。");
        }
        pay(user, jb, rmb);
        return result("order", view(newOrder(user, mall, count, gold ? "" + total : yuan(total),
                (int) (gold ? fee : fee / 100), jb, rmb, cash, address.get("name"), address.get("phone"), where)));
    }

    /**
     * An order of the older screens (orders.json): the goods' own courier fee, paid in its currency,
     * with the other one as well when dual_currency is true; it must be covered in full.
     */
    private Object oldOrder(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> mall = mall(request.need("mall_id"));
        int count = number(request.need("count"));
        checkStock(mall, count);
        boolean gold = "金币".equals(mall.get("currency"));
        boolean dual = "true".equals(request.param("dual_currency"));
        long fee = gold ? number(mall.get("courier_fees")) : fen(mall.get("courier_fees"));
        long total = priceFen(mall) * count + fee;
        long golds = number(user.get("gold"));
        long balance = fen(user.get("balance"));
        long jb = gold ? Math.min(golds, total) : dual ? Math.min(golds, Math.max(0, total - balance)) : 0;
        long rmb = Math.min(balance, total - jb);
        if (gold && !dual) {
            rmb = 0;
        }
        if (jb + rmb < total) {
            throw new HttpError(400, dual ? "余额不足" : gold ? "金币不足" : "现金不足");
        }
        pay(user, jb, rmb);
        return result("order", view(newOrder(user, mall, count, gold ? "" + total : yuan(total),
                (int) (gold ? fee : fee / 100), jb, rmb, 0, request.need("name"), request.need("phone"),
                request.need("address"))));
    }

    private void checkStock(Map<String, Object> mall, int count) throws HttpError {
        if (!"销售中".equals(mall.get("sale_status"))) {
            throw new HttpError(400, "该商品" + mall.get("sale_status"));
        }
        int quota = number(mall.get("quota"));
        if (count < 1) {
            throw new HttpError(400, "数量不能小于1");
        }
        if (quota > 0 && count > quota) {
            throw new HttpError(400, "该商品每人限购" + quota + "件");
        }
        if (count > number(mall.get("count")) - number(mall.get("order_count"))) {
            throw new HttpError(400, "商品库存不足");
        }
    }

    private void pay(Map<String, Object> user, long jb, long rmb) throws HttpError {
        user.put("gold", number(user.get("gold")) - (int) jb);
        user.put("balance", yuan(fen(user.get("balance")) - rmb));
    }

    private Map<String, Object> newOrder(Map<String, Object> user, Map<String, Object> mall, int count, String total,
                                         int fees, long jb, long rmb, long cash, Object name, Object phone, String address) {
        mall.put("order_count", ((Number) mall.get("order_count")).intValue() + count);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", null);
        order.put("user_id", user.get("id"));
        order.put("mall_id", mall.get("id"));
        order.put("mall_name", mall.get("name"));
        order.put("mall_icon", mall.get("icon"));
        order.put("mall_price", mall.get("price"));
        order.put("count", count);
        order.put("total_price", total);
        order.put("currency", mall.get("currency"));
        order.put("courier_fees", fees);
        order.put("jb", jb);
        order.put("rmb", yuan(rmb));
        order.put("cash", yuan(cash));
        order.put("status", cash > 0 ? STATUS[0] : STATUS[1]);
        order.put("types", mall.get("types"));
        order.put("courier", "");
        order.put("courier_code", "");
        order.put("number", "");
        order.put("name", name);
        order.put("mobile", phone);
        order.put("address", address);
        order.put("created_at", now());
        order.put("state", 0);
        order.put("traces", new ArrayList<>());
        return store.add("orders", order);
    }

    /** My orders, newest first: status=0/1/2 one status, s=-1 all of them. */
    private Object orders(Request request) throws HttpError {
        Map<String, Object> user = own(request);
        String status = request.param("status");
        List<Object> orders = new ArrayList<>();
        for (Map<String, Object> order : store.list("orders")) {
            if (user.get("id").equals(order.get("user_id"))
                    && (status == null || STATUS[number(status)].equals(order.get("status")))) {
                orders.add(0, view(order));
            }
        }
        return result("orders", page(orders, request));
    }

    /** An unpaid order is cancelled: the gold and balance it took go back, its goods to the stock. */
    private Object cancel(Request request) throws HttpError {
        Map<String, Object> order = order(request);
        if (!STATUS[0].equals(order.get("status"))) {
            throw new HttpError(400, "该订单不能取消");
        }
        Map<String, Object> user = me(request);
        pay(user, -number(order.get("jb")), -fen(order.get("rmb")));
        Map<String, Object> mall = mall(String.valueOf(order.get("mall_id")));
        mall.put("order_count", number(mall.get("order_count")) - number(order.get("count")));
        order.put("status", "取消");
        return result("success", 1);
    }

    private Map<String, Object> order(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> order = store.find("orders", "id", request.var("id"));
        if (order == null || !user.get("id").equals(order.get("user_id"))) {
            throw new HttpError(404, "订单不存在");
        }
        return order;
    }

    private static Map<String, Object> view(Map<String, Object> order) {
        Map<String, Object> view = new LinkedHashMap<>(order);
        view.remove("traces");
        view.remove("state");
        return view;
    }

    private List<Object> addresses(Map<String, Object> user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> address : store.list("useraddresses")) {
            if (user.get("id").equals(address.get("user_id"))) {
                list.add(new LinkedHashMap<>(address));
            }
        }
        return list;
    }

    /** At most 3 addresses; the first one is the default. */
    private Object addAddress(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        int count = addresses(user).size();
        if (count >= 3) {
            throw new HttpError(400, "最多只能添加3个地址哦");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", null);
        address.put("user_id", user.get("id"));
        address.put("status", count == 0 ? "默认" : "备选");
        fill(address, request);
        return result("useraddress", new LinkedHashMap<>(store.add("useraddresses", address)));
    }

    private Map<String, Object> fill(Map<String, Object> address, Request request) throws HttpError {
        for (String key : new String[]{"name", "phone", "province", "city", "address"}) {
            address.put(key, request.need(key));
        }
        return address;
    }

    private Object setDefault(Request request) throws HttpError {
        Map<String, Object> chosen = address(request);
        for (Map<String, Object> address : store.list("useraddresses")) {
            if (address.get("user_id").equals(chosen.get("user_id"))) {
                address.put("status", address == chosen ? "默认" : "备选");
            }
        }
        return result("useraddresses", new LinkedHashMap<>(chosen));
    }

    private Map<String, Object> address(Request request) throws HttpError {
        Map<String, Object> user = me(request);
        Map<String, Object> address = store.find("useraddresses", "id", request.var("id"));
        if (address == null || !user.get("id").equals(address.get("user_id"))) {
            throw new HttpError(404, "地址不存在");
        }
        return address;
    }

    /**
     * kdniao's tracking query (RequestType 1002): DataSign must be Base64 of the lowercase hex MD5 of
     * RequestData + the AppKey the data sets; the traces are the shipped order's.
     */
    private Object courier(Request request) throws HttpError {
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) store.setting("kdniao");
        String data = decoded(request.need("RequestData"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("EBusinessID", request.param("EBusinessID"));
        answer.put("Success", false);
        if (!String.valueOf(account.get("EBusinessID")).equals(request.param("EBusinessID"))) {
            answer.put("Reason", "用户ID不存在");
        } else if (!"1002".equals(request.param("RequestType"))) {
            answer.put("Reason", "请求类型错误");
        } else if (!sign(data + account.get("AppKey")).equals(decoded(request.need("DataSign")))) {
            answer.put("Reason", "数据签名错误");
        } else {
            JSONObject query = JSON.parseObject(data);
            answer.put("ShipperCode", query.getString("ShipperCode"));
            answer.put("LogisticCode", query.getString("LogisticCode"));
            Map<String, Object> order = null;
            for (Map<String, Object> each : store.list("orders")) {
                if (query.getString("ShipperCode").equals(each.get("courier_code"))
                        && query.getString("LogisticCode").equals(each.get("number"))) {
                    order = each;
                }
            }
            if (order == null) {
                answer.put("Reason", "暂无轨迹信息");
            } else {
                answer.put("Success", true);
                answer.put("State", order.get("state"));
                answer.put("Traces", order.get("traces"));
            }
        }
        return answer;
    }

    /** A value the app URL-encoded itself before the form encoding: decoded once more. */
    private static String decoded(String value) {
        return value.contains("%") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
    }

    private static String sign(String text) {
        return Base64.getEncoder().encodeToString(md5(text).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> mall(String id) throws HttpError {
        Map<String, Object> mall = store.find("malls", "id", id);
        if (mall == null) {
            throw new HttpError(404, "商品不存在");
        }
        return mall;
    }

    /** The unit price in fen; a gold price counts as fen already (100 gold to the yuan). */
    private static long priceFen(Map<String, Object> mall) throws HttpError {
        return "金币".equals(mall.get("currency")) ? number(mall.get("price")) : fen(mall.get("price"));
    }

    private long feeFen(Map<String, Object> mall, int count) throws HttpError {
        Map<String, Object> express = store.find("expresses", "id", mall.get("express_id"));
        return express == null ? 0 : fen(express.get("first")) + fen(express.get("more")) * (count - 1);
    }

    private static boolean truthy(Object value) {
        return "true".equals(String.valueOf(value));
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
