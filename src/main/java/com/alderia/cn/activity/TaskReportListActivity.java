/*
 * Lists recent task reports in a one-column recycler with swipe-to-refresh and load-more paging,
 * and opens TaskReportActivity for a tapped report. A refresh resets offset to zero and bumps
 * refreshCount, while showing the load-more footer increments offset. Both then call loadReports,
 * which fetches that page and appends it, clearing the list first when the page is zero. A
 * response is dropped if refreshCount has changed since its request was sent, so a late page from
 * before a refresh cannot mix into the new list.
 */
package com.alderia.cn.activity;

import android.content.Intent;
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
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.adapter.AnalysisReportAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.AnalysisReport;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class TaskReportListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private AnalysisReportAdapter adapter;

    /**
     * Page index sent as the offset query parameter: 0 is the first page, and each load-more
     * raises it by one.
     */
    private int offset;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "近期任务");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "近期任务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_report);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("任务执行情况");

        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(
                new GridLayoutManager(this, 1)
        );
        // Adds transparent 5dp gaps between items, with no left or right inset.
        DividerDecoration divider = new DividerDecoration(
                Color.TRANSPARENT,
                JUtils.dip2px(5),
                0,
                0
        );
        recyclerView.addItemDecoration(divider);
        adapter = new AnalysisReportAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                refreshCount++;
                loadReports();
            }
        });

        // After stopMore, the adapter shows this no-more footer instead of asking for another
        // page.
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // Raised before the request so that loadReports asks for the next page; after the
                // first load at offset 0, the first footer shown requests offset 1.
                ++offset;
                loadReports();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // Shows the refresh spinner and, because the second argument is true, also calls the
        // refresh listener, which loads the first page.
        recyclerView.setRefreshing(true, true);
    }

    private void loadReports() {
        // Both values are captured when the request is made, because offset and refreshCount can
        // change before the response arrives.
        final int page = offset;
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .addHeader("Authorization", UserPrefs2.getToken())
                .url("https://www.taskapp.example/api/v4/reports/analysis.json?offset=" + offset)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        // A refresh since this request was sent makes its result stale, so it is
                        // ignored; the check comes after super.handleResponse, so that call still
                        // runs.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        AnalysisReport bean = null;
                        // A parse failure is only logged: bean stays null, and the list is left
                        // unchanged.
                        try {
                            bean = JSON.parseObject(response, AnalysisReport.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (bean != null) {
                            List<AnalysisReport.AnalysisBean> analysis
                                    = bean.getAnalysis();
                            if (analysis != null) {
                                // An empty page ends paging. Clearing only for page 0 makes a
                                // refresh replace the list, while later pages append to it.
                                if (analysis.size() == 0) adapter.stopMore();
                                if (page == 0) adapter.clear();
                                adapter.addAll(analysis);
                            }
                        }

                        // Reached even when parsing failed, so an empty adapter always ends in the
                        // empty view.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // Routes the raw callback through handleResponse, which treats the payload
                        // as the response string.
                        handleResponse((String) o, i);
                    }
                });
    }

    @OnClick({R.id.ll_back})
    void back(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Passes the clicked report to TaskReportActivity under the same key that activity reads back.
     */
    @Override
    public void onItemClick(int position) {
        AnalysisReport.AnalysisBean bean = adapter.getItem(position);
        Intent intent = new Intent(this, TaskReportActivity.class);
        intent.putExtra("key", bean);
        startActivity(intent);
    }
}
