/*
 * Opens the web screens and two static ones and checks their titles, URLs and contents. The banner
 * page gets its BannersBean in the intent. Pushed messages reach the app as
 * MESSAGE_RECEIVED_ACTION broadcasts, and the extras JSON picks the screen: a url opens
 * BannerInfoActivity_Push, and an id opens NoticeDetailActivity. The server is started, reset and
 * signed in only before the id broadcast, whose notice title comes from the server. The second
 * test covers the FAQ page, the screenshot example's button that starts WeChat's launcher, and the
 * level screen's figures, which are derived from a stored user's actives.
 */
package com.alderia.cn.news;

import static com.alderia.cn.TestBackend.await;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.activity.AFQActivity;
import com.alderia.cn.activity.BannerInfoActivity;
import com.alderia.cn.activity.BannerInfoActivity_Push;
import com.alderia.cn.activity.ExplainActivity;
import com.alderia.cn.activity.NoticeDetailActivity;
import com.alderia.cn.activity.ShowImageActivity;
import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.widget.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** The web pages (banner, pushed notice, FAQ) and the static screens (screenshot example, level). */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void aBannersPageAndAPushedNoticesPageOpenWithTheirTitles() {
        // The banner is built locally and handed to the page as an extra, so no request is
        // involved.
        BannerInfo.BannersBean banner = new BannerInfo.BannersBean();
        banner.setName("五一转发活动");
        banner.setLink("https://www.taskhall.example/activities/51.html");
        Activity page = Robolectric.buildActivity(BannerInfoActivity.class,
                new Intent().putExtra(Constants.HALL_BANNER_KEY, banner)).setup().get();
        assertPage(page, "五一转发活动", "https://www.taskhall.example/activities/51.html");

        // a pushed message with a url opens it under the notice title
        Application app = RuntimeEnvironment.getApplication();
        // The message text is set, but the page that opens shows its fixed notice title rather
        // than this text.
        app.sendBroadcast(new Intent(Constants.MESSAGE_RECEIVED_ACTION)
                .putExtra(Constants.KEY_MESSAGE, "系统维护通知")
                .putExtra(Constants.KEY_EXTRAS, "{\"url\":\"https://www.taskhall.example/notices/9.html\"}"));
        // Idling lets the receiver run and start its activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver only records the started intent, and the page is then built from it.
        Intent pushed = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerInfoActivity_Push.class.getName(), pushed.getComponent().getClassName());
        assertPage(Robolectric.buildActivity(BannerInfoActivity_Push.class, pushed).setup().get(),
                "公告详情", "https://www.taskhall.example/notices/9.html");

        // one with a notice id opens that notice
        TestBackend.start();
        Backend.reset();
        TestBackend.signedIn();
        app.sendBroadcast(new Intent(Constants.MESSAGE_RECEIVED_ACTION)
                .putExtra(Constants.KEY_EXTRAS, "{\"id\":\"2\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, notice).setup().get();
        // The title is notice 2's title from the seed, loaded from the server.
        await(() -> "金币商城新品上架".equals(title(detail)));
    }

    @Test
    public void theFaqTheScreenshotExampleAndTheLevelShow() {
        assertPage(Robolectric.buildActivity(AFQActivity.class).setup().get(),
                "常见问题及解答", "https://www.app-host.example/faq");

        Activity example = Robolectric.buildActivity(ShowImageActivity.class).setup().get();
        assertEquals("微信截图示例", title(example));
        TestBackend.click(example, R.id.btn_jt);
        Intent wechat = shadowOf(example).getNextStartedActivity();
        // The button starts WeChat's launcher activity through an explicit component.
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());

        // level = actives / 50, the bar shows the rest of 50
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setName("李明");
        // With 137 actives: 137 / 50 = 2 gives LV2 now and LV3 next, and 137 % 50 = 37 is the
        // bar's progress out of 50.
        user.setActives(137);
        // Saved before the screen is built, so it is in the prefs when the level screen reads the
        // user.
        UserPrefs2.saveUser(user);
        Activity level = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        assertEquals("网红值/网红等级", title(level));
        assertEquals("李明", text(level, R.id.tv_name));
        assertEquals("LV2", text(level, R.id.tv_level_now));
        assertEquals("LV3", text(level, R.id.tv_level_new));
        NumberProgressBar bar = level.findViewById(R.id.number_progress_bar);
        assertEquals(37, bar.getProgress());
        assertEquals(50, bar.getMax());
    }

    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, title(page));
        // Each web page is checked by the URL its ProgressWebView reports.
        assertEquals(url, ((ProgressWebView) page.findViewById(R.id.webView)).getUrl());
    }

    private static String title(Activity activity) {
        return text(activity, R.id.tv_title_bar);
    }
}
