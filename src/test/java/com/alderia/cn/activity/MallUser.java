/*
 * Shared setup and helpers for the mall tests. signIn must run first: it starts and resets the
 * backend and signs in a new user. It sets their gold and cash on both the server record and
 * UserPrefs2, and can store a default address. It keeps that user in the static field that order
 * reads. order posts to a mall's cart endpoint the way OrderActivity sends it and returns the
 * stored order named by the reply's id. The remaining helpers start activities, wait for toasts
 * and read lists and visibility.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.TestBackend;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Backend;

/** The mall tests' user and steps: a signed-in user whose gold, cash and addresses the server holds. */
final class MallUser {
    /**
     * Set by signIn and read by order; because it is static, each test's signIn replaces it.
     */
    static UserInfo.UserBean user;

    /** The seed data again and a new signed-in user with this gold and cash, and a default address unless null. */
    static Map<String, Object> signIn(int gold, String balance, String address) {
        TestBackend.start();
        Backend.reset();
        user = TestBackend.signedIn();
        Map<String, Object> me = TestBackend.stored();
        me.put("gold", gold);
        me.put("balance", balance);
        UserPrefs2.saveGold(gold);
        UserPrefs2.saveBalance(balance);
        if (address != null) {
            // order later finds this row by user_id and sends its id as address_id.
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", null);
            item.put("user_id", me.get("id"));
            item.put("name", "张三");
            item.put("phone", "13912345678");
            item.put("province", "广东");
            item.put("city", "广州");
            item.put("address", address);
            item.put("status", "默认");
            Backend.store().add("useraddresses", item);
        }
        return me;
    }

    /** An order made through the server's cart, as OrderActivity sends it. */
    static Map<String, Object> order(int mallId, int count, String payment) {
        // The reply is taken from the returned string, so the listener does nothing.
        String answer = HttpConnectionUtils.getInstance().httpPost(
                "https://www.mall-service.example/api/v5/malls/" + mallId + "/cart.json",
                "{\"address_id\":" + Backend.store().find("useraddresses", "user_id", user.getId()).get("id")
                        + ",\"count\":" + count + ",\"payment\":" + payment + "}",
                UserPrefs2.getToken(), new HttpRequestResultListener() {
                    @Override
                    public void httpResultListener(String result, int code) {
                    }
                });
        // The order id from the reply is looked up in the store, so the test gets the server's
        // saved order.
        return Backend.store().find("orders", "id", JSON.parseObject(answer).getJSONObject("order").get("id"));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void awaitToast(final String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The items of the first list in the tree. */
    static RecyclerArrayAdapter<?> items(View root) {
        // find returns the first RecyclerView in the tree, so on a screen with several lists this
        // is the first one.
        return (RecyclerArrayAdapter<?>) TestBackend.find(root, RecyclerView.class).getAdapter();
    }

    static boolean shown(View view) {
        // Only VISIBLE counts as shown; both INVISIBLE and GONE give false.
        return view.getVisibility() == View.VISIBLE;
    }
}
