/*
 * Checks the notice list, a notice's detail and the unread count against the server, using one
 * notice for the user added on top of the seeded ones. The badge helper asks the server's badge
 * path with the stored token and reads the number under "success", so the count can be compared
 * before and after reading. The list shows four rows, and clicking row 1 captures the intent for
 * NoticeDetailActivity, which is then built from that intent. Opening the detail marks the notice
 * read, and resuming the list hides its new mark while the unopened own notice keeps its mark.
 */
package com.alderia.cn.news;

import static com.alderia.cn.TestBackend.await;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.activity.NoticeActivity;
import com.alderia.cn.activity.NoticeDetailActivity;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.widget.ProgressWebView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Backend;

/** Notices: the user's list, a notice's detail, and the new mark and home badge clearing after reading. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void readingANoticeClearsItsNewMarkAndLowersTheBadge() {
        TestBackend.start();
        Backend.reset();
        UserInfo.UserBean user = TestBackend.signedIn();
        Map<String, Object> own = new LinkedHashMap<>();
        own.put("id", 5);
        // user_id ties the notice to this user, and an empty read_by list leaves it unread.
        own.put("user_id", user.getId());
        // reference_type decides the row's heading: this row shows the personal heading, while the
        // seeded row below it shows the general notice heading.
        own.put("reference_type", "Apprise");
        own.put("title", "您的提现已到账");
        own.put("body", "<p>提现 10.00 元已到账。</p>");
        own.put("pull_at", "2024-05-07 12:00:00");
        own.put("read_by", new ArrayList<Object>());
        // Inserted at index 0 so that it becomes row 0 of the list.
        Backend.store().list("notices").add(0, own);
        // the user's own notice and the three to everyone, none read yet
        assertEquals(4, badge());

        ActivityController<NoticeActivity> controller = Robolectric.buildActivity(NoticeActivity.class).setup();
        final RecyclerView list = TestBackend.find(controller.get().getWindow().getDecorView(), RecyclerView.class);
        await(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 4);
        // Lets the list lay out its rows so the row views below are not null.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View mine = row(list, 0);
        assertEquals("个人消息", text(mine, R.id.tv_title));
        assertEquals("您的提现已到账", text(mine, R.id.tv_content));
        // The row shows only the date part of pull_at, without the time.
        assertEquals("2024-05-07", text(mine, R.id.tv_time));
        assertEquals("通知", text(row(list, 1), R.id.tv_title));
        // A notice nobody has read yet shows the new mark.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_new).getVisibility());

        row(list, 1).performClick();
        Intent opened = TestBackend.next(controller.get(), NoticeDetailActivity.class);
        // Row 1 is notice 3, and the list passes its id under HALL_NOTICE_KEY.
        assertEquals(3, opened.getIntExtra(Constants.HALL_NOTICE_KEY, 0));
        // The list is paused here so that the resume later makes it reload.
        controller.pause();
        // Robolectric does not start the next activity itself, so the detail is built from the
        // captured intent.
        final Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        await(() -> "五一活动奖励已发放".equals(text(detail, R.id.tv_title_bar)));
        ProgressWebView page = detail.findViewById(R.id.noticeWebView);
        // The notice body is loaded as data with loadDataWithBaseURL rather than from a URL.
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).getLastLoadDataWithBaseURL().data
                .contains("活动奖励已全部发放"));
        // Opening the detail marked the notice read, so the badge drops from 4 to 3.
        assertEquals(3, badge());

        // back on the list it is read: no new mark
        controller.resume();
        // Waits both for row 1 to be laid out again and for its mark to be hidden.
        await(() -> row(list, 1) != null && row(list, 1).findViewById(R.id.iv_new).getVisibility() == View.GONE);
        // The user's own notice was never opened and keeps its mark.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_new).getVisibility());
    }

    /** The home tab's badge: the number of unread notices the server counts for this user. */
    private static int badge() {
        // httpGet returns the body, so the listener does nothing.
        String answer = HttpConnectionUtils.getInstance().httpGet(
                "https://www.taskhall.example/api/v4/notices/badge.json", UserPrefs2.getToken(), (result, code) -> { });
        // getIntValue gives 0 if "success" is absent.
        return JSON.parseObject(answer).getIntValue("success");
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position has no laid-out row.
        return holder == null ? null : holder.itemView;
    }
}
