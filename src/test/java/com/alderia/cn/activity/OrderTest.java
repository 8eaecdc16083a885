/*
 * Robolectric tests for the confirm-order screen reached from a product's detail screen, covering
 * the per-user quota, the courier fee, payment with gold, and the buyer identity bonded goods
 * need. orderScreen starts the detail screen, waits for the product, taps buy and waits for the
 * address and the totals. Each test then commits, answers the confirm dialog with
 * TestBackend.confirm, and checks the next screen, a toast or the store's orders row and the
 * user's gold.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.click;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Backend;

/** Job 2: ordering a product with gold from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** The confirm-order screen as the detail screen's buy button opens it, loaded. */
    private static OrderActivity orderScreen(int mallId) {
        final GoodsDetailsActivity detail = MallUser.start(GoodsDetailsActivity.class, new Intent().putExtra("id", mallId));
        // The product name shows once the detail has loaded, and only then is buy tapped.
        TestBackend.await(() -> !text(detail, R.id.tv_name).isEmpty());
        click(detail, R.id.btn_buy);
        final OrderActivity order = TestBackend.open(detail, OrderActivity.class);
        // the default address and the courier fee have come
        TestBackend.await(() -> !text(order, R.id.tv_phone).isEmpty() && !text(order, R.id.tv_total_price).isEmpty());
        return order;
    }

    @Test
    public void anOrderPaidWithGoldIsCreatedWithinTheQuotaAndShown() {
        Map<String, Object> me = MallUser.signIn(5000, "0.00", "天河路100号");
        final OrderActivity order = orderScreen(1);
        assertEquals("收货人：张三", text(order, R.id.tv_shr));
        assertEquals("收货地址：广东广州天河路100号", text(order, R.id.tv_address));
        assertEquals("800", text(order, R.id.tv_courier_price));

        // three are more than the quota of 2: the count goes back to 2, the fee is 8 + 2 yuan
        ((EditText) order.findViewById(R.id.edt_count)).setText("3");
        MallUser.awaitToast("每人限兑2件");
        // 3000 gold for the two pieces with the 1000 gold courier fee; after payment 5000 - 3000
        // leaves the 2000 gold checked below.
        TestBackend.await(() -> text(order, R.id.tv_total_price).equals("3000"));
        assertEquals("2", text(order, R.id.edt_count));
        assertEquals("1000", text(order, R.id.tv_courier_price));

        click(order, R.id.btn_commit);
        // Commit only opens a confirm dialog; confirm() accepts it, which starts the order.
        TestBackend.confirm();
        TestBackend.await(() -> order.isFinishing());
        OrderStatusActivity status = TestBackend.open(order, OrderStatusActivity.class);
        Map<String, Object> made = Backend.store().find("orders", "user_id", me.get("id"));
        assertEquals("已付款", made.get("status"));
        assertEquals(2, made.get("count"));
        assertEquals(2000, me.get("gold"));
        assertEquals("坚果礼盒", text(status, R.id.tv_name));
        assertEquals("3000金币", text(status, R.id.tv_total_price));
        // The whole total is paid in gold, so nothing is left to pay in cash.
        assertEquals("3000金币", text(status, R.id.tv_jbdk));
        assertEquals("0.00元", text(status, R.id.tv_pay));
    }

    @Test
    public void tooLittleGoldForAnItemWithoutAlipayIsRefusedOnTheScreen() {
        Map<String, Object> me = MallUser.signIn(500, "0.00", "天河路100号");
        OrderActivity order = orderScreen(1);
        click(order, R.id.btn_commit);
        TestBackend.confirm();
        // Refused on the screen: no orders row is made and the 500 gold stays untouched.
        MallUser.awaitToast("活动商品，请用金币与现金余额购买。");
        assertNull(Backend.store().find("orders", "user_id", me.get("id")));
        assertEquals(500, me.get("gold"));
    }

    @Test
    public void theFreePostageLabelGoesWhenALargerCountHasAFee() {
        MallUser.signIn(0, "0.00", "天河路100号");
        // 蓝牙耳机: one piece ships free, each further one costs 5 yuan
        final OrderActivity order = orderScreen(2);
        // One piece ships free, so the label reads 包邮 and not a currency.
        assertEquals("包邮", text(order, R.id.tv_courier_price_type));
        click(order, R.id.btn_add);
        // A second piece adds a 5.00 fee, the label turns to 元, and 203.00 is the two pieces'
        // 198.00 plus that 5.00.
        TestBackend.await(() -> text(order, R.id.tv_courier_price).equals("5.00"));
        assertEquals("元", text(order, R.id.tv_courier_price_type));
        assertEquals("203.00", text(order, R.id.tv_total_price));
    }

    @Test
    public void bondedGoodsAskForTheBuyersIdentityBeforeTheOrder() {
        Map<String, Object> me = MallUser.signIn(0, "0.00", "天河路100号");
        final OrderActivity order = orderScreen(3);
        click(order, R.id.btn_commit);
        TestBackend.confirm();
        // Committing bonded goods without an identity opens AddIdentifiedInfoActivity instead of
        // making the order.
        AddIdentifiedInfoActivity identity = TestBackend.open(order, AddIdentifiedInfoActivity.class);
        ((EditText) identity.findViewById(R.id.edt_name)).setText("王五");
        ((EditText) identity.findViewById(R.id.edt_id)).setText("4401061990");
        click(identity, R.id.tv_confirm);
        // The short number is refused and the screen stays open; the full 18-character number
        // below is accepted.
        MallUser.awaitToast("身份证号码不正确");
        ((EditText) identity.findViewById(R.id.edt_id)).setText("44010619900101123X");
        click(identity, R.id.tv_confirm);
        // The identity screen's result intent is fed into the order screen's onActivityResult
        // directly.
        order.onActivityResult(0, Activity.RESULT_OK, shadowOf(identity).getResultIntent());
        // The number is shown masked, only its first and last characters readable.
        assertEquals("王五\t\t4****************X", text(order, R.id.tv_identified));

        click(order, R.id.btn_commit);
        TestBackend.confirm();
        TestBackend.await(() -> order.isFinishing());
        // 188.00 and a courier fee of 12.00 are left to pay
        assertEquals("200.00", text(TestBackend.open(order, PayActivity.class), R.id.tv_pay).replace("元", ""));
        // The order is made but not yet paid, so it stays 未支付 until PayActivity pays it.
        assertEquals("未支付", Backend.store().find("orders", "user_id", me.get("id")).get("status"));
    }
}
