/*
 * Exercises delivery addresses, adding, editing, making one the default and the limit of three,
 * and a goods order screen that orders with the default address and pays in gold. MallUser signs
 * in a user with given gold and address, starts screens and awaits toasts. The tests drive the
 * screens, wait for toasts or finishing, then read the server store's useraddresses and orders
 * collections to check what was saved. save fills and submits the form, stored and addresses read
 * results back, and oldOrderScreen with pay open the order screen from the goods grid and confirm
 * payment.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.click;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.fragment.mall.RealGoodsFragment;
import com.alderia.cn.model.Goods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Backend;

/** Job 6: delivery addresses, and the older order screen that orders with the default one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Fills the form (the province from the wheel as it opens) and saves it. */
    private static void save(final AddressEditActivity edit, String name, String address, String toast) {
        ((EditText) edit.findViewById(R.id.edt_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.edt_address)).setText(address);
        // The province is picked only when empty, so an edit keeps the one already saved;
        // confirming at once takes what the wheel shows as it opens, which for the first address
        // is the province checked later.
        if (text(edit, R.id.tv_province).isEmpty()) {
            click(edit, R.id.ll_province);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        }
        // The right title bar button saves, and the screen finishes only after the success toast.
        click(edit, R.id.tv_title_bar_right);
        MallUser.awaitToast(toast);
        TestBackend.await(() -> edit.isFinishing());
    }

    /** The user's address of this name, as the server holds it. */
    private static Map<String, Object> stored(Map<String, Object> me, String name) {
        // A linear scan over every stored address; the first match for this user and name wins,
        // and no match gives null.
        for (Map<String, Object> address : Backend.store().list("useraddresses")) {
            if (address.get("user_id").equals(me.get("id")) && name.equals(address.get("name"))) {
                return address;
            }
        }
        return null;
    }

    private static RecyclerView addresses(AddressActivity activity, final int n) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rc);
        // Waits until the adapter has n rows and the last has a view holder, so callers can read
        // each row by position without a null.
        TestBackend.await(() -> list.getAdapter().getItemCount() == n && list.findViewHolderForAdapterPosition(n - 1) != null);
        return list;
    }

    @Test
    public void addressesAreAddedEditedAndOneMadeTheDefault() {
        // The user starts with no gold and no saved address.
        Map<String, Object> me = MallUser.signIn(0, "0.00", null);
        AddressActivity list = MallUser.start(AddressActivity.class, new Intent());
        click(list, R.id.btn_add);
        AddressEditActivity add = TestBackend.open(list, AddressEditActivity.class);
        // the name is left empty
        click(add, R.id.tv_title_bar_right);
        // An empty name is refused with a toast and nothing is saved.
        MallUser.awaitToast("请填写收货人、手机号码和详细地址");
        save(add, "张三", "朝阳区建国路88号", "收货地址添加成功");
        assertEquals("北京市", stored(me, "张三").get("province"));
        click(list, R.id.btn_add);
        save(TestBackend.open(list, AddressEditActivity.class), "李四", "海淀区中关村1号", "收货地址添加成功");

        // Starting the list again reloads it from the server with both addresses.
        list = MallUser.start(AddressActivity.class, new Intent());
        RecyclerView rows = addresses(list, 2);
        // The first address added is the default.
        assertTrue(((RadioButton) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb)).isChecked());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_status).performClick();
        // Tapping another row's status makes it the default on the server and turns the first into
        // the alternate.
        TestBackend.await(() -> "默认".equals(stored(me, "李四").get("status")));
        assertEquals("备选", stored(me, "张三").get("status"));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_edit).performClick();
        AddressEditActivity edit = TestBackend.open(list, AddressEditActivity.class);
        assertEquals("海淀区中关村1号", text(edit, R.id.edt_address));
        // The name stays the same so stored can find the record, now updated in place rather than
        // added.
        save(edit, "李四", "海淀区中关村2号", "收货地址修改成功");
        assertEquals("海淀区中关村2号", stored(me, "李四").get("address"));

        // a third one, and no more than that
        click(list, R.id.btn_add);
        save(TestBackend.open(list, AddressEditActivity.class), "王五", "西城区金融街3号", "收货地址添加成功");
        list = MallUser.start(AddressActivity.class, new Intent());
        addresses(list, 3);
        // With three stored, the add button answers with the limit toast.
        click(list, R.id.btn_add);
        MallUser.awaitToast("最多只能添加3个地址哦");
    }

    /** The older mall's goods grid, as its tab shows it, and the order screen its tap opens. */
    private static GoodsOrderActivity oldOrderScreen(String goodsName) {
        // A bare FragmentActivity hosts the goods fragment; commitNow adds it at once so its grid
        // can be searched.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RealGoodsFragment()).commitNow();
        final GridView grid = TestBackend.find(host.findViewById(android.R.id.content), GridView.class);
        // Goods load asynchronously, so the grid is awaited before it is searched.
        TestBackend.await(() -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (goodsName.equals(((Goods) grid.getAdapter().getItem(i)).getName())) {
                // Every item with this name is tapped; if none matches, the open that follows
                // fails.
                grid.performItemClick(null, i, i);
            }
        }
        final GoodsOrderActivity order = TestBackend.open(host, GoodsOrderActivity.class);
        // Both the default address and the gold balance come from the server, so both are awaited
        // before the screen is returned.
        TestBackend.await(() -> !text(order, R.id.addressDefultText).isEmpty() && !text(order, R.id.balanceCoinText).isEmpty());
        return order;
    }

    private static void pay(GoodsOrderActivity order) {
        // The pay button opens a confirmation dialog, and its confirm button places the order.
        click(order, R.id.payMoneyBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.orderSure).performClick();
    }

    @Test
    public void theOlderOrderScreenOrdersWithTheDefaultAddress() {
        Map<String, Object> me = MallUser.signIn(2000, "0.00", "天河路100号");
        final GoodsOrderActivity order = oldOrderScreen("坚果礼盒");
        assertEquals("天河路100号", text(order, R.id.addressDefultText));
        pay(order);
        TestBackend.await(() -> order.isFinishing());
        Map<String, Object> made = Backend.store().find("orders", "user_id", me.get("id"));
        assertEquals("张三", made.get("name"));
        assertEquals("天河路100号", made.get("address"));
        // The store's record shows the payment: 2000 less one piece at 1000 and an 800 fee leaves
        // 200.
        assertEquals(200, me.get("gold"));
        // the status screen gets the order under the key it reads
        OrderStatusActivity status = TestBackend.open(order, OrderStatusActivity.class);
        // The status screen shows the id padded to six digits, so id 7 reads 000007.
        assertEquals(String.format("%06d", made.get("id")), text(status, R.id.tv_order_num));
    }

    @Test
    public void theOlderOrderScreenCountsTheFeeAndQuantityInTotalsAndTheBalanceCheck() {
        Map<String, Object> me = MallUser.signIn(1500, "0.00", "天河路100号");
        GoodsOrderActivity order = oldOrderScreen("坚果礼盒");
        ((EditText) order.findViewById(R.id.goodsNum)).setText("2");
        // Totals update as the quantity is typed: two pieces at 1000 plus one 800 fee make 2800.
        assertEquals("2800", text(order, R.id.goodsTotalPriceSrue));
        assertEquals("2800", text(order, R.id.coinPayText));
        // 1500 gold pays one piece's price but not with its fee
        ((EditText) order.findViewById(R.id.goodsNum)).setText("1");
        pay(order);
        // One piece costs 1000 plus 800, so 1500 gold is refused and no order is stored.
        MallUser.awaitToast("金币余额不足");
        assertNull(Backend.store().find("orders", "user_id", me.get("id")));
    }
}
