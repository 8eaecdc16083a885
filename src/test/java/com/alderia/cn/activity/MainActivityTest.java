/*
 * Exercises MainActivity and its three tabs under Robolectric, with TestBackend answering requests
 * from the Backend store. setUp reseeds the store, signs a user in and completes the profile on
 * the server record, in UserPrefs2 and in the local tag table, because the home tab lists tasks
 * only for a complete profile. Each test starts the screen and waits with TestBackend.await for
 * replies to land. It then checks views, or uses next to check which activity was started. The
 * helpers find the current tab's fragment, its grid, its banner adapter and rows by name. row and
 * names read only laid-out children, so they idle first, and the tall h1400dp screen gives room
 * for the rows.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.find;
import static com.alderia.cn.TestBackend.idle;
import static com.alderia.cn.TestBackend.next;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.text;
import static com.alderia.cn.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.adapter.HomeTaskAdapter;
import com.alderia.cn.fragment.SlidingMenuFragment;
import com.alderia.cn.fragment.home.HomeFragment;
import com.alderia.cn.fragment.home.MallFragment;
import com.alderia.cn.fragment.home.MyFragment;
import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.model.Tags;
import com.alderia.cn.model.Task;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** The main screen against the stand-in backend: home, menu, tabs and what their taps open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainActivityTest {
    /**
     * The signed-in user's local copy; tests change it and save it with UserPrefs2 so the app
     * reads the change.
     */
    private UserInfo.UserBean user;
    /**
     * The server's record of the same user; writes here change what the backend replies,
     * separately from the local copy.
     */
    private Map<String, Object> stored;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Resetting after start restores the seed data, so each test begins from the same store
        // whatever an earlier test added.
        Backend.reset();
        user = TestBackend.signedIn();
        stored = TestBackend.stored();
        // a complete profile (company, interests): the home tab lists tasks only then
        stored.put("c_t_id", 3);
        stored.put("tag", new ArrayList<>(Arrays.asList(1)));
        // Mirrors the server's company id on the local copy, so both the stored and the saved user
        // carry c_t_id 3.
        user.setC_t_id(3);
        UserPrefs2.saveUser(user);
        // The local tag table is emptied and then holds tag 1 alone, matching the server record's
        // tag list of [1].
        x.getDb(null).delete(Tags.TagsBean.class);
        Tags.TagsBean tag = new Tags.TagsBean();
        tag.setId(1);
        x.getDb(null).save(tag);
    }

    @Test
    public void signingInOpensTheHomeTabWithTheServersBannersTopTasksPostsAndUnreadBadge() {
        // With the saved user cleared, the login screen starts signed out; the login itself stores
        // the user again from the server's reply.
        UserPrefs2.clearUserInfo(); // signed out
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginPhoneText, user.getMobile());
        type(login, R.id.loginPasswordText, TestBackend.PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishes only after handling the reply and starting MainActivity, which
        // open then picks up.
        TestBackend.await(login::isFinishing);
        MainActivity activity = open(login, MainActivity.class);
        HomeFragment home = (HomeFragment) page(activity);
        HomeTaskAdapter tasks = (HomeTaskAdapter) grid(home).getAdapter();
        // Six rows: four top tasks followed by two posts, as the expected list below spells out.
        TestBackend.await(() -> tasks.getCount() == 6);
        // the four top tasks with their state for this user, then the two newest posts
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tasks.getCount(); i++) {
            shown.add(tasks.getItem(i).getName() + ":" + tasks.getItem(i).getStatus());
        }
        assertEquals(Arrays.asList("春季新品发布会邀您参加:进行中", "阅读越多奖励越多：理财知识小课堂:进行中",
                "转发抢红包：周年庆:进行中", "去年的冬季促销:已下线",
                "新手指南：三步完成第一个转发任务:进行中", "金币商城上新：本周兑换清单:进行中"), shown);
        assertEquals("100", text(row(home, "阅读越多奖励越多：理财知识小课堂"), R.id.tv_num)); // 2 x 50 for an effect ad
        assertEquals("抢红包", text(row(home, "转发抢红包：周年庆"), R.id.tv_num));
        assertEquals("已下线", text(row(home, "去年的冬季促销"), R.id.tv_status));
        assertEquals("资讯", text(row(home, "新手指南：三步完成第一个转发任务"), R.id.tv_num));
        // the banners for everyone; those for 北京 or for a company are not for this user
        assertEquals(2, banners(home.getView()).getRealCount());
        // three notices for everyone, none read yet
        ImageView badge = (ImageView) home.getView().findViewById(R.id.iv_msg);
        // The badge's resource changes only after the notices reply, so the wait keeps comparing
        // the drawable's source resource id.
        TestBackend.await(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.icon_notice_new);
    }

    @Test
    public void theTopTasksShowWhenThePostsFailToLoad() {
        // A post whose liked_by is a plain string rather than a list is added so that loading the
        // posts fails, while the grid must still show the top tasks.
        Map<String, Object> broken = new LinkedHashMap<>();
        broken.put("id", 999);
        broken.put("liked_by", "x");
        Backend.store().list("posts").add(broken);
        HomeFragment home = (HomeFragment) page(start());
        // Four rows: the top tasks alone, with no posts after them.
        TestBackend.await(() -> ((HomeTaskAdapter) grid(home).getAdapter()).getCount() == 4);
    }

    @Test
    public void bannersFollowTheUsersAreaAndCompanyAndTheBadgeClearsOnceTheNoticesAreRead() {
        // Province 北京 and company 1 bring in the banners aimed at them, on top of the two for
        // everyone, giving four.
        user.setProvince("北京");
        user.setC_f_id(1);
        UserPrefs2.saveUser(user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) page(main.get());
        TestBackend.await(() -> banners(home.getView()).getRealCount() == 4);
        ImageView badge = (ImageView) home.getView().findViewById(R.id.iv_msg);
        TestBackend.await(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.icon_notice_new);
        // read elsewhere (the notices screen); back on the home tab the badge is plain again
        main.pause();
        for (Map<String, Object> notice : Backend.store().list("notices")) {
            // The read_by list is rebuilt with this user's id and put back, so each stored notice
            // now counts as read by them.
            List<Object> readBy = new ArrayList<>((List<?>) notice.get("read_by"));
            readBy.add(user.getId());
            notice.put("read_by", readBy);
        }
        main.resume();
        // btn_znx is the plain icon; the wait covers the notices reply that follows the resume.
        TestBackend.await(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.btn_znx);
    }

    @Test
    public void aProfileWithoutCompanyOrInterestsIsSentToTheProfileFirst() {
        // A newly fetched signed-in user lacks the company id that setUp put on its copy, so the
        // screen treats the profile as incomplete.
        UserPrefs2.saveUser(TestBackend.signedIn());
        MainActivity activity = start();
        Intent next = next(activity, TagActivity.class);
        assertEquals("个人资料", next.getStringExtra("title"));
        assertEquals("准确补完资料后，才能查看任务获得奖励！", ShadowToast.getTextOfLatestToast());
        // Idling lets any pending request finish, so an empty grid means no tasks were loaded, not
        // that they were still on their way.
        idle();
        assertEquals(0, ((HomeTaskAdapter) grid((HomeFragment) page(activity)).getAdapter()).getCount());
    }

    @Test
    public void theMenuOpensFromTheAvatarShowsTheUserAndSignsInOnceADay() {
        // These server values differ from the saved user, so seeing 345 and 新名字 in the menu shows
        // that it asked the server.
        stored.put("gold", 345); // earned since the sign-in
        stored.put("name", "新名字");
        MainActivity activity = start();
        page(activity).getView().findViewById(R.id.iv_icon).performClick();
        // the pane slides open as frames are drawn: Robolectric draws none, so draw them here
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms, about 1.6 s of animation, stopping as soon as the pane
        // reports open.
        for (int frame = 0; frame < 100 && !activity.getSlideLayout().isOpen(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        assertTrue(activity.getSlideLayout().isOpen());
        View menu = activity.findViewById(R.id.menu_frame);
        TestBackend.await(() -> "345".equals(text(menu, R.id.tv_coin)));
        assertEquals("新名字", text(menu, R.id.tv_name));
        // The cash is not changed on the server, so the menu shows the saved user's balance.
        assertEquals(user.getBalance(), text(menu, R.id.tv_cash));
        opens(activity, menu, new Object[][]{{R.id.ll_cash, WithdrawalActivity.class},
                {R.id.ll_coin, ConversionActivity.class}, {R.id.ll_explain, ExplainActivity.class}});

        ImageButton sign = (ImageButton) menu.findViewById(R.id.ibtn_sign);
        sign.performClick();
        TestBackend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // signIns counts the server's registration rows for this user: exactly one after the first
        // tap.
        assertEquals(1, signIns());
        // The button is made unclickable after signing in, so it cannot be tapped twice.
        assertFalse(sign.isClickable());

        // the app's record of today's sign-in is gone (a new install): the server still refuses
        UserPrefs2.saveSignTime("");
        // A second MainActivity runs against the same store; with no saved sign time its button
        // starts clickable, and the server's refusal disables it.
        View again = start().findViewById(R.id.menu_frame);
        ImageButton signAgain = (ImageButton) again.findViewById(R.id.ibtn_sign);
        assertTrue(signAgain.isClickable());
        signAgain.performClick();
        TestBackend.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // Still one, because the refused attempt adds no registration row.
        assertEquals(1, signIns());
        assertFalse(signAgain.isClickable());
    }

    @Test
    public void theOlderMenuShowsTheUsersCoinsAndIsLeftBeforeItsRepliesSafely() throws InterruptedException {
        stored.put("gold", 345);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment menu = new SlidingMenuFragment();
        // SlidingMenuFragment is put into the menu frame by hand, replacing the menu MainActivity
        // placed there.
        screen.get().getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commitNow();
        // coinReceipt is this menu's gold field, and 345 can only come from the server record.
        TestBackend.await(() -> "345".equals(text(menu.getView(), R.id.coinReceipt)));
        // back on the screen, the menu asks again, is signed in and is closed before the replies
        screen.pause().resume();
        menu.getView().findViewById(R.id.sign).performClick();
        // Removed right after the tap, so the sign-in and refresh replies arrive with the fragment
        // already gone.
        screen.get().getSupportFragmentManager().beginTransaction().remove(menu).commitNow();
        // Idles every 10 ms for two seconds of real time so that late replies are delivered; the
        // test passes if handling them throws nothing.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
        }
    }

    @Test
    public void theTabsSwitchBetweenHomeMallAndMyPageWhoseEntriesOpenTheirScreens() {
        MainActivity activity = start();
        Fragment home = page(activity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        // Selecting a tab swaps the fragment in realtabcontent; idle lets that swap commit before
        // page reads it.
        tabs.getTabAt(1).select();
        idle();
        MallFragment mall = (MallFragment) page(activity);
        RecyclerView goods = (RecyclerView) mall.getView().findViewById(R.id.rc);
        // hot goods in the banner, top goods in the grid; the one for 广东 is left out
        TestBackend.await(() -> banners(mall.getView()).getRealCount() == 3 && names(goods).size() == 4);
        assertEquals(Arrays.asList("坚果礼盒", "蓝牙耳机", "进口奶粉", "话费充值卡"), names(goods));
        // A cash-priced good shows two decimals with 元, while a gold-priced one shows 金币.
        assertEquals("99.00", text(row(goods, "蓝牙耳机"), R.id.tv_price));
        assertEquals("元", text(row(goods, "蓝牙耳机"), R.id.tv_price_type));
        assertEquals("金币", text(row(goods, "坚果礼盒"), R.id.tv_price_type));

        tabs.getTabAt(2).select();
        idle();
        MyFragment my = (MyFragment) page(activity);
        View view = my.getView();
        // The name field is filled from the user reply, so the test waits until it equals the
        // user's name.
        TestBackend.await(() -> user.getName().equals(text(view, R.id.tv_name)));
        // role 1: no belonging, management or boss report
        for (int id : new int[]{R.id.ll_belong, R.id.ll_manager, R.id.ll_boss}) {
            assertEquals(View.GONE, view.findViewById(id).getVisibility());
        }
        opens(activity, view, new Object[][]{{R.id.ll_wallet, WalletActivity.class}, {R.id.ll_order, OrderListActivity.class},
                {R.id.ll_setting, SettingActivity.class}, {R.id.ll_info, UserInfoActivity.class},
                {R.id.ll_tag, TagActivity.class}, {R.id.ll_kf, CustomerActivity.class}});

        tabs.getTabAt(0).select();
        idle();
        // The very same home fragment instance comes back, so switching tabs keeps the fragments
        // instead of rebuilding them.
        assertTrue(home == page(activity));
    }

    @Test
    public void aBossesMyPageAlsoOpensBelongingAndTheBossReport() {
        // Role 5 is set on both the server record and the local user, so the My tab shows the
        // belonging and boss report entries.
        stored.put("role", 5);
        user.setRole(5);
        UserPrefs2.saveUser(user);
        MainActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        opens(activity, page(activity).getView(), new Object[][]{{R.id.ll_belong, BelongToActivity.class},
                {R.id.ll_boss, BossReportActivity.class}});
    }

    @Test
    public void aBannerATaskATaskTakenPartInAndAPostOpenTheirScreens() {
        // A task_missions row for ad 202 marks this user as having taken part, which is why the
        // 理财知识小课堂 row opens the history list.
        Map<String, Object> shared = new LinkedHashMap<>();
        shared.put("mobile", user.getMobile());
        shared.put("ad_id", 202);
        shared.put("media", "wechat");
        Backend.store().add("task_missions", shared);
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) page(activity);
        TestBackend.await(() -> ((HomeTaskAdapter) grid(home).getAdapter()).getCount() == 6);

        // The RollPagerView's first child is its ViewPager; currentPage picks the page at the
        // pager's scroll position.
        ViewPager pager = (ViewPager) ((RollPagerView) home.getView().findViewById(R.id.rollPagerView)).getChildAt(0);
        currentPage(pager).performClick();
        Intent banner = next(activity, BannerInfoActivity.class);
        assertEquals("新手任务", ((BannerInfo.BannersBean) banner.getSerializableExtra("hall_banner")).getName());

        row(home, "春季新品发布会邀您参加").performClick();
        Intent task = next(activity, TaskInfoActivity.class);
        // The tapped top task is passed whole as the key extra, and its id 201 identifies it.
        assertEquals(201, ((Task.WechatBean) task.getSerializableExtra("key")).getId());
        // Idling between taps lets the previous start settle before the next click.
        idle();

        row(home, "阅读越多奖励越多：理财知识小课堂").performClick(); // 已参与
        next(activity, HistoryTaskListActivity.class);
        idle();

        row(home, "新手指南：三步完成第一个转发任务").performClick();
        // A post opens its detail screen by its id extra, here 12.
        assertEquals(12, next(activity, InfomationDetailsActivity.class).getIntExtra("id", 0));
    }

    /**
     * Builds MainActivity up to resumed and idles once so its requests are sent; callers still
     * await the replies.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Each entry {view id, screen} is shown and opens its screen. */
    @SuppressWarnings("unchecked")
    private static void opens(MainActivity activity, View page, Object[][] entries) {
        // Each pair is {view id, activity class}; visibility is checked before the click, so a
        // hidden entry fails here and not at next.
        for (Object[] entry : entries) {
            View view = page.findViewById((Integer) entry[0]);
            assertEquals(View.VISIBLE, view.getVisibility());
            view.performClick();
            idle();
            // next asserts that the started activity has this class, and this unchecked cast is
            // why the method suppresses warnings.
            next(activity, (Class<? extends Activity>) entry[1]);
        }
    }

    private static Fragment page(MainActivity activity) {
        // The tab container's current fragment, which changes as tabs are selected.
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static RecyclerView grid(HomeFragment home) {
        // find searches the tree under recyclerView and returns the first RecyclerView it finds
        // there.
        return find(home.getView().findViewById(R.id.recyclerView), RecyclerView.class);
    }

    private static LoopPagerAdapter banners(View page) {
        RollPagerView roll = (RollPagerView) page.findViewById(R.id.rollPagerView);
        // Tests compare this adapter's getRealCount, the number of banners, rather than its
        // looping page count.
        return (LoopPagerAdapter) ((ViewPager) roll.getChildAt(0)).getAdapter();
    }

    private static View currentPage(ViewPager pager) {
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset; at
            // scrollX 0 that is the page with left 0.
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page shown");
    }

    /** The grid row that shows this name. */
    private static View row(HomeFragment home, String name) {
        return row(grid(home), name);
    }

    private static View row(RecyclerView list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_name view are skipped by the null check.
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (label != null && name.equals(label.getText().toString())) return list.getChildAt(i);
        }
        // Only laid-out children are searched, so a row that is off screen also fails here.
        throw new AssertionError(name + " not shown");
    }

    private static List<String> names(RecyclerView list) {
        idle();
        List<String> names = new ArrayList<>();
        // Collects the names in on-screen order, from laid-out children only.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (label != null) names.add(label.getText().toString());
        }
        return names;
    }

    private int signIns() {
        int count = 0;
        for (Map<String, Object> sign : Backend.store().list("registrations")) {
            // user_id is read as a Number and compared by its int value, whatever numeric type the
            // store holds.
            if (((Number) sign.get("user_id")).intValue() == user.getId()) count++;
        }
        return count;
    }
}
