/*
 * Drives the management and report screens for users of a chosen role and company, after seeding
 * the Backend store with one user's activity yesterday, and reads back what each screen shows.
 * setUp starts TestBackend and resets Backend; then each test calls signedIn, which sets role and
 * company on the server record and in UserPrefs2 before any screen is built. Helpers turn
 * on-screen rows into strings: rows gives the brief's six cells, cards gives titled cards or
 * name=value rows, titles gives list titles, and drawn gives the text a chart paints. The list
 * readers idle the looper first so that pending loads have reached the views.
 */
package com.alderia.cn.activity;

import static com.alderia.cn.TestBackend.find;
import static com.alderia.cn.TestBackend.idle;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.fragment.home.MyFragment;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** The management row, the report screens and the article page, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row of a report on screen
public class ReportsTest {
    /**
     * Computed once when the class loads, in the yyyy-MM-dd form used as the date part of the
     * seeded timestamps.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
    private UserInfo.UserBean me;

    @Before
    public void setUp() {
        // The backend is started and then its data is reset, so each test's seeding begins from
        // what reset leaves.
        TestBackend.start();
        Backend.reset();
    }

    @Test
    public void theManageRowShowsForManagersOnlyAndItsRowsOpenTheirScreens() {
        // Role 1 must not see the management row; role 4, set next, must.
        signedIn(1, 0, "");
        assertEquals(View.GONE, myTab().findViewById(R.id.ll_manager).getVisibility());

        signedIn(4, 0, "");
        View my = myTab();
        // Clears what MainActivity started while being built, so the next started activity is one
        // that a row opens.
        shadowOf((Activity) my.getContext()).clearNextStartedActivities();
        assertEquals(View.GONE, my.findViewById(R.id.ll_boss).getVisibility()); // the boss is role 5
        my.findViewById(R.id.ll_manager).performClick();
        Activity manage = open((Activity) my.getContext(), ManageActivity.class);
        assertEquals("管理", text(manage, R.id.tv_title_bar));
        // Each pair is a row id and the screen its click must start.
        Object[][] rows = {{R.id.ll_issue, AddProjectActivity.class}, {R.id.ll_report, ReportActivity.class},
                {R.id.ll_belong, BelongToActivity.class}};
        for (Object[] row : rows) {
            manage.findViewById((Integer) row[0]).performClick();
            // Clicks are handled through the looper, so it is idled before the started activity is
            // read.
            idle();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        }
        manage.findViewById(R.id.ll_back).performClick();
        idle(); // ButterKnife takes the next click only after this
        assertTrue(manage.isFinishing());
    }

    @Test
    public void theReportTabsShowYesterdaysBriefTheTrendAndTilesThatOpenEachReport() {
        // Role 5 sees every report; yesterdaysActivity supplies the numbers below.
        signedIn(5, 0, "");
        yesterdaysActivity();
        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        ViewPager pager = (ViewPager) report.findViewById(R.id.viewPager);

        // 昨日简报: the total first, then each company; 1 registered, 1 updated of 3, 1 active, 12 reads
        RecyclerView brief = list(page(report, 0));
        TestBackend.await(() -> rows(brief).size() == 2);
        // 33.33% is 1 updated out of 3 users, rounded to two places.
        assertEquals(Arrays.asList("合计", "1", "1", "33.33%", "1", "12"), rows(brief).get(0));
        assertEquals("无归属", rows(brief).get(1).get(0));

        // 趋势: seven days up to yesterday, drawn on each chart
        TestBackend.await(() -> "合计".equals(text(page(report, 1), R.id.tv_name)));
        List<String> read = drawn(page(report, 1).findViewById(R.id.lc_read));
        LocalDate day = LocalDate.now().minusDays(1);
        // Chart labels are the month and the zero-padded day, for example 3.08 for March 8.
        assertTrue(read.contains(day.getMonthValue() + "." + String.format("%02d", day.getDayOfMonth())));
        assertTrue(read.containsAll(Arrays.asList("平台阅读量", "12")));

        // 详情: five tiles, each opening its report
        ((TabLayout) report.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView tiles = list(page(report, 2));
        Class<?>[] screens = {TaskReportListActivity.class, RegistReportActivity.class, UpdateReportActivity.class,
                ActiveReportActivity.class, ReadReportActivity.class};
        // Tile i must start screens[i], in the order the tiles are laid out.
        for (int i = 0; i < screens.length; i++) {
            tiles.getChildAt(i).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theReportsShowWhatTheServerCountedForTheManagersCompany() {
        signedIn(5, 0, "");
        yesterdaysActivity();
        // A c_t_id on user 13800000001 makes them an employee, so the employee line below shows 1
        // active of 1, 100.00%.
        Backend.store().find("users", "mobile", "13800000001").put("c_t_id", 7); // an employee

        RecyclerView active = list(Robolectric.setupActivity(ActiveReportActivity.class));
        TestBackend.await(() -> cards(active).size() == 4);
        // The 33.33% active rate is 1 active out of the 3 users; the employee and non-employee
        // lines split that same 1.
        assertEquals(Arrays.asList("四川公司", "当天活跃:活跃数=1,活跃率=33.33%,全省排名=1",
                "员工:活跃数=1,活跃率=100.00%", "非员工:活跃数=0,活跃率=0.00%"), cards(active));

        RecyclerView renew = list(Robolectric.setupActivity(UpdateReportActivity.class));
        TestBackend.await(() -> cards(renew).size() == 5);
        assertEquals("四川公司", cards(renew).get(0));
        assertEquals("当天更新:更新数=1,全省占比=100.00%", cards(renew).get(1));
        assertEquals("更新到达:更新数=1,更新率=33.33%,全省占比=100.00%,排名=1", cards(renew).get(2));

        RecyclerView regist = list(Robolectric.setupActivity(RegistReportActivity.class));
        TestBackend.await(() -> cards(regist).size() == 3);
        assertEquals(Arrays.asList("四川公司", "合计:新增数=1", "无归属:新增数=1"), cards(regist));
        RecyclerView reads = list(Robolectric.setupActivity(ReadReportActivity.class));
        TestBackend.await(() -> cards(reads).size() == 3);
        assertEquals("合计:阅读量=12", cards(reads).get(1));

        // the boss's day: today's registration (this user), sign-in and forward
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("user_id", me.getId());
        sign.put("sign_at", LocalDate.now() + " 08:00:00");
        Backend.store().add("registrations", sign);
        // Today's forward, together with the sign-in record above, feeds the boss report's today
        // counts.
        share("13800000001", 201, LocalDate.now().toString(), 0);
        RecyclerView boss = list(Robolectric.setupActivity(BossReportActivity.class));
        // The boss report shows 23 rows; containsAll checks only some of them.
        TestBackend.await(() -> cards(boss).size() == 23);
        assertTrue(cards(boss).containsAll(Arrays.asList("平台累计注册=3", "今日新增注册=1", "今日无归属新增=1",
                "今日签到数=1", "今日签到占比=33.33%", "累计更新人数=1", "安卓更新人数=1", "今日活跃用户数=1")));
    }

    @Test
    public void aBranchManagerSeesOnlyTheBranchWithoutTheProvinceRankAndOthersAreRefused() {
        signedIn(4, 11, "成都分公司");
        yesterdaysActivity(); // by a user outside the branch
        RecyclerView active = list(Robolectric.setupActivity(ActiveReportActivity.class));
        TestBackend.await(() -> cards(active).size() == 4);
        assertEquals("成都分公司", cards(active).get(0));
        // The only activity seeded was outside branch 11, so the count is 0; unlike the company
        // view, this card carries no province rank.
        assertEquals("当天活跃:活跃数=0,活跃率=0.00%", cards(active).get(1));

        signedIn(1, 11, "成都分公司");
        // Toasts are reset so that an earlier one can't satisfy the wait below.
        ShadowToast.reset();
        Activity refused = Robolectric.setupActivity(UpdateReportActivity.class);
        TestBackend.await(() -> "无权查看报表".equals(ShadowToast.getTextOfLatestToast()));
        // A refused user gets the toast and an empty list.
        assertEquals(0, cards(list(refused)).size());
    }

    @Test
    public void theTaskAnalysisListPagesAndARowOpensItsReport() {
        signedIn(5, 0, "");
        List<Map<String, Object>> ads = Backend.store().list("task_ads");
        // The ads are replaced with twelve that end on days 01 to 12 of one month, so sorting by
        // end date puts 任务12 first.
        ads.clear();
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", i);
            ad.put("name", "任务" + i);
            ad.put("ad_type", "普通");
            ad.put("price", "50");
            ad.put("currency", "金币");
            // Only ad 12 has completions: 3 of them at 50 gold each.
            ad.put("done_count", i == 12 ? 3 : 0);
            ad.put("end_at", "2030-01-" + String.format("%02d", i) + " 18:30:00");
            ads.add(ad);
        }
        // Ten reads of ad 12 yesterday feed the report's read count and per-read cost.
        share("13800000002", 12, YESTERDAY, 10);
        TaskReportListActivity list = Robolectric.setupActivity(TaskReportListActivity.class);
        RecyclerView rows = list(list);
        TestBackend.await(() -> titles(rows).size() == 12); // the second page loads as the footer shows
        assertEquals("任务12", titles(rows).get(0)); // the latest end first
        assertEquals("任务1", titles(rows).get(11));

        rows.getChildAt(0).performClick();
        Activity task = open(list, TaskReportActivity.class);
        assertEquals("任务12", text(task, R.id.tv_title_bar));
        assertEquals("2030年01月12日  18:30", text(task, R.id.tv_time));
        assertEquals("无", text(task, R.id.tv_dxyq));
        assertEquals("3次", text(task, R.id.tv_rwwcsl));
        assertEquals("1.50元", text(task, R.id.tv_sjfscb)); // 3 x 50 gold
        assertEquals("10次", text(task, R.id.tv_scydl));
        // 0.15 is the 1.50 spent spread over the 10 reads.
        assertEquals("0.15元", text(task, R.id.tv_scydcb));
        assertEquals("350次", text(task, R.id.tv_ggbgl)); // the forwarder's 350 Weibo fans
    }

    @Test
    public void theArticlePageShowsTheParsedBodyAndTheTemplateGoesBack() {
        Activity article = Robolectric.setupActivity(AddProjectActivity.class);
        ProgressWebView web = (ProgressWebView) article.findViewById(R.id.webView);
        android.webkit.WebView shown = (android.webkit.WebView) web.getView();
        // The page loads HTML with a base URL once the article arrives; the wait polls until that
        // has happened.
        TestBackend.await(() -> shadowOf(shown).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(shown).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("本周起，转发任务可在任务大厅领取"));
        assertTrue(html.contains("src=\"http://image.app.example/articles/project.png\""));
        assertFalse(html.contains("扫一扫")); // outside the article's body

        Activity abc = Robolectric.setupActivity(ABCActivity.class);
        assertEquals("模板", text(abc, R.id.tv_title_bar));
        abc.findViewById(R.id.ll_back).performClick();
        idle();
        assertTrue(abc.isFinishing());
    }

    /** A new user signed in with this role and second-level company, on the server and in the app. */
    private void signedIn(int role, int branch, String branchName) {
        // Role and company name go both on the server record and on the local user saved to
        // UserPrefs2; branch id and branch name go only to the server record.
        me = TestBackend.signedIn();
        Map<String, Object> stored = TestBackend.stored();
        stored.put("role", role);
        stored.put("c_s_id", branch);
        stored.put("c_s_name", branchName);
        stored.put("c_f_name", "四川公司");
        me.setRole(role);
        me.setC_f_name("四川公司");
        UserPrefs2.saveUser(me);
    }

    /** Yesterday user 13800000001 registered, updated and forwarded a task that was read 12 times. */
    private static void yesterdaysActivity() {
        // The creation and last-login times dated yesterday, plus a forward of ad 201 with 12
        // reads, give the brief its 1 registered, 1 active and 12 reads.
        Map<String, Object> user = Backend.store().find("users", "mobile", "13800000001");
        user.put("created_at", YESTERDAY + " 09:00:00");
        user.put("last_login_ip", "1.0");
        user.put("last_login_time", YESTERDAY + " 09:00:00");
        share("13800000001", 201, YESTERDAY, 12);
    }

    private static void share(String mobile, int ad, String day, int reads) {
        // Adds one Weibo forward of the ad by this mobile at 10:00 on the given day, with the
        // reads stored as its amount.
        Map<String, Object> mission = new LinkedHashMap<>();
        mission.put("mobile", mobile);
        mission.put("ad_id", ad);
        mission.put("media", "weibo");
        mission.put("created_at", day + " 10:00:00");
        mission.put("amount", reads);
        Backend.store().add("task_missions", mission);
    }

    private static View myTab() {
        // MainActivity is built fresh on each call so the role saved by the latest signedIn
        // applies; tab 2 shows MyFragment in realtabcontent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        return ((MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)).getView();
    }

    private static View page(ReportActivity report, int index) {
        ViewPager pager = (ViewPager) report.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView list(Activity screen) {
        return list(screen.findViewById(R.id.recyclerView));
    }

    private static RecyclerView list(View parent) {
        return find(parent, RecyclerView.class);
    }

    /** The brief's data rows, each as its six cells. */
    private static List<List<String>> rows(RecyclerView list) {
        idle();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without tv_reg_sum are not data rows and are skipped.
            if (row.findViewById(R.id.tv_reg_sum) == null) continue;
            List<String> cells = new ArrayList<>();
            for (int id : new int[]{R.id.tv_name, R.id.tv_reg_sum, R.id.tv_update_sum, R.id.tv_update_rate,
                    R.id.tv_active_sum, R.id.tv_read_sum}) {
                cells.add(text(row, id));
            }
            rows.add(cells);
        }
        return rows;
    }

    /** A report's header and cards as "title:name=value,...", or a row as "name=value". */
    private static List<String> cards(RecyclerView list) {
        idle();
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Cards with an ll_content group become "title:name=value,..."; other rows become
            // "name=value" from tv_name and tv_content, or the view's own text when there is no
            // tv_content.
            ViewGroup content = (ViewGroup) card.findViewById(R.id.ll_content);
            if (content == null) {
                TextView value = (TextView) card.findViewById(R.id.tv_content);
                cards.add(value == null ? ((TextView) card).getText().toString() : text(card, R.id.tv_name) + "=" + value.getText());
                continue;
            }
            StringBuilder line = new StringBuilder(text(card, R.id.tv_title)).append(':');
            for (int j = 0; j < content.getChildCount(); j++) {
                // The comma goes before every pair except the first.
                line.append(j == 0 ? "" : ",").append(text(content.getChildAt(j), R.id.tv_name))
                        .append('=').append(text(content.getChildAt(j), R.id.tv_content));
            }
            cards.add(line.toString());
        }
        return cards;
    }

    private static List<String> titles(RecyclerView list) {
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without tv_title, such as a footer, are left out, so the count covers only
            // loaded items.
            if (title != null) titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }

    /** The texts a view draws. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        // The canvas records every drawText call instead of drawing; width and height of at least
        // 1 keep createBitmap from rejecting a view that has not been laid out.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

}
