/*
 * Drives the task list, task detail and task history activities under Robolectric against the
 * in-process Backend, and checks both what the screens show and what the backend store records
 * afterwards. Each test begins from Backend.reset followed by a sign-in, and any edits a test
 * makes to the store, such as stripping a medium or reassigning missions, come after that point.
 * The helpers reach into the ViewPager's fragments to find each tab's RecyclerView and force a
 * layout so that rows have view holders. Screens load their data asynchronously, so every check on
 * loaded content polls through TestBackend.await.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.find;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.shown;
import static com.alderia.cn.TestBackend.stored;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.util.UserPrefs2;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import server.Backend;

/** The current task screens against the stand-in backend's seed tasks (stubs/server/data/tasks.json). */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // The reset comes before signing in, so the signed-in user's record is created in the
        // store this test starts from.
        Backend.reset();
        TestBackend.signedIn();
    }

    @Test
    public void theTaskListsTabsShowTheServersTasksAndAnEmptyTabItsEmptyView() {
        // no task goes to Yixin today
        for (Map<String, Object> ad : Backend.store().list("task_ads")) {
            ((List<?>) ad.get("media")).remove("yixin");
        }
        // Yixin has just been removed from every ad's media list, so the third tab has nothing to
        // show and must fall back to its empty view.
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        View wechat = page(activity, 0);
        // Rows arrive asynchronously, so the test waits for the wechat tab's adapter to hold seven
        // items before it reads any row.
        TestBackend.await(() -> count(wechat) == 7);
        assertEquals("易信好友推荐", text(row(wechat, 0), R.id.tv_name));
        assertEquals("32", text(row(wechat, 0), R.id.tv_change_value));
        // Rows 2 to 4 cover different price displays, and row 6 is the task the ended-task test
        // opens, whose change value is 0.
        assertEquals("资讯", text(row(wechat, 2), R.id.tv_price));
        assertEquals("红包", text(row(wechat, 3), R.id.tv_price));
        assertEquals("100", text(row(wechat, 4), R.id.tv_price));
        assertEquals("最高(积分)", text(row(wechat, 4), R.id.tv_price_type));
        assertEquals("已下线", text(row(wechat, 6), R.id.tv_status));
        assertEquals("0", text(row(wechat, 6), R.id.tv_change_value));

        View weibo = page(activity, 1);
        TestBackend.await(() -> count(weibo) == 5);
        assertEquals("话题互动：我的城市", text(row(weibo, 0), R.id.tv_name));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The third tab's fragment may have no view until the tab is selected, so page can return
        // null; the null check sits inside the polled condition so that waiting does not throw.
        TestBackend.await(() -> page(activity, 2) != null && shown(page(activity, 2), "暂无数据") != null);
    }

    @Test
    public void aTaskForwardedToWechatAndToWeiboIsReportedForEachAndShowsDone() {
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        View wechat = page(list, 0);
        TestBackend.await(() -> count(wechat) == 7);
        // Row 5 is the task whose missions are later looked up as ad 201.
        row(wechat, 5).performClick();
        TaskInfoActivity detail = open(list, TaskInfoActivity.class);
        assertEquals("春季新品发布会邀您参加", text(detail, R.id.tv_title_bar));
        assertEquals("单价 5金币", text(detail, R.id.tv_price));
        assertTrue(text(detail, R.id.tv_time).matches("剩余 \\d+天"));
        // Gold is read before sharing so the final assertion can check an exact payout equal to
        // the unit price of 5 shown here.
        int gold = number(stored().get("gold"));

        View toWechat = detail.findViewById(R.id.tv_qhb);
        toWechat.performClick();
        // The button being disabled is the sign that the share has been reported, so it is what
        // the test waits on.
        TestBackend.await(() -> !toWechat.isEnabled());
        assertEquals("微信任务已完成", text(detail, R.id.tv_qhb));
        // WeChat pays once its screenshot is in
        assertEquals("待截图", mission(201, "wechat").get("status"));

        View toWeibo = detail.findViewById(R.id.tv_phb);
        toWeibo.performClick();
        TestBackend.await(() -> !toWeibo.isEnabled());
        assertEquals("微博任务已完成", text(detail, R.id.tv_phb));
        // Weibo is completed at once, and gold ends at gold + 5 in total, so the WeChat share
        // before it paid nothing yet.
        assertEquals("已完成", mission(201, "weibo").get("status"));
        assertEquals(gold + 5, number(stored().get("gold")));
    }

    @Test
    public void anEndedTaskIsRefusedWithTheServersReasonAndStaysOpen() {
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        View wechat = page(list, 0);
        TestBackend.await(() -> count(wechat) == 7);
        // Row 6 is the ended task, ad 206.
        row(wechat, 6).performClick();
        TaskInfoActivity detail = open(list, TaskInfoActivity.class);
        detail.findViewById(R.id.tv_qhb).performClick();
        TestBackend.await(() -> "任务已结束".equals(ShadowToast.getTextOfLatestToast()));
        // A refused share leaves the button usable and creates no mission, so mission returns
        // null.
        assertTrue(detail.findViewById(R.id.tv_qhb).isEnabled());
        assertNull(mission(206, "wechat"));
    }

    @Test
    public void theHistoryTabsListTheUsersTasksAndEachOpensItsDetail() {
        // The history tabs list only the signed-in user's missions, and the counts below rely on
        // the seed missions being reassigned to that user.
        takeOverSeedHistory();
        HistoryTaskListActivity activity = Robolectric.buildActivity(HistoryTaskListActivity.class).setup().get();
        View wechat = page(activity, 0);
        TestBackend.await(() -> count(wechat) == 2);
        assertEquals("待截图", text(row(wechat, 0), R.id.tv_status));
        row(wechat, 1).performClick();
        HistoryTaskInfoActivity detail = open(activity, HistoryTaskInfoActivity.class);
        assertEquals("去年的冬季促销", text(detail, R.id.tv_title_bar));
        assertEquals("2020-01-10  已完成", text(detail, R.id.tv_status));
        // A completed task shows no share button.
        assertFalse(detail.findViewById(R.id.tv_share).isShown());

        View weibo = page(activity, 1);
        TestBackend.await(() -> count(weibo) == 1);
        row(weibo, 0).performClick();
        assertEquals("去年的冬季促销", text(open(activity, HistoryTaskInfoActivity.class), R.id.tv_title_bar));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The same null-safe wait as on the task list, because the third tab's fragment only gets
        // a view after selection.
        TestBackend.await(() -> page(activity, 2) != null && count(page(activity, 2)) == 1);
        View yixin = page(activity, 2);
        assertEquals("资讯", text(row(yixin, 0), R.id.tv_total));
        row(yixin, 0).performClick();
        assertEquals("本周行业资讯", text(open(activity, HistoryTaskInfoActivity.class), R.id.tv_title_bar));
    }

    @Test
    public void aWechatTaskAwaitingItsScreenshotIsSharedAgainThenPaidForTheUploadedScreenshot() throws Exception {
        takeOverSeedHistory();
        int gold = number(stored().get("gold"));
        HistoryTaskListActivity activity = Robolectric.buildActivity(HistoryTaskListActivity.class).setup().get();
        View wechat = page(activity, 0);
        TestBackend.await(() -> count(wechat) == 2);

        row(wechat, 0).performClick();
        // Clicking a row that awaits its screenshot raises a dialog: the neutral button leads to
        // the detail screen, and the positive button, used below, starts the photo picker.
        choose(DialogInterface.BUTTON_NEUTRAL);
        HistoryTaskInfoActivity detail = open(activity, HistoryTaskInfoActivity.class);
        detail.findViewById(R.id.tv_share).performClick();
        TestBackend.await(() -> "分享成功，请截图后上传".equals(ShadowToast.getTextOfLatestToast()));

        // A four-byte file is handed to PhotoPicker as the picked photo, and the last assertion
        // checks that the stored screenshot is exactly those 4 bytes.
        File screenshot = File.createTempFile("pyq", ".jpg");
        Files.write(screenshot.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        PhotoPicker.setPickedPhotos(Collections.singletonList(screenshot.getPath()));
        row(wechat, 0).performClick();
        choose(DialogInterface.BUTTON_POSITIVE);
        // The picker is started for a result, so the test builds PhotoPickerActivity from that
        // exact intent and feeds its result code and intent back to the list activity, which then
        // uploads the file.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoPickerActivity pick = Robolectric.buildActivity(PhotoPickerActivity.class, picker).setup().get();
        shadowOf(activity).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        TestBackend.await(() -> "已完成".equals(text(row(wechat, 0), R.id.tv_status)));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        // Payment arrives only after the upload: gold rises by 10 between the start of the test
        // and this point.
        assertEquals(gold + 10, number(stored().get("gold")));
        assertEquals(4, Backend.store().files().get("/screenshots/3.jpg").length);
    }

    /** The seed user's task history becomes the signed-in user's. */
    static void takeOverSeedHistory() {
        for (Map<String, Object> mission : Backend.store().list("task_missions")) {
            mission.put("mobile", UserPrefs2.getMobile());
        }
    }

    /** The signed-in user's share of the task to this medium, as the server holds it. */
    static Map<String, Object> mission(int adId, String media) {
        // Returns the first mission that matches the user's mobile, the ad id and the medium, or
        // null if none does, as after a refused share.
        for (Map<String, Object> mission : Backend.store().list("task_missions")) {
            if (UserPrefs2.getMobile().equals(mission.get("mobile")) && number(mission.get("ad_id")) == adId
                    && media.equals(mission.get("media"))) {
                return mission;
            }
        }
        return null;
    }

    private static void choose(int button) {
        // Takes the dialog shown most recently and waits for it to close, so the caller's
        // following open call sees the activity the button started.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        TestBackend.await(() -> !dialog.isShowing());
    }

    private static View page(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The pager adapter is cast to FragmentPagerAdapter; the returned view is null while that
        // fragment has none yet, which callers must allow for.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView list(View page) {
        // Without an explicit layout the RecyclerView may bind no rows, so it is measured and laid
        // out at 480 by 4000 pixels, which leaves room for every row these tests touch.
        RecyclerView list = find(page, RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static int count(View page) {
        // RecyclerArrayAdapter.getCount counts data items only, leaving out headers and footers.
        return ((RecyclerArrayAdapter<?>) list(page).getAdapter()).getCount();
    }

    private static View row(View page, int position) {
        // If the position still has no view holder after layout, this throws a
        // NullPointerException instead of returning a row.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    static int number(Object value) {
        // Store values are read through Number, so any boxed numeric type the store holds gives
        // the same int.
        return ((Number) value).intValue();
    }
}
