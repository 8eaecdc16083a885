/*
 * Paged notice list. Pull-to-refresh sets page to 0, bumps refreshCount and loads, and showing the
 * load-more footer bumps page and loads. Each request sends page as offset together with the
 * stored token. The response is parsed into Messages. A refresh page replaces the list, an empty
 * page ends paging, and an empty list shows the empty view. onResume starts a refresh every time,
 * and responses to requests sent before the latest refresh are dropped.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.adapter.MessageAdapter;
import com.alderia.cn.model.Messages;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.util.UserPrefs2;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 我的消息：分页的通知列表，点开一条进入 NoticeDetailActivity；读过的消息回到列表时不再标新
 */
public class NoticeActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    private EasyRecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * 作为 offset 发送的页码，0 表示刷新
     */
    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(R.string.notice_title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        // A single span, so the grid is laid out as a one-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Each row is followed by a transparent gap 1 dp high.
        recyclerView.addItemDecoration(new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(1), 0, 0));
        adapter = new MessageAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset before the request is built, since loadNotices reads it when
                // building the URL.
                page = 0;
                refreshCount++;
                loadNotices();
            }
        });
        // The more footer calls onMoreShow when it appears. stopMore swaps it for the no-more
        // footer.
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // page is advanced before the request. For example, right after a refresh at 0,
                // the first footer shows and requests offset 1.
                page++;
                loadNotices();
            }

            @Override
            public void onMoreClick() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "我的消息");
        // 每次回到列表都从第一页重新拉取，刚读过的消息随之去掉“新”标记
        recyclerView.setRefreshing(true, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的消息");
    }

    private void loadNotices() {
        // Snapshot of the refresh count at send time, compared when the answer comes back.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .url("https://www.taskhall.example/api/v4/notices.json?offset=" + page)
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        // Example: a request sent while refreshCount was 1 returns after a
                        // pull-to-refresh has made it 2, so it is ignored and cannot add rows to
                        // the fresh list.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        Messages messages = null;
                        try {
                            messages = JSON.parseObject(response, Messages.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (messages != null) {
                            List<Messages.UsernoticesBean> notices = messages.getUsernotices();
                            if (notices != null) {
                                // An empty page ends paging. The empty list is still passed to
                                // addAll below.
                                if (notices.size() == 0) {
                                    adapter.stopMore();
                                }
                                // The check uses the current page, so a refresh's first page
                                // clears the old rows before its own are added.
                                if (page == 0) {
                                    adapter.clear();
                                }
                                adapter.addAll(notices);
                            }
                        }
                        // The empty view also appears when parsing fails or usernotices is null
                        // and no rows were loaded before.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // Opens a notice only for a non-negative position while the adapter holds items.
        if (position > -1 && adapter.getCount() > 0) {
            Intent intent = new Intent(this, NoticeDetailActivity.class);
            // Only the notice id is passed, under HALL_NOTICE_KEY.
            intent.putExtra(Constants.HALL_NOTICE_KEY, adapter.getItem(position).getId());
            startActivity(intent);
        }
    }
}
