/*
 * Walks a signed-in user from the detail of goods id 2 through the order screen to payment, then
 * reads the order back from the Backend store. The pay button leaves the order unpaid with 77.50
 * still owed in cash, while the gold and balance the order used are already zero. Each step waits
 * on the screen before going on, because its data arrives after the activity starts.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.click;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Backend;

/** Job 3: an order that needs cash goes to payment, which the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void anOrderLeftToPayOpensPaymentAndStaysUnpaid() {
        // The 150 gold and 20.00 balance set here are what the order deducts as 1.50 and 20.00:
        // 99.00 - 1.50 - 20.00 = 77.50.
        Map<String, Object> me = MallUser.signIn(150, "20.00", "天河路100号");
        final GoodsDetailsActivity detail = MallUser.start(GoodsDetailsActivity.class, new Intent().putExtra("id", 2));
        // Buy is pressed only once the name shows, that is, after the goods detail has loaded.
        TestBackend.await(() -> !text(detail, R.id.tv_name).isEmpty());
        click(detail, R.id.btn_buy);
        final OrderActivity order = TestBackend.open(detail, OrderActivity.class);
        TestBackend.await(() -> !text(order, R.id.tv_phone).isEmpty() && !text(order, R.id.tv_total_price).isEmpty());
        // 99.00 less 1.50 of gold and 20.00 of cash
        assertEquals("77.50", text(order, R.id.tv_zfb));
        click(order, R.id.btn_commit);
        TestBackend.confirm();
        // The order screen finishing is the sign that commit went through and PayActivity was
        // started from it.
        TestBackend.await(() -> order.isFinishing());

        PayActivity pay = TestBackend.open(order, PayActivity.class);
        assertEquals("蓝牙耳机", text(pay, R.id.tv_name));
        assertEquals("77.50元", text(pay, R.id.tv_pay));
        click(pay, R.id.btn_pay);
        MallUser.awaitToast("支付未完成，订单仍为未支付");
        Map<String, Object> made = Backend.store().find("orders", "user_id", me.get("id"));
        assertEquals("未支付", made.get("status"));
        assertEquals("77.50", made.get("cash"));
        // what gold and cash covered is taken at once
        assertEquals(0, me.get("gold"));
        assertEquals("0.00", me.get("balance"));
    }
}
