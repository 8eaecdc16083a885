/*
 * Exercises the news screens against the server, which is reset to its seed data before each test
 * and has a signed-in user. The first test follows InformationActivity's list through paging,
 * reaching the end, and refreshing on resume. It then opens a post in InfomationDetailsActivity to
 * like and unlike it, checking the server's liked_by list each time. The second test opens a
 * post's detail directly and shares it with storage removed and then mounted, checking the saved
 * image file and the server's tweets count. Helpers read the store, and settle lets the main
 * looper run for 100 ms so RecyclerView lays out rows before they are read.
 */
package com.alderia.cn.news;

import static com.alderia.cn.TestBackend.await;
import static com.alderia.cn.TestBackend.find;
import static com.alderia.cn.TestBackend.open;
import static com.alderia.cn.TestBackend.shown;
import static com.alderia.cn.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.TestBackend;
import com.alderia.cn.activity.InfomationDetailsActivity;
import com.alderia.cn.activity.InformationActivity;
import com.alderia.cn.model.Post;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.widget.ProgressWebView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

/** News: the post list, a post's detail with like/unlike, and sharing a post. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The signed-in account; its id must appear in the post's liked_by list after a like.
     */
    private UserInfo.UserBean user;

    @Before
    public void setUp() {
        TestBackend.start();
        // The reset makes the post count, like lists and tweet counts start from the seed in every
        // test, which the fixed numbers below depend on.
        Backend.reset();
        user = TestBackend.signedIn();
    }

    @Test
    public void listPagesByOffsetAndRefreshesAndAPostIsLikedAndUnliked() {
        ActivityController<InformationActivity> controller = Robolectric.buildActivity(InformationActivity.class).setup();
        final RecyclerView list = find(controller.get().getWindow().getDecorView(), RecyclerView.class);
        // The first page of the seed holds ten posts.
        await(() -> count(list) == 10);
        assertEquals("新手指南：三步完成第一个转发任务", rowText(list, 0, R.id.tv_title));
        // The first post starts with two likes in the seed; after this user's like, liked_by grows
        // to 3.
        assertEquals("2", rowText(list, 0, R.id.tv_dz_num));
        // scrolling to the end loads the next page (offset 1: the last 2 posts), then an empty one
        scrollToEnd(list);
        // Ten from the first page plus the last two posts makes 12.
        await(() -> count(list) == 12);
        // The next page comes back empty, so the end text shows and the count stays at 12.
        scrollToEnd(list);
        await(() -> shown(list, "没有更多了") != null);
        assertEquals(12, count(list));

        // coming back to the screen refreshes from the first page
        Map<String, Object> fresh = new LinkedHashMap<>();
        // The new post is inserted at index 0 so that it heads the first page on refresh.
        fresh.put("id", 13);
        fresh.put("title", "刚刚发布的资讯");
        fresh.put("link", "https://www.taskapp.example/posts/13.html");
        Backend.store().list("posts").add(0, fresh);
        // Pausing and resuming triggers the reload. The wait checks the adapter's first item,
        // because its row view may not be laid out yet.
        controller.pause().resume();
        await(() -> "刚刚发布的资讯".equals(((Post.PostsBean) adapter(list).getItem(0)).getTitle()));
        // The list is still scrolled to the end, so it goes back to the top before row 0 is read.
        list.scrollToPosition(0);
        assertEquals("刚刚发布的资讯", rowText(list, 0, R.id.tv_title));

        // a post opens its detail by id
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // open returns the detail activity that the list's click started.
        final Activity detail = open(controller.get(), InfomationDetailsActivity.class);
        assertEquals(12, detail.getIntent().getIntExtra("id", 0));
        final TextView like = detail.findViewById(R.id.tv_dz);
        // The title bar fills in only once the detail request has answered, hence the wait.
        await(() -> "新手指南：三步完成第一个转发任务".equals(text(detail, R.id.tv_title_bar)));
        assertEquals("https://www.taskapp.example/posts/12.html", ((ProgressWebView) detail.findViewById(R.id.webView)).getUrl());
        assertEquals("点赞", like.getText().toString());
        detail.findViewById(R.id.ll_dz).performClick();
        await(() -> "取消".equals(like.getText().toString()));
        assertTrue(likedBy(12).contains(user.getId()));
        // Two seed likes plus this user gives 3.
        assertEquals(3, likedBy(12).size());
        // Idling before the second click lets the first click's pending work finish, so the two
        // toggles do not overlap.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.ll_dz).performClick();
        await(() -> "点赞".equals(like.getText().toString()));
        // Unliking removes only this user, which brings the count back to the seed's 2.
        assertEquals(2, likedBy(12).size());
    }

    @Test
    public void sharingAPostDownloadsItsImageOnceAndTheServerCountsEachShare() {
        // The detail reads the post id from the "id" extra.
        Intent intent = new Intent().putExtra("id", 5);
        final Activity detail = Robolectric.buildActivity(InfomationDetailsActivity.class,
                intent.setClassName("com.alderia.cn", InfomationDetailsActivity.class.getName())).setup().get();
        await(() -> "网红等级怎么升".equals(text(detail, R.id.tv_title_bar)));
        // Baseline count of the post's shares, read before any share is made.
        int tweets = tweets(5);

        // without external storage there is nowhere to keep the image: nothing is shared
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        detail.findViewById(R.id.ll_share).performClick();
        // The toast is checked right after the click without idling, so the storage check runs on
        // the click itself.
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Weibo: the image is fetched first, the share is counted when the platform reports it done
        detail.findViewById(R.id.ll_share).performClick();
        // The sheet is identified by its Weibo option, so any earlier dialog does not satisfy the
        // wait.
        await(() -> sheetShown());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_sinaweibo).performClick();
        // Picking a platform dismisses the sheet.
        assertTrue(!sheet.isShowing());
        // The server counts one share once the platform reports it done.
        await(() -> tweets(5) == tweets + 1);
        // The image is saved under external storage as jwbc/image/infomation followed by the post
        // id and ".jpg", so post 5 gives infomation5.jpg.
        File image = new File(Environment.getExternalStorageDirectory(), "jwbc/image/infomation5.jpg");
        assertTrue(image.length() > 0);

        // WeChat Moments: the saved image is reused and the share is counted at once
        shadowOf(Looper.getMainLooper()).idle();
        // The image is already saved, so this click shows a new sheet at once and no wait is
        // needed.
        detail.findViewById(R.id.ll_share).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != sheet && again.isShowing());
        again.findViewById(R.id.ll_wechatmoments).performClick();
        // The second share makes the count baseline + 2.
        await(() -> tweets(5) == tweets + 2);
    }

    /**
     * True only while a showing dialog contains the Weibo option, which marks it as the share
     * sheet.
     */
    private static boolean sheetShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ll_sinaweibo) != null;
    }

    private static int tweets(int id) {
        return ((Number) Backend.store().find("posts", "id", id).get("tweets")).intValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> likedBy(int id) {
        // Copied so each check works on a snapshot rather than the store's live list.
        return new ArrayList<>((List<Object>) Backend.store().find("posts", "id", id).get("liked_by"));
    }

    private static void settle() {
        // Runs queued main-looper work for 100 ms, enough for layout passes and load-more
        // callbacks to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position, footer included, is what prompts the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    private static RecyclerArrayAdapter<?> adapter(RecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    /**
     * getCount counts only the adapter's data items, while getItemCount also counts header and
     * footer rows.
     */
    private static int count(RecyclerView list) {
        return adapter(list).getCount();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null while the row at that position is not laid out.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
