/*
 * Lists the user's gold income records in a single-column list, fetched page by page from the
 * backend with the stored token as Authorization. A pull to refresh resets page to 0 and bumps
 * refreshCount; reaching the load-more footer bumps page. Each request records the page and
 * refreshCount it was sent with. Its response is dropped if a refresh has happened since, so late
 * answers cannot mix into the new list.
 */
package com.alderia.cn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.adapter.GoldAdapter;
import com.alderia.cn.model.InCome;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs2;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class GoldActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private GoldAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "金币收益记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "金币收益记录");
    }

    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("金币收益记录");
        // A GridLayoutManager with one span lays items out as a plain vertical list; the divider
        // adds a transparent 5 dp gap between them.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(5), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new GoldAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                refreshCount++;
                loadGolds();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                loadGolds();
            }

            @Override
            public void onMoreClick() {
            }
        });
        // Shows the spinner and, through the second argument, also calls the refresh listener,
        // which loads page 0 as the first fetch.
        recyclerView.setRefreshing(true, true);
    }

    private void loadGolds() {
        // Captured now, so a page change while this request is out does not change whether its
        // response replaces the list.
        final int requestPage = page;
        String url = "https://www.app-backend.example/api/v5/users/" + UserPrefs2.getMobile() + "/golds.json?offset=" + requestPage;
        String token = UserPrefs2.getToken();
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // Example: refreshCount is 1 while page 2 is loading. A pull to refresh
                        // makes it 2, so the page-2 response sees 1 != 2 and returns before
                        // touching the adapter.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        InCome inCome;
                        try {
                            inCome = JSON.parseObject(response, InCome.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                            inCome = null;
                        }
                        if (inCome != null) {
                            List<InCome.WagesBean> golds = inCome.getGolds();
                            if (golds != null) {
                                // An empty page ends paging, and the footer switches to the
                                // no-more view.
                                if (golds.size() == 0) {
                                    adapter.stopMore();
                                }
                                // Only a page-0 response replaces the list; later pages append.
                                if (requestPage == 0) {
                                    adapter.clear();
                                }
                                adapter.addAll(golds);
                            }
                        }
                        // Reached also when parsing failed or the golds list was null, so an empty
                        // result or an error both leave the empty view if nothing is loaded.
                        if (adapter.getCount() == 0){
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    void click() {
        finish();
    }
}
