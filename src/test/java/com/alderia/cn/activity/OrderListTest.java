/*
 * Robolectric tests for the order list, the order status screen and the courier screen, run
 * against the in-process backend store. MallUser signs a user in with given gold, balance and
 * address and creates orders in the store; a test then starts OrderListActivity and waits on a
 * tab. tab() finds the OrderListFragment whose status argument matches and waits until it has
 * bound n orders and laid out the last one, so view holders exist before a test taps them. The
 * status, detail and courier screens are reached by taps and picked up with TestBackend.open, and
 * their effects are checked in the store.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.click;
import static com.alderia.cn.TestBackend.text;
import static com.alderia.cn.activity.MallUser.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.fragment.OrderListFragment;
import com.alderia.cn.model.Order;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.Backend;

/** Jobs 4 and 5: my orders by status, cancelling and buying again, and courier tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** The list of the tab for this status (-1 all, 0 unpaid, 1 paid, 2 shipped), once it holds n orders. */
    private static RecyclerView tab(OrderListActivity activity, int status, final int n) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their status argument rather than by page index, so a tab
            // can be found whatever its page position.
            if (fragment instanceof OrderListFragment && fragment.getArguments().getInt("status") == status) {
                final RecyclerView list = TestBackend.find(fragment.getView(), RecyclerView.class);
                // Waits for both the count and a view holder at position n - 1, so the items are
                // laid out before findViewHolderForAdapterPosition is used; with n of 0 the second
                // check could never pass.
                TestBackend.await(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == n
                        && list.findViewHolderForAdapterPosition(n - 1) != null);
                return list;
            }
        }
        throw new AssertionError("no tab for status " + status);
    }

    private static Order.OrderBean order(RecyclerView list, int position) {
        return (Order.OrderBean) ((RecyclerArrayAdapter<?>) list.getAdapter()).getItem(position);
    }

    @Test
    public void ordersShowByStatusAnUnpaidOneIsCancelledAndRefundedAndAPaidOneBoughtAgain() {
        Map<String, Object> me = MallUser.signIn(5000, "50.00", "天河路100号");
        MallUser.order(4, 1, "1");
        Map<String, Object> toPay = MallUser.order(2, 1, "3");
        // Both orders together used up the whole 50.00 balance.
        assertEquals("0.00", me.get("balance"));
        OrderListActivity orders = MallUser.start(OrderListActivity.class, new Intent());
        // The later order, for 蓝牙耳机, is first and the earlier 话费充值卡 second.
        RecyclerView all = tab(orders, -1, 2);
        assertEquals("蓝牙耳机", order(all, 0).getMall_name());
        assertEquals("话费充值卡", order(all, 1).getMall_name());
        RecyclerView unpaid = tab(orders, 0, 1);
        assertEquals("未支付", order(unpaid, 0).getStatus());

        // The tap on the unpaid row opens OrderStatusActivity, which TestBackend.open then picks
        // up.
        unpaid.findViewHolderForAdapterPosition(0).itemView.performClick();
        final OrderStatusActivity status = TestBackend.open(orders, OrderStatusActivity.class);
        assertTrue(shown(status.btn_pay));
        assertFalse(shown(status.btn_buy));
        click(status, R.id.btn_cancel);
        MallUser.awaitToast("订单已取消");
        assertTrue(status.isFinishing());
        // Cancelling sets the store's status to 取消 and returns the 50.00 to the balance.
        assertEquals("取消", toPay.get("status"));
        assertEquals("50.00", me.get("balance"));
        assertEquals(5, Backend.store().find("malls", "id", 2).get("order_count"));

        // the paid card: its code is still to come, and it can be bought again
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderStatusActivity paid = TestBackend.open(orders, OrderStatusActivity.class);
        assertEquals("未发货", text(paid, R.id.tv_xnm));
        assertFalse(shown(paid.btn_cancel));
        click(paid, R.id.btn_buy);
        final GoodsDetailsActivity again = TestBackend.open(paid, GoodsDetailsActivity.class);
        TestBackend.await(() -> "话费充值卡".equals(text(again, R.id.tv_name)));
    }

    @Test
    public void aShippedOrdersCourierShowsItsTraces() {
        MallUser.signIn(2000, "0.00", "天河路100号");
        Map<String, Object> shipped = MallUser.order(1, 1, "1");
        // the shop ships it
        shipped.put("status", "已发货");
        shipped.put("courier", "中通快递");
        shipped.put("courier_code", "ZTO");
        shipped.put("number", "731000000099");
        // The shipped state is stored as 2, which the courier screen shows as 在途中 below.
        shipped.put("state", 2);
        shipped.put("traces", Arrays.asList(trace("2017-07-01 09:00:00", "【广州】快件已揽收"),
                trace("2017-07-02 08:00:00", "【广州天河】派件中")));
        OrderListActivity orders = MallUser.start(OrderListActivity.class, new Intent());
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(3);
        RecyclerView list = tab(orders, 2, 1);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        // A shipped row hides its status text and offers the btn_wl button that opens the courier
        // screen.
        assertFalse(shown(item.findViewById(R.id.tv_status)));
        item.findViewById(R.id.btn_wl).performClick();

        final CourierActivity courier = TestBackend.open(orders, CourierActivity.class);
        TestBackend.await(() -> text(courier, R.id.tv_status).equals("物流状态：在途中"));
        assertEquals("物流公司：中通快递", text(courier, R.id.tv_courier));
        assertEquals("快递单号：731000000099", text(courier, R.id.tv_number));
        RecyclerView traces = TestBackend.find(courier.recyclerView, RecyclerView.class);
        // Two traces were stored, so the courier screen's list has two items.
        assertEquals(2, traces.getAdapter().getItemCount());
    }

    @Test
    public void anOrderWhoseDetailsDoNotLoadIgnoresItsButtons() {
        MallUser.signIn(2000, "0.00", "天河路100号");
        // Order id 999999 is not in the store, so the details fail to load.
        OrderStatusActivity status = MallUser.start(OrderStatusActivity.class, new Intent().putExtra("id", 999999));
        MallUser.awaitToast("订单不存在");
        click(status, R.id.btn_cancel);
        click(status, R.id.btn_buy);
        click(status, R.id.btn_pay);
        // None of the three buttons acts on an order that did not load, so the screen stays open.
        assertFalse(status.isFinishing());
    }

    /**
     * One courier trace in the AcceptTime and AcceptStation fields that the shipped order's traces
     * list holds.
     */
    private static Map<String, Object> trace(String time, String station) {
        Map<String, Object> trace = new HashMap<>();
        trace.put("AcceptTime", time);
        trace.put("AcceptStation", station);
        return trace;
    }
}
