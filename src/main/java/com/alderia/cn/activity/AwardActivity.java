/*
 * Shows a paged list of award records fetched from a JSON endpoint, with pull-to-refresh and a
 * load-more footer. Both gestures funnel into loadAwards, which sends the current page as the
 * offset and handles the reply in parseResponse. Refresh resets page to 0 and bumps refreshCount,
 * and replies tagged with an older refreshCount are discarded. A reply for page 0 replaces the
 * list, later pages append, an empty page stops the footer, and an empty adapter shows the empty
 * view.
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
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.adapter.AwardAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Award;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class AwardActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    private AwardAdapter adapter;
    /**
     * Offset sent with each request: reset to 0 by refresh and incremented before each load-more
     * request; parseResponse reads it when the reply arrives to decide whether to clear.
     */
    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "邀请记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "邀请记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("邀请记录");

        // A single span makes the grid behave as a one-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // A transparent 5dp divider acts only as vertical spacing between rows.
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(5.0F), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new AwardAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Any reply still in flight from before this point carries the old count and will
                // be dropped.
                refreshCount++;
                loadAwards();
            }
        });

        adapter.setNoMore(R.layout.view_nomore);
        // Each time the footer is shown, the next offset is requested, so page goes 0, 1, 2 as the
        // user scrolls.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                loadAwards();
            }

            @Override
            public void onMoreClick() {
            }
        });

        // Shows the spinner and, through the second argument, fires the refresh listener, so the
        // first page loads through the same path as a pull.
        recyclerView.setRefreshing(true, true);
    }

    private void loadAwards(){
        String url = "https://www.app.example/api/v5/users/awards.json?offset=" + page;
        String token = UserPrefs2.getToken();
        // Snapshot taken when the request is sent and compared against the live field when the
        // reply arrives.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback delivers the body as an Object; it is treated as the raw
                        // JSON string.
                        parseResponse((String) response, id);
                    }

                    @Override
                    public void parseResponse(String response, int id) {
                        super.parseResponse(response, id);
                        // Example: a refresh issued while an offset-2 request is pending raises
                        // refreshCount from 0 to 1, so the offset-2 reply, tagged 0, returns here
                        // and cannot append to the refreshed list.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        Award award;
                        try {
                            award = JSON.parseObject(response, Award.class);
                        } catch (Exception e) {
                            award = null;
                            Logger.d(e.toString());
                        }

                        if (award != null) {
                             List<Award.AwardsBean> awards = award.getAwards();
                             if (awards != null) {
                                 // An empty page ends paging; the empty list is still passed to
                                 // addAll below, which adds nothing.
                                 if(awards.size() == 0){
                                     adapter.stopMore();
                                 }
                                 // Page 0 means a refresh, so the old rows are cleared before the
                                 // new ones are added.
                                 if(page == 0){
                                     adapter.clear();
                                 }
                                 adapter.addAll(awards);
                             }
                        }

                        // Runs even when parsing failed or the list was null, so a first load that
                        // yields nothing shows the empty view.
                        if(adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    void click(){
        finish();
    }
}
