/*
 * Shows the user's gold conversion records as a paged list. Pull-to-refresh sets offset to 0 and
 * increments refreshCount, and reaching the "more" footer increments offset. Both then call
 * loadConversions, which GETs records for the stored mobile number with the token. A response sent
 * before the latest refresh is dropped. At offset 0 the list is cleared before rows are added, an
 * empty page stops further paging, and an empty adapter shows the empty view.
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
import com.alderia.cn.adapter.ConversionsAdapter;
import com.alderia.cn.model.Conversion;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs2;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ConversionBillActivity extends BaseActivity {
    /**
     * Increases by one for each "more" request and returns to 0 on refresh; it is sent as the
     * offset query parameter.
     */
    private int offset;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;
    private ConversionsAdapter adapter;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "金币兑换记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "金币兑换记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("金币兑换记录");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        DividerDecoration itemDecoration = new DividerDecoration(Color
                .TRANSPARENT, JUtils.dip2px(5), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ConversionsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset is reset and the counter incremented before loading, so a page request
                // still in flight is ignored when it returns.
                offset = 0;
                refreshCount++;
                loadConversions();
            }
        });

        // Footer layouts for "no more" and "loading more". onMoreShow runs when the "more" footer
        // is shown.
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                offset++;
                loadConversions();
            }

            @Override
            public void onMoreClick() {
            }
        });

        // Starts the first load by showing the refresh indicator and running the refresh listener,
        // so the first request uses offset 0 and refreshCount 1.
        recyclerView.setRefreshing(true, true);
    }

    private void loadConversions() {
        String url = "https://www.app-server.example/api/v5/users/" + UserPrefs2.getMobile() +
                "/conversions.json?offset=" + offset;
        String token = UserPrefs2.getToken();
        // Captures the counter at send time. onSuccess compares it with the field when the
        // response arrives.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // For example, a page request sent with count 1 returns after a refresh
                        // has raised the count to 2, so it is dropped without touching the
                        // adapter.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        Conversion conversion = null;
                        try {
                            conversion = JSON.parseObject(response, Conversion.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (conversion != null) {
                            List<Conversion.ConversionsBean> conversionsBeanList =
                                    conversion.getConversions();
                            if (conversionsBeanList != null) {
                                // An empty page ends paging. Its empty list is still passed to
                                // addAll, which adds nothing.
                                if (conversionsBeanList.size() == 0) {
                                    adapter.stopMore();
                                }
                                // Reads the field as it is when the response arrives, not the
                                // value used when the request was built.
                                if (offset == 0) {
                                    adapter.clear();
                                }
                                adapter.addAll(conversionsBeanList);
                            }
                        }
                        // Also reached when parsing fails or the list is null, so a first load
                        // that fails in either way shows the empty view.
                        if (adapter.getCount() == 0) {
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
