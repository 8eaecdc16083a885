/*
 * Shows the user's points-income ("honor") records as a paged list with pull-to-refresh and
 * load-more. A refresh resets offset to 0 and bumps refreshCount. Each scroll to the end raises
 * offset by one, and both paths call loadHonors. Each request remembers the refreshCount it was
 * sent under, and its response is dropped if a refresh happened since. A response on page 0
 * replaces the list; later pages append.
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
import com.alderia.cn.adapter.HonorAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.InCome;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 荣誉
 */
public class HonorActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    private HonorAdapter adapter;
    /**
     * A page index, not an item count: each load-more adds exactly 1, and a refresh sets it back
     * to 0.
     */
    private int offset;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "积分收益记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "积分收益记录");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("积分收益记录");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        //设置分割线
        int paddingT = JUtils.dip2px(5);
        // A transparent divider leaves 5dp of space between rows, with no line drawn.
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, paddingT, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        //初始化Adapter
        adapter = new HonorAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset must come before the request, because loadHonors reads offset when it
                // builds the URL.
                offset = 0;
                refreshCount++;
               loadHonors();
            }
        });
        //加载更多监听
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // An example: after a refresh (offset 0), the first load-more requests offset=1
                // and the next requests offset=2.
                offset = offset + 1;
                loadHonors();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // Shows the spinner and, through the second argument, fires the refresh listener, which is
        // the only way the first page gets loaded.
        recyclerView.setRefreshing(true, true);
    }
    private void loadHonors() {
        String url =
                "https://www.taskapp.example/api/v5/users/" + UserPrefs2.getMobile() + "/honors.json?offset=" + offset;
        String token = UserPrefs2.getToken();
        // A snapshot for the staleness check: if a load-more goes out under count 1 and the user
        // then refreshes (count 2), that late response is ignored.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get().url(url)
                .addHeader("Authorization", token)
                .build().execute(new JsonCallback(this){
                    @Override
                    public void onResponse(Object response, int id) {
                      handleResponse((String) response,id);
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        // Discarding late responses stops an old page from being appended to, or
                        // cleared into, a list that has just been refreshed.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        InCome post = null;
                        try {
                            post = JSON.parseObject(response, InCome.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (post != null) {
                            List<InCome.WagesBean> list = post.getHonors();
                            if (list != null) {
                                // An empty page marks the end, so the adapter shows the no-more
                                // footer and stops asking for more.
                                if (list.size() == 0) adapter.stopMore();
                                // offset is read when the response arrives; on page 0 the old rows
                                // are cleared first, so a refresh replaces the list instead of
                                // appending to it.
                                if (offset == 0) adapter.clear();
                                adapter.addAll(list);
                            }
                        }
                        // Also reached when parsing fails or the list is null, so a first page
                        // that fails with no earlier rows shows the empty view.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }
    @OnClick({R.id.ll_back})
    void click() {
        finish();
    }
}
