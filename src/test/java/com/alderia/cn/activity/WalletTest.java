/*
 * Exercises the wallet, bill, earnings, conversion, withdrawal, invitation and level screens under
 * Robolectric, checking each screen's text and the backend's stored record for the user. setUp
 * signs a user in; holding then writes one balance, gold and honor both to the server record and
 * to the UserPrefs2 and SharedUtils caches, because the screens here read from either. earning
 * appends rows to backend lists for the earnings screens. Newer screens use an EasyRecyclerView,
 * read through recycler, rows, row and footer. Older screens use a PullToRefreshListView, read
 * through list and old, and the tests subtract 2 from its adapter count for the rows that are not
 * data.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.find;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.stored;
import static com.alderia.cn.TestBackend.text;
import static com.alderia.cn.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.StoragePaths;
import com.alderia.cn.TestBackend;
import com.alderia.cn.adapter.IncomeAdapter;
import com.alderia.cn.model.Income;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.StorageUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.SharedUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** The wallet, earnings, withdrawal, conversion and invitation screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The current signed-in user, which holding and earning write for; the invitation test
     * replaces it with a second signed-in user.
     */
    private UserInfo.UserBean user;

    @Before
    public void setUp() {
        user = TestBackend.signedIn();
    }

    @Test
    public void theWalletShowsTheBalancesAndAWithdrawalTakesCashAndShowsInTheBill() {
        holding("12.50", 1200, 3);
        WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
        assertEquals("12.50", text(wallet, R.id.tv_xj));
        assertEquals("1200", text(wallet, R.id.tv_jb));
        assertEquals("3", text(wallet, R.id.tv_jf));

        wallet.findViewById(R.id.ll_tx).performClick();
        Activity withdrawal = open(wallet, WithdrawalActivity.class);
        assertEquals("12.50", text(withdrawal, R.id.tv_cash));
        type(withdrawal, R.id.edt_account, "13912345678");
        type(withdrawal, R.id.edt_name, "张三");
        type(withdrawal, R.id.edt_price, "20");
        withdrawal.findViewById(R.id.btn_qd).performClick();
        // The refused request leaves the stored balance at 12.50.
        TestBackend.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.50", stored().get("balance"));

        type(withdrawal, R.id.edt_price, "5");
        withdrawal.findViewById(R.id.btn_qd).performClick();
        TestBackend.await(() -> "申请提现成功，正在审核！".equals(ShadowToast.getTextOfLatestToast()));
        // 12.50 - 5 = 7.50, and the same value shows on screen, in UserPrefs2 and in the server
        // record.
        assertEquals("7.50", text(withdrawal, R.id.tv_cash));
        assertEquals("7.50", UserPrefs2.getBalance());
        assertEquals("7.50", stored().get("balance"));

        wallet.findViewById(R.id.ll_zd).performClick();
        Activity bill = open(wallet, BillActivity.class);
        bill.findViewById(R.id.ll_tx).performClick();
        Activity list = open(bill, WithDrawalBillActivity.class);
        TestBackend.await(() -> rows(list) == 1);
        // row joins the three texts with "|", so a single assertion checks the name, the amount
        // and the status.
        assertEquals("提现到支付宝 13912345678|5.00 元|审核中", row(list, 0, R.id.tv_name, R.id.tv_price, R.id.tv_status));
    }

    @Test
    public void goldConvertsToCashWithALivePreviewAndMoreGoldThanHeldIsRefused() {
        holding("1.00", 1250, 0);
        WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
        wallet.findViewById(R.id.ll_dh).performClick();
        Activity conversion = open(wallet, ConversionActivity.class);
        assertEquals("1250", text(conversion, R.id.tv_gold));
        type(conversion, R.id.edt_gold, "5000");
        // The preview divides gold by 100: 5000 gives 50.00, and 150 gives 1.50 below.
        assertEquals("50.00", text(conversion, R.id.tv_cash));
        conversion.findViewById(R.id.btn_qd).performClick();
        TestBackend.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 is more than the 1250 held, so the refusal leaves gold at 1250.
        assertEquals(1250, stored().get("gold"));

        type(conversion, R.id.edt_gold, "150");
        assertEquals("1.50", text(conversion, R.id.tv_cash));
        conversion.findViewById(R.id.btn_qd).performClick();
        TestBackend.await(() -> "兑换金币成功！".equals(ShadowToast.getTextOfLatestToast()));
        // 1250 - 150 = 1100 gold, and 1.00 + 1.50 = 2.50 cash.
        assertEquals("1100", text(conversion, R.id.tv_gold));
        assertEquals(1100, UserPrefs2.getGold());
        assertEquals(1100, stored().get("gold"));
        assertEquals("2.50", stored().get("balance"));

        Activity list = Robolectric.setupActivity(ConversionBillActivity.class);
        TestBackend.await(() -> rows(list) == 1);
        assertEquals("150|1.50", row(list, 0, R.id.tv_gold, R.id.tv_price));
    }

    @Test
    public void theEarningsListsPageByOffset() {
        // 25 items go into each list: gold counts 1 to 25, with even counts as Task and odd counts
        // as Registration, and wages from 1.00 to 25.00.
        for (int i = 1; i <= 25; i++) {
            earning("golds", "reference_type", i % 2 == 0 ? "Task" : "Registration", "counts", i);
            earning("wages", "wage_type", "zhuanfa", "price", i + ".00");
        }
        earning("honors", "reference_type", "Task", "count", 7);
        // the newer lists ask for pages 0, 1, 2 ... of 10 until one comes back empty
        Activity golds = Robolectric.setupActivity(GoldActivity.class);
        // atEnd always returns true and sits first only for its side effect: each poll scrolls to
        // the footer so that it keeps requesting pages until all 25 rows and the end-of-list
        // footer are shown.
        TestBackend.await(() -> atEnd(golds) && rows(golds) == 25 && footer(golds, "没有更多了"));
        // Row 1 holds count 24, an even Task entry, and row 0 holds 25, so items are listed newest
        // first.
        assertEquals("金币任务|24", row(golds, 1, R.id.tv_name, R.id.tv_price));
        Activity wages = Robolectric.setupActivity(WageActivity.class);
        TestBackend.await(() -> atEnd(wages) && rows(wages) == 25 && footer(wages, "没有更多了"));
        assertEquals("转发任务|25.00 元", row(wages, 0, R.id.tv_name, R.id.tv_price));
        Activity honors = Robolectric.setupActivity(HonorActivity.class);
        TestBackend.await(() -> rows(honors) == 1);
        assertEquals("金币任务|7", row(honors, 0, R.id.tv_name, R.id.tv_price));

        // the older ones ask for 20 items from an item offset at each pull from the end
        FragmentActivity coins = Robolectric.setupActivity(CoinIncomeActivity.class);
        ListView coinList = list(coins, R.id.incomeList);
        // After the first load the adapter holds 20 items plus 2 other rows; the pull from the end
        // fetches the remaining 5.
        TestBackend.await(() -> coinList.getAdapter().getCount() - 2 == 20);
        pullUp(coins, R.id.incomeList);
        TestBackend.await(() -> coinList.getAdapter().getCount() - 2 == 25);
        // Row 1 is the first item after the pull indicator, the newest entry: count 25, which is
        // odd and so a Registration.
        assertEquals("签到奖励|25 枚", old(coinList, 1, R.id.taskType, R.id.taskIncome));
        FragmentActivity cash = Robolectric.setupActivity(CashIncomeActivity.class);
        ListView cashList = list(cash, R.id.incomeList);
        TestBackend.await(() -> cashList.getAdapter().getCount() - 2 == 20);
        assertEquals("转发任务|25.00", old(cashList, 1, R.id.taskType, R.id.taskIncome));
    }

    @Test
    public void aRecycledMoneyRowShowsTheCurrencyIconACoinRowHid() {
        ArrayList<Income> incomes = new ArrayList<>();
        for (String type : new String[]{"Task", "zhuanfa"}) {
            Income income = new Income();
            income.setWageType(type);
            income.setCounts(5);
            income.setIncome(1.5);
            incomes.add(income);
        }
        IncomeAdapter adapter = new IncomeAdapter(RuntimeEnvironment.getApplication(), incomes);
        // Row 0 is a coin entry and hides the currency icon; its view is then reused for the money
        // entry at row 1.
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.incomeYuan).getVisibility());
        row = adapter.getView(1, row, null);
        assertEquals("1.50", ((TextView) row.findViewById(R.id.taskIncome)).getText().toString());
        // The money row must set the icon visible again, or the recycled view would keep it GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.incomeYuan).getVisibility());
    }

    @Test
    public void theOlderMyGoldTabsLoadTheTotalsAndConvertAndWithdraw() {
        holding("10.00", 900, 0);
        earning("golds", "reference_type", "Task", "counts", 900);
        earning("wages", "wage_type", "shaidan", "price", "10.00");
        FragmentActivity rich = Robolectric.buildActivity(UserRichActivity.class,
                new Intent().putExtra("open_rich", 0)).setup().get();
        // The history totals come from the earnings lists: one 900-count gold entry and one 10.00
        // wage, shown as 10.0.
        TestBackend.await(() -> "900".equals(text(rich, R.id.historyCoin)) && "10.0".equals(text(rich, R.id.historyCash)));
        assertEquals("900", text(rich, R.id.totalCoin));
        assertEquals("0", text(rich, R.id.recentlyCoin));
        assertEquals("10.0", text(rich, R.id.totalCash));
        type(rich, R.id.coinConvertText, "300");
        // 300 gold previews as 3 cash, at 100 gold each.
        assertEquals("3", text(rich, R.id.convertCashText));
        rich.findViewById(R.id.coinSureBtn).performClick();
        // 900 - 300 = 600 gold, and the stored balance becomes 10.00 + 3 = 13.00.
        TestBackend.await(() -> "600".equals(text(rich, R.id.totalCoin)));
        assertEquals(600, stored().get("gold"));
        assertEquals("13.00", stored().get("balance"));

        ((android.widget.RadioButton) ((ViewGroup) rich.findViewById(R.id.rich_radiogroup)).getChildAt(1)).setChecked(true);
        rich.findViewById(R.id.showCashLayoutBtn).performClick();
        type(rich, R.id.cashName, "13912345678");
        type(rich, R.id.cashUserName, "张三");
        type(rich, R.id.cashMoney, "3");
        rich.findViewById(R.id.cashSureBtn).performClick();
        // 13.00 - 3 = 10.00 after the withdrawal.
        TestBackend.await(() -> "10.00".equals(text(rich, R.id.totalCash)));
        assertEquals("10.00", stored().get("balance"));

        // the single-page screen: gold, cash, then the bill menu
        FragmentActivity coin = richNew(2);
        // Eleven nines typed key by key stop at ten digits; 9999999999 / 100 gives 99999999.99,
        // and the preview drops the fraction to show 99999999.
        typeKeys(coin, R.id.coinConvertText, "99999999999");
        assertEquals("9999999999", text(coin, R.id.coinConvertText));
        assertEquals("99999999", text(coin, R.id.convertCashText));
        type(coin, R.id.coinConvertText, "100");
        coin.findViewById(R.id.coinSureBtn).performClick();
        // 600 - 100 = 500 gold.
        TestBackend.await(() -> "500".equals(text(coin, R.id.totalCoin)));
        FragmentActivity cashNew = richNew(1);
        // That conversion added 1.00 to the 10.00 balance, giving 11.00.
        assertEquals("11.00", text(cashNew, R.id.totalCash));
        type(cashNew, R.id.cashName, "zs@example.com");
        type(cashNew, R.id.cashUserName, "张三");
        type(cashNew, R.id.cashMoney, "1");
        cashNew.findViewById(R.id.cashSureBtn).performClick();
        // 11.00 - 1 = 10.00, while gold stays at 500.
        TestBackend.await(() -> "10.00".equals(text(cashNew, R.id.totalCash)));
        assertEquals("10.00", stored().get("balance"));
        assertEquals(500, stored().get("gold"));
        FragmentActivity bill = richNew(3);
        bill.findViewById(R.id.withDrawBtn).performClick();
        open(bill, WithdrawalActivity.class);
        bill.findViewById(R.id.coinConvertBtn).performClick();
        FragmentActivity converts = (FragmentActivity) open(bill, CoinConvertActivity.class);
        ListView convertList = list(converts, R.id.coinConvertList);
        // This test made two conversions, 300 and 100; row 1, right after the pull indicator, is
        // the newer one.
        TestBackend.await(() -> convertList.getAdapter().getCount() - 2 == 2);
        assertEquals("100|1.00", old(convertList, 1, R.id.tv_gold, R.id.tv_price));
    }

    @Test
    public void myQrCodeIsSavedAndAFriendsCodeRewardsBothOnce() {
        TwoCodeActivity twoCode = Robolectric.setupActivity(TwoCodeActivity.class);
        File saved = new File(StorageUtils.getSdCardPath() + StoragePaths.imageDir, "two_code.png");
        // Opening the QR screen writes two_code.png under the app's image directory, and a
        // non-empty file shows it was saved.
        assertTrue(saved.length() > 0);
        assertNotNull(((BitmapDrawable) ((ImageView) twoCode.findViewById(R.id.iv)).getDrawable()).getBitmap());
        twoCode.findViewById(R.id.tv_title_bar_right).performClick();

        UserInfo.UserBean friend = user;
        // The first user becomes the friend whose code is entered; friendRecord keeps that user's
        // stored map, and the later balance check reads it after signing in as someone else.
        Map<String, Object> friendRecord = stored();
        user = TestBackend.signedIn();
        Activity invited = Robolectric.setupActivity(InvitedActivity.class);
        invited.findViewById(R.id.invitedWeChatBtn).performClick();
        TestBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        type(invited, R.id.invitedCode, String.valueOf(user.getId()));
        invited.findViewById(R.id.sureBtn).performClick();
        // The user's own id is refused without a backend round trip, so no wait is needed here.
        assertEquals("不能输入自己的邀请码哟！", ShadowToast.getTextOfLatestToast());
        type(invited, R.id.invitedCode, String.valueOf(friend.getId()));
        invited.findViewById(R.id.sureBtn).performClick();
        TestBackend.await(() -> "邀请码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, invited.findViewById(R.id.setInvitedCodeBtn).getVisibility());
        // Entering the friend's code gives the friend 2.00 cash and the new user 100 gold.
        assertEquals("2.00", friendRecord.get("balance"));
        assertEquals(100, stored().get("gold"));
        // the code is entered once: a later open hides the entry
        assertEquals(View.GONE, Robolectric.setupActivity(InvitedActivity.class)
                .findViewById(R.id.setInvitedCodeBtn).getVisibility());

        // the friend's awards, in the newer list and the older one
        TestBackend.signedIn(friend.getMobile());
        Activity awards = Robolectric.setupActivity(AwardActivity.class);
        TestBackend.await(() -> rows(awards) == 1);
        // The award row names the invited user's mobile and the 2.00 reward.
        assertEquals("您已经成功邀请用户" + user.getMobile() + "|2.00|成功",
                row(awards, 0, R.id.tv_content, R.id.tv_price, R.id.tv_status));
        FragmentActivity older = Robolectric.setupActivity(InviteConvertActivity.class);
        ListView olderList = list(older, R.id.inviteConvertList);
        TestBackend.await(() -> olderList.getAdapter().getCount() - 2 == 1);
        // The older list shows the same invitation, as the invitee's mobile and the amount.
        assertEquals(user.getMobile() + "|2.00", old(olderList, 1, R.id.inviteByMeText, R.id.inviteIncomeText));
    }

    @Test
    public void myLevelShowsCharmActivityAndEarningsAgainstTheirMaxima() {
        UserInfo info = SharedUtils.getUserInfo(RuntimeEnvironment.getApplication());
        info.setLevel(3);
        info.setCharm(120);
        info.setActive(40);
        info.setEarn(95);
        SharedUtils.saveUserInfo(RuntimeEnvironment.getApplication(), info);
        Activity level = Robolectric.setupActivity(UserLevelActivity.class);
        // At level 3 the shown maxima are 150 for charm, 160 for activity and 100 for earnings,
        // while the progress bars take the raw values.
        assertEquals("120/150", text(level, R.id.charmValue));
        assertEquals("40/160", text(level, R.id.activeValue));
        assertEquals("95/100", text(level, R.id.earnValue));
        assertEquals(120, ((ProgressBar) level.findViewById(R.id.level_pop)).getProgress());
        assertEquals(40, ((ProgressBar) level.findViewById(R.id.active_level)).getProgress());
        // The level grid holds three cells for level 3.
        assertEquals(3, ((android.widget.GridView) level.findViewById(R.id.level_grid)).getAdapter().getCount());
    }

    // ---- helpers

    /** The signed-in user's balance, gold and honor, on the server and as the app last read them. */
    private void holding(String balance, int gold, int honor) {
        // The server record, the cached user and the SharedUtils cash and coin strings all get the
        // same numbers, so every screen starts from one consistent holding.
        Map<String, Object> record = stored();
        record.put("balance", balance);
        record.put("gold", gold);
        record.put("honor", honor);
        user.setBalance(balance);
        user.setGold(gold);
        user.setHonor(honor);
        UserPrefs2.saveUser(user);
        SharedUtils.saveCashNum(RuntimeEnvironment.getApplication(), balance);
        SharedUtils.saveCoinNum(RuntimeEnvironment.getApplication(), String.valueOf(gold));
    }

    private void earning(String list, Object... keyValues) {
        Map<String, Object> item = new LinkedHashMap<>();
        // The key-value pairs are put after these defaults, so a caller's counts or price fills
        // the field that list reads; keyValues must have an even length with String keys, or the
        // loop throws.
        item.put("id", null);
        item.put("user_id", user.getId());
        for (int i = 0; i < keyValues.length; i += 2) {
            item.put((String) keyValues[i], keyValues[i + 1]);
        }
        item.put("reference_id", 1);
        item.put("task_id", 1);
        item.put("created_at", "2024-05-01 10:00:00");
        // Items are added in call order, and the screens above show the later ones first.
        Backend.store().add(list, item);
    }

    private static FragmentActivity richNew(int page) {
        // The page index goes in the "open_rich" extra: 2 is gold, 1 is cash and 3 is the bill
        // menu, as the tests use them.
        return Robolectric.buildActivity(UserRichNewActivity.class,
                new Intent().putExtra("open_rich", page)).setup().get();
    }

    /** Keys typed one at a time at the cursor. */
    private static void typeKeys(Activity activity, int id, String keys) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.setText("");
        for (char key : keys.toCharArray()) {
            // Inserting one character at a time at the selection runs the field's input filters
            // and watchers once per key, which is how the ten-digit cap shows.
            edit.getText().insert(edit.getSelectionStart(), String.valueOf(key));
        }
    }

    /** The list scrolled to its end and drawn: the footer there asks for the next page. */
    private static boolean atEnd(Activity activity) {
        RecyclerView list = recycler(activity);
        // Scrolls to the last adapter position, the footer, and lets the main looper run for 50 ms
        // so the footer can bind and request the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    private static RecyclerView recycler(Activity activity) {
        return find(activity.findViewById(R.id.recyclerView), RecyclerView.class);
    }

    private static int rows(Activity activity) {
        RecyclerView list = recycler(activity);
        // Returns -1 before the adapter is set, so waits on a row count keep polling instead of
        // throwing.
        return list.getAdapter() == null ? -1
                : ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter()).getCount();
    }

    private static boolean footer(Activity activity, String text) {
        RecyclerView list = recycler(activity);
        // getItemCount includes the footer, unlike getCount, so its last position is the footer
        // view, which must be laid out and be a TextView showing the given text.
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last instanceof TextView && text.equals(((TextView) last).getText().toString());
    }

    /** The texts of a laid-out row of an EasyRecyclerView, joined by "|". */
    private static String row(Activity activity, int position, int... ids) {
        RecyclerView list = recycler(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Lays the list out at the same size as the task screens do, so the view holder for the
        // position exists.
        return join(list.findViewHolderForAdapterPosition(position).itemView, ids);
    }

    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The texts of a row of an older list (position 0 is its pull indicator). */
    private static String old(ListView list, int position, int... ids) {
        // getView with no view to reuse builds a fresh row on each call, independent of what is on
        // screen.
        return join(list.getAdapter().getView(position, null, list), ids);
    }

    private static String join(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(row, id));
        }
        return String.join("|", texts);
    }

    /** A finger scrolling the list to its end, pulling it up further and letting go. */
    private static void pullUp(Activity activity, int id) {
        View view = activity.findViewById(id);
        ListView list = ((PullToRefreshListView) view).getRefreshableView();
        // Selects the next-to-last position, the last data item before the extra row, and lets the
        // list settle for 50 ms before the gesture.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() - 10;
        // The gesture goes down 10 pixels above the bottom, makes five moves of 100 pixels upward
        // at 10 ms steps, and lifts 500 pixels higher 60 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 10, y - step * 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y - 500, 0));
    }
}
