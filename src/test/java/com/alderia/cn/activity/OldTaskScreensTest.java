/*
 * Robolectric tests drive the older task screens (the hall, the forward, photo-share and reward
 * task lists and detail screens, the invite screen and the history lists) against an in-process
 * backend whose store each test edits before it opens a screen. setUp resets that store, signs a
 * user in and saves a Shenzhen profile with company 0, so every test starts from the same user and
 * the same task data. A test then builds screens with Robolectric and waits with TestBackend.await
 * for their asynchronous loads. It taps rows and popup buttons, answers the gallery and crop
 * intents a screen starts, and checks rows, intent extras, toasts and the backend's task_missions,
 * gold and honor. The private helpers at the end unwrap pull-to-refresh adapters, find rows by
 * task id, fake the album and crop answers, and write ad pass lists and third-party bindings.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.stored;
import static com.alderia.cn.TestBackend.text;
import static com.alderia.cn.activity.TaskScreensTest.mission;
import static com.alderia.cn.activity.TaskScreensTest.number;
import static com.alderia.cn.activity.TaskScreensTest.takeOverSeedHistory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.db.DataBaseHelper;
import com.alderia.cn.fragment.menu.HallFragment;
import com.alderia.cn.model.OldTaskInfo;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.LocalStorageUtils;
import com.alderia.cn.utils.SharedUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import server.Backend;

/** The older task screens against the stand-in backend's tasks (data/tasks.json, data/oldtasks.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OldTaskScreensTest {
    /**
     * The user that setUp signs in; its mobile is what the Weibo mission row in the forward test
     * is keyed by.
     */
    private UserInfo.UserBean user;
    private Context app;

    @Before
    public void setUp() {
        TestBackend.start();
        // The store is reset before the sign-in, so the ads, missions and files one test changes
        // do not carry over into the next.
        Backend.reset();
        user = TestBackend.signedIn();
        app = RuntimeEnvironment.getApplication();
        // the task table of this test's app, not of an earlier one
        DataBaseHelper.closeDB();
        // Every test starts in Guangdong and Shenzhen with company 0; tests that need another
        // profile overwrite it through profile() or hall().
        profile("广东", "深圳", 0);
    }

    @Test
    public void theHallShowsTheUsersBannersAndHotTasksAndOpensEachKindOfTask() throws IOException {
        // A real 8x8 PNG is written and saved as the user's image so that the title icon has a
        // bitmap whose recycling can be checked at the end.
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharedUtils.saveUserImage(app, avatar.getPath());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // commitNow attaches the fragment synchronously, so its grid can be looked up on the next
        // line; a plain commit would leave findViewById returning null.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HallFragment()).commitNow();
        GridView grid = (GridView) main.findViewById(R.id.hallTaskView);
        // rows() unwraps any header adapter, so the count is of tasks alone.
        TestBackend.await(() -> rows(grid).getCount() == 4);
        // the countdown task first, then the featured ones: forwards, photo-shares, reward tasks
        assertEquals(203, task(grid, 0).getTaskId());
        assertEquals("转发抢红包：周年庆", text(row(grid, 0), R.id.hallTaskText));
        assertEquals("16", text(row(grid, 0), R.id.hallPriceText));
        // The other tasks are found by id rather than by position, because only the countdown
        // task's first place is asserted; task 202 is the one that opens IncomeTaskInfoActivity
        // below.
        assertEquals(4, task(grid, indexOf(grid, 202)).getTaskType());
        // the Beijing banner is not for a user in Shenzhen
        RollPagerView banners = (RollPagerView) main.findViewById(R.id.slideshowView);
        TestBackend.await(() -> ((ViewPager) banners.getChildAt(0)).getAdapter() != null);
        // getRealCount counts banners without the wrap-around pages of the looping adapter; this
        // user sees 3, while the user without a company in a later test sees 2.
        assertEquals(3, ((LoopPagerAdapter) ((ViewPager) banners.getChildAt(0)).getAdapter()).getRealCount());

        // Each kind of task opens its own detail screen under its own extra key: trans_task_key
        // for forwards, bask_task_key for photo shares, income_task_key for reward tasks.
        click(grid, 0);
        assertEquals(203, open(main, TaskInfoNewActivity.class).getIntent().getIntExtra("trans_task_key", 0));
        click(grid, indexOf(grid, 205));
        assertEquals(205, open(main, BaskTaskNewActivity.class).getIntent().getIntExtra("bask_task_key", 0));
        click(grid, indexOf(grid, 202));
        assertEquals(202, open(main, IncomeTaskInfoActivity.class).getIntent().getIntExtra("income_task_key", 0));
        main.findViewById(R.id.transmitTaskBtn).performClick();
        // The forward button passes task_type 1, the same value start() passes below to open the
        // forward list.
        assertEquals(1, open(main, TaskActivity.class).getIntent().getIntExtra("task_type", 0));
        main.findViewById(R.id.incomeTaskBtn).performClick();
        open(main, IncomeTaskActivity.class);
        // the avatar stays usable while the hall is paused under another screen
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.titleUserIcon)).getDrawable()).getBitmap();
        screen.pause();
        assertFalse(shown.isRecycled());
    }

    @Test
    public void aUserWithoutADepartmentSeesTheHallsTasks() {
        UserInfo old = SharedUtils.getUserInfo(app);
        // The profile's smallCompany is emptied where profile() stores "0"; the await is the only
        // check, so the test passes once the grid still reaches four tasks.
        old.setSmallCompany("");
        GridView grid = (GridView) hall(old).findViewById(R.id.hallTaskView);
        TestBackend.await(() -> rows(grid).getCount() == 4);
    }

    @Test
    public void aRewardTaskForWeiboAloneOpensFromTheHallWithItsRewardAndLink() {
        // Task 202 is narrowed to Weibo alone before the hall loads, so the reward window below
        // shows only the Weibo reward fields.
        Backend.store().find("task_ads", "id", 202).put("media", new ArrayList<>(Arrays.asList("weibo")));
        MainActivity main = hall(SharedUtils.getUserInfo(app));
        GridView grid = (GridView) main.findViewById(R.id.hallTaskView);
        TestBackend.await(() -> rows(grid).getCount() == 4);
        click(grid, indexOf(grid, 202));
        IncomeTaskInfoActivity reward = open(main, IncomeTaskInfoActivity.class);
        assertEquals(202, reward.getIntent().getIntExtra("income_task_key", 0));
        reward.findViewById(R.id.nowShared).performClick();
        // getLatestPopupWindow returns the window most recently shown by the app, which here is
        // the one the nowShared tap opened.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("每次转发奖励2金币", text(window, R.id.rewardWB));
        assertEquals("最多可得100金币", text(window, R.id.rewardWBTotle));
    }

    @Test
    public void aForwardTaskSharedToWeChatStillShowsItsWeiboReward() {
        MainActivity main = hall(SharedUtils.getUserInfo(app));
        GridView grid = (GridView) main.findViewById(R.id.hallTaskView);
        TestBackend.await(() -> rows(grid).getCount() == 4);
        // as the WeChat share leaves it: done, nothing more to earn there
        DataBaseHelper.getInstance(app).updateWeChatStatusById(201, 2, 0.0);
        click(grid, indexOf(grid, 201));
        open(main, TaskInfoNewActivity.class).findViewById(R.id.nowShared).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(window.findViewById(R.id.bonusWB).isShown());
        assertEquals("5.0", text(window, R.id.bonusWB));
    }

    @Test
    public void theCompanyBannerIsNotForAUserWithoutACompany() {
        UserInfo old = SharedUtils.getUserInfo(app);
        old.setBigCompany("");
        // The RollPagerView keeps its ViewPager as its first child; the adapter is set only once
        // the banners have loaded, hence the await.
        ViewPager pager = (ViewPager) ((RollPagerView) hall(old).findViewById(R.id.slideshowView)).getChildAt(0);
        TestBackend.await(() -> pager.getAdapter() != null);
        // 新手任务 and 金币商城上新 only: 北京站活动 is for Beijing, 企业专享 for company 1
        assertEquals(2, ((LoopPagerAdapter) pager.getAdapter()).getRealCount());
    }

    @Test
    public void eachTaskListOfTheTaskScreensLoadsTheUsersTasks() {
        // Shared with TaskScreensTest and called before any screen opens, so the finished-forward
        // list below has the two rows it waits for.
        takeOverSeedHistory();
        TaskActivity forward = start(TaskActivity.class, "task_type", 1);
        View page = forward.findViewById(R.id.taskFragment);
        ListView tasks = list(page, R.id.new_task_list);
        // every forward and photo-share task but the one for Beijing and Shanghai, running ones first
        TestBackend.await(() -> rows(tasks).getCount() == 6);
        assertFalse(ids(tasks).contains(207));
        // The finished task 206 is the last of the six, after the running ones, and the same row
        // shows the finish image below.
        assertEquals(206, task(tasks, 5).getTaskId());
        View spring = row(tasks, indexOf(tasks, 201));
        assertEquals("春季新品发布会邀您参加", text(spring, R.id.taskItemTitle));
        assertEquals("10", text(spring, R.id.inCome));
        assertEquals("金币", text(spring, R.id.taskDec));
        assertEquals(View.VISIBLE, row(tasks, 5).findViewById(R.id.taskFinishImage).getVisibility());
        // the other half of the toggle: the user's finished forwards
        ((ToggleButton) page.findViewById(R.id.task_tab_bar)).performClick();
        ListView done = list(page, R.id.old_task_list);
        TestBackend.await(() -> rows(done).getCount() == 2);

        ListView bask = list(start(TaskActivity.class, "task_type", 2).findViewById(R.id.taskFragment), R.id.new_task_list);
        TestBackend.await(() -> rows(bask).getCount() == 1);
        assertEquals("晒出你的新装备", text(row(bask, 0), R.id.taskItemTitle));

        // Passing a null key and value makes start() add no extra to the intent.
        IncomeTaskActivity income = start(IncomeTaskActivity.class, null, null);
        ListView rewards = list(income.findViewById(R.id.task_tab_content), R.id.new_task_list);
        TestBackend.await(() -> rows(rewards).getCount() == 1);
        // 2 points a read, at most 50 reads
        assertEquals("100.00", text(row(rewards, 0), R.id.inCome));

        TaskActivity invite = start(TaskActivity.class, "task_type", 3);
        // Only checks that the invite screen has put some image into invite2Code.
        assertNotNull(((ImageView) invite.findViewById(R.id.invite2Code)).getDrawable());
        invite.findViewById(R.id.invitedWeChatBtn).performClick();
        TestBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // the app icon shared with the invitation is copied to the share folder under its own name
        assertTrue(new File(Environment.getExternalStorageDirectory(), "jwbc/share/app_icon.png").isFile());
    }

    @Test
    public void aForwardTaskCountsDownToItsStartAndIsCheckedSharedAndPaidOncePerPlatformAsIsARewardTask() {
        // A WeChat account registered with the share SDK before any screen opens, so the binding
        // share further down has an account to bind.
        ShareSDK.setAccount(Wechat.NAME, "wx-1", "微信用户", "wx-token", null);
        // The start time is two minutes ahead in the same date format as the store's values;
        // depending on how long the setup takes, the countdown reads 00:01:xx or 00:02:xx, hence
        // the pattern.
        Backend.store().find("task_ads", "id", 203).put("start_at",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 120000)));
        // Gold and honor are read before any sharing, so the later checks compare increases, for
        // example gold + 5 after the WeChat forward.
        int gold = number(stored().get("gold"));
        int honor = number(stored().get("honor"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HallFragment()).commitNow();
        GridView grid = (GridView) main.findViewById(R.id.hallTaskView);
        TestBackend.await(() -> rows(grid).getCount() == 4);

        click(grid, indexOf(grid, 203));
        TaskInfoNewActivity soon = open(main, TaskInfoNewActivity.class);
        assertFalse(soon.findViewById(R.id.nowShared).isShown());
        assertTrue(text(soon.findViewById(R.id.layout), R.id.taskInfoCountDownTimeText).matches("00:0[12]:\\d\\d"));
        // Idling the main looper for three minutes runs the countdown past the start time, after
        // which the share button is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(soon.findViewById(R.id.nowShared).isShown());

        click(grid, indexOf(grid, 201));
        TaskInfoNewActivity info = open(main, TaskInfoNewActivity.class);
        // first the WeChat account is bound, then the task is shared to WeChat Moments
        share(info, R.id.nowShared, R.id.shareToWeChatBtn);
        TestBackend.await(() -> SharedUtils.getWXBoding(app));
        share(info, R.id.nowShared, R.id.shareToWeChatBtn);
        TestBackend.await(() -> "分享成功，获得5金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已完成", mission(201, "wechat").get("status"));
        assertEquals(gold + 5, number(stored().get("gold")));
        // the task went to Weibo from the newer screens already: the server refuses it, nothing is shared
        Map<String, Object> weibo = new LinkedHashMap<>();
        // A finished Weibo mission for task 201 keyed by this user's mobile, added straight into
        // the store before the Weibo share is tried.
        weibo.put("ad_id", 201);
        weibo.put("mobile", user.getMobile());
        weibo.put("media", "weibo");
        weibo.put("status", "已完成");
        Backend.store().add("task_missions", weibo);
        weiboBound();
        share(info, R.id.nowShared, R.id.shareToWeiBoBtn);
        // (the older screens toast a 400 answer without its punctuation)
        TestBackend.await(() -> "您已完成该任务本次转发不再计入奖励".equals(ShadowToast.getTextOfLatestToast()));
        // Still gold + 5: the refused Weibo share adds nothing to the WeChat payout.
        assertEquals(gold + 5, number(stored().get("gold")));

        click(grid, indexOf(grid, 202));
        IncomeTaskInfoActivity reward = open(main, IncomeTaskInfoActivity.class);
        share(reward, R.id.nowShared, R.id.rewardShareWxBtn);
        TestBackend.await(() -> "分享成功，获得2积分".equals(ShadowToast.getTextOfLatestToast()));
        // The reward task pays honor rather than gold, 2 for one WeChat share.
        assertEquals(honor + 2, number(stored().get("honor")));
        // and it is among the user's reward tasks
        IncomeTaskActivity income = start(IncomeTaskActivity.class, "complete_task_key", true);
        ListView mine = list(income.findViewById(R.id.task_tab_content), R.id.old_task_list);
        // The adapter is checked for null first, because rows() would hand back null and getCount
        // would throw before the list has loaded.
        TestBackend.await(() -> mine.getAdapter() != null && rows(mine).getCount() == 1);
        assertEquals("阅读越多奖励越多：理财知识小课堂", text(row(mine, 0), R.id.taskItemTitle));
    }

    @Test
    public void aPhotoComposedOnTheTemplateIsSharedToBothPlatformsAndCountedOnceItsScreenshotIsIn() throws Exception {
        wechatBound();
        weiboBound();
        // Task 205 is offered on both platforms, so the share window has both buttons to tap in
        // turn.
        Backend.store().find("task_ads", "id", 205).put("media", new ArrayList<>(Arrays.asList("wechat", "weibo")));
        int gold = number(stored().get("gold"));
        TaskActivity list = start(TaskActivity.class, "task_type", 2);
        ListView tasks = list(list.findViewById(R.id.taskFragment), R.id.new_task_list);
        TestBackend.await(() -> rows(tasks).getCount() == 1);
        click(tasks, 0);
        BaskTaskNewActivity bask = open(list, BaskTaskNewActivity.class);
        ImageView template = (ImageView) bask.findViewById(R.id.basktempBg);
        // The template must have loaded before the photo is picked, because the composed image is
        // the photo drawn into this template.
        TestBackend.await(() -> template.getDrawable() != null);
        // addImageBtn opens the window whose upload_from_alum button starts the gallery;
        // pickAndCrop then answers both the gallery and the crop.
        pickAndCrop(bask, R.id.addImageBtn);
        assertTrue(new File(LocalStorageUtils.composeImageDir() + "compound.png").isFile());

        share(bask, R.id.nowShared, R.id.shareToWeiBoBtn);
        // mission() gives null until the backend has written the Weibo mission, so the await waits
        // for the row rather than for a status.
        TestBackend.await(() -> mission(205, "weibo") != null);
        assertEquals("已完成", mission(205, "weibo").get("status"));
        share(bask, R.id.nowShared, R.id.shareToWeChatBtn);
        // WeChat pays once the screenshot of the Moments post is in, which the dialog asks for
        TestBackend.await(() -> bask.getFragmentManager().findFragmentByTag("dialog") != null);
        assertEquals("待截图", mission(205, "wechat").get("status"));
        // So far only the Weibo share has paid, 10 gold; WeChat's 10 follows the screenshot,
        // making the gold + 20 checked further down.
        assertEquals(gold + 10, number(stored().get("gold")));
        // both platforms shared in one visit: nothing is left to share
        bask.findViewById(R.id.nowShared).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, window.findViewById(R.id.weiBoShareLayout).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.weChatShareLayout).getVisibility());
        // With both platforms done, the share window hides both layouts and the button text turns
        // to 已完成.
        assertEquals("已完成", ((TextView) bask.findViewById(R.id.nowSharedLayoutText)).getText().toString());

        TaskActivity again = start(TaskActivity.class, "task_type", 2);
        ListView waiting = list(again.findViewById(R.id.taskFragment), R.id.new_task_list);
        TestBackend.await(() -> rows(waiting).getCount() == 1);
        // The row of a task still waiting for its screenshot shows baskLayout, and tapping that
        // row opens the gallery directly, which pick() answers.
        assertEquals(View.VISIBLE, row(waiting, 0).findViewById(R.id.baskLayout).getVisibility());
        click(waiting, 0);
        pick(again, image("screenshot"));
        TestBackend.await(() -> "已完成".equals(mission(205, "wechat").get("status")));
        // The screenshot moves the WeChat mission to 已完成 and pays the second 10 gold.
        assertEquals(gold + 20, number(stored().get("gold")));

        OldTaskListActivity history = start(OldTaskListActivity.class, null, null);
        ListView done = list(history.findViewById(R.id.oldTaskLayout), R.id.old_task_list);
        TestBackend.await(() -> rows(done).getCount() == 2);
        // The first history row is the photo share, which opens BaskHistoryActivity rather than
        // TaskHistoryActivity.
        click(done, 0);
        BaskHistoryActivity detail = open(history, BaskHistoryActivity.class);
        assertEquals("晒出你的新装备", ((TextView) detail.findViewById(R.id.historyTitleText)).getText().toString());
        OldTaskInfo shown = detail.getIntent().getParcelableExtra("bask_task");
        // The history image's URI path is a key of the store's files, so the image shown is the
        // one that was uploaded.
        assertNotNull(Backend.store().files().get(Uri.parse(shown.getHistoryImage()).getPath()));
    }

    @Test
    public void theOldTaskListShowsTheUsersFinishedForwardsAndOpensTheirPages() {
        takeOverSeedHistory();
        OldTaskListActivity old = start(OldTaskListActivity.class, null, null);
        ListView done = list(old.findViewById(R.id.oldTaskLayout), R.id.old_task_list);
        // the task waiting for its screenshot and the Yixin one are not among them
        TestBackend.await(() -> rows(done).getCount() == 2);
        View weibo = row(done, 0);
        assertEquals("去年的冬季促销", text(weibo, R.id.oldTaskItemTitle));
        // The finished Weibo forward shows a total bonus of 3 in gold, the currency label at
        // oldCurrenty.
        assertEquals("3", text(weibo, R.id.totalBonus));
        assertEquals("金币", text(weibo, R.id.oldCurrenty));
        click(done, 0);
        OldTaskInfo task = open(old, TaskHistoryActivity.class).getIntent().getParcelableExtra("transmit_task");
        assertEquals("https://www.tasks.example/pages/206.html", task.getWeiBoLink());
    }

    @Test
    public void aCompanysEmployeeIsShownOnlyTheTasksPassedForTheCompanyWhichOpenByTheirId() {
        // Company 5, so pass lists containing 5 decide which tasks this user sees.
        profile("广东", "深圳", 5);
        // the user's company is the last of one task's pass list and the first of another's
        pass(208, 9, 5);
        pass(203, 5, 9);
        TransmitTaskActivity transmit = start(TransmitTaskActivity.class, null, null);
        ListView tasks = list(transmit.getWindow().getDecorView(), R.id.new_task_list);
        TestBackend.await(() -> rows(tasks).getCount() > 0);
        // Compared as sets, because the test asserts which tasks show and not their order.
        assertEquals(new HashSet<>(Arrays.asList(203, 208)), new HashSet<>(ids(tasks)));
        click(tasks, indexOf(tasks, 208));
        assertEquals(208, open(transmit, TaskInfoNewActivity.class).getIntent().getIntExtra("trans_task_key", 0));

        // The newer forward list is held to the same pass lists as TransmitTaskActivity.
        TaskActivity forward = start(TaskActivity.class, "task_type", 1);
        ListView newer = list(forward.findViewById(R.id.taskFragment), R.id.new_task_list);
        TestBackend.await(() -> rows(newer).getCount() > 0);
        assertEquals(new HashSet<>(Arrays.asList(203, 208)), new HashSet<>(ids(newer)));
    }

    @Test
    public void theOlderPhotoShareScreenComposesThePhotoOnTheTemplateAndSharesItToWechat() throws Exception {
        wechatBound();
        TransmitTaskActivity transmit = start(TransmitTaskActivity.class, null, null);
        ListView tasks = list(transmit.getWindow().getDecorView(), R.id.new_task_list);
        TestBackend.await(() -> rows(tasks).getCount() > 0);
        click(tasks, indexOf(tasks, 205));
        BaskTaskActivity bask = open(transmit, BaskTaskActivity.class);
        ImageView template = (ImageView) bask.findViewById(R.id.basktempBg);
        TestBackend.await(() -> template.getDrawable() != null);
        // On this older screen the template itself is the button that opens the album window.
        pickAndCrop(bask, R.id.basktempBg);
        share(bask, R.id.nowShared, R.id.friendBtn);
        TestBackend.await(() -> bask.getFragmentManager().findFragmentByTag("dialog") != null);
        assertEquals("待截图", mission(205, "wechat").get("status"));
        // The composed photo is uploaded under /shaidan/ and named after the WeChat mission's id.
        assertNotNull(Backend.store().files().get("/shaidan/" + mission(205, "wechat").get("id") + ".png"));
    }

    /** The main screen showing the hall to the given profile, stored as the sign-in screen stores it. */
    private MainActivity hall(UserInfo profile) {
        // The profile is saved before the activity is built, so the hall loads with it.
        SharedUtils.saveUserInfo(app, profile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HallFragment()).commitNow();
        return main;
    }

    /** The profile the older screens filter tasks by, stored as the sign-in screen stores it. */
    private void profile(String province, String city, int company) {
        UserInfo old = SharedUtils.getUserInfo(app);
        old.setProvince(province);
        old.setCity(city);
        // The company is stored as a string, and smallCompany is always "0", which is what
        // aUserWithoutADepartmentSeesTheHallsTasks overrides with "".
        old.setBigCompany(String.valueOf(company));
        old.setSmallCompany("0");
        old.setBigTrand("IT/互联网");
        old.setSmallTrand("软件开发");
        SharedUtils.saveUserInfo(app, old);
    }

    /** Taps the button that opens a share window, then the window's button. */
    private static void share(Activity screen, int opener, int button) {
        screen.findViewById(opener).performClick();
        // The latest popup must be the one the opener just showed; if the opener shows no window,
        // the button of an earlier window would be tapped instead.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(button).performClick();
    }

    /** A photo from the album, cropped, goes into the template frame, as the system screens answer. */
    private static void pickAndCrop(Activity screen, int opener) throws IOException {
        share(screen, opener, R.id.upload_from_alum);
        pick(screen, image("photo"));
        // getNextStartedActivityForResult takes the next started intent off the queue, so the
        // gallery must already have been answered before the crop intent is read.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answer carries a 30x40 bitmap in the data extra in place of a cropped file.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)));
    }

    /** The gallery the screen opened answers with this file. */
    private static void pick(Activity screen, File file) {
        // Consumes the screen's next started-for-result intent, which must be an ACTION_PICK, and
        // answers it with the file's URI.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File image(String name) throws IOException {
        File file = File.createTempFile(name, ".jpg");
        // Four fixed bytes in a temp file, so the URI handed to the screen points at a file that
        // exists.
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        return file;
    }

    /** The task is open to employees of these companies (and of no other company). */
    private static void pass(int adId, Integer... companies) {
        // Reuses the task's old_ads row if there is one, otherwise adds a row keyed by ad_id, so
        // calling this twice for one task keeps a single row.
        Map<String, Object> old = Backend.store().find("old_ads", "ad_id", adId);
        if (old == null) {
            old = new LinkedHashMap<>();
            old.put("ad_id", adId);
            Backend.store().list("old_ads").add(old);
        }
        // Replaces the whole pass list; an empty varargs call would leave the task open to no
        // company.
        old.put("company_pass_ids", new ArrayList<>(Arrays.asList(companies)));
    }

    /** The user has bound a WeChat account before. */
    private void wechatBound() {
        ThridLoginInfo wechat = new ThridLoginInfo();
        wechat.setWXBoding(true);
        wechat.setIsWXLogin(true);
        SharedUtils.saveWXLoginInfo(app, wechat);
    }

    /** The user has bound a Weibo account before. */
    private void weiboBound() {
        ThridLoginInfo weibo = new ThridLoginInfo();
        weibo.setWBBoding(true);
        weibo.setIsWBLogin(true);
        SharedUtils.saveWBLoginInfo(app, weibo);
    }

    private <T extends Activity> T start(Class<T> screen, String key, Object value) {
        Intent intent = new Intent(app, screen);
        // Only Integer and Boolean values become extras; with null or any other value the key is
        // ignored and the intent has no extra.
        if (value instanceof Integer) intent.putExtra(key, (int) value);
        if (value instanceof Boolean) intent.putExtra(key, (boolean) value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Task ids in adapter order, read through the unwrapped adapter.
     */
    private static List<Integer> ids(AdapterView<?> list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            ids.add(task(list, i).getTaskId());
        }
        return ids;
    }

    /** The rows of a grid or list (without a list's pull-to-refresh header and footer). */
    private static ListAdapter rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // PullToRefreshListView wraps its adapter in a HeaderViewListAdapter for its header and
        // footer; a GridView's adapter comes back as it is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static TaskInfo task(AdapterView<?> list, int index) {
        // Throws ClassCastException if the row item is not a TaskInfo, so these helpers only suit
        // task lists.
        return (TaskInfo) rows(list).getItem(index);
    }

    private static int indexOf(AdapterView<?> list, int taskId) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (task(list, i).getTaskId() == taskId) return i;
        }
        // An AssertionError, so a task missing from the list fails the test with its id rather
        // than with an index error.
        throw new AssertionError("no task " + taskId);
    }

    private static View row(AdapterView<?> list, int index) {
        // A null convertView makes the adapter build a fresh row, detached from the screen, so the
        // view checked or clicked is not the one on display.
        return rows(list).getView(index, null, list);
    }

    private static void click(AdapterView<?> list, int index) {
        // performItemClick positions count header views, so the header count is added, while the
        // id passed is the plain adapter index.
        int header = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(row(list, index), index + header, index);
    }

    /** The list of a pull-to-refresh list view in this view, once its fragment shows. */
    private static ListView list(View parent, int id) {
        // The list belongs to a fragment that may not be attached yet, so the lookup waits for the
        // view before casting it.
        TestBackend.await(() -> parent.findViewById(id) != null);
        return ((PullToRefreshListView) parent.findViewById(id)).getRefreshableView();
    }
}
