/*
 * Shows the goods of one category in a two-column staggered grid, with the title and category id
 * taken from the launching Intent. Pages are fetched from the malls endpoint with cate_id and
 * offset parameters; pull to refresh resets page to 0 and bumps refreshCount, and the load-more
 * footer bumps page. Each raw item passes through MallFilter.filterMall, and only non-null results
 * are shown. Tapping an item opens GoodsDetailsActivity with that item's id.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.adapter.MallGoodsAdapter;
import com.alderia.cn.model.Malls;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.MallFilter;
import com.alderia.cn.util.UserPrefs2;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class GoodListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private MallGoodsAdapter adapter;
    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;
    private String title;
    private int cateId;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "分类商品");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "分类商品");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing extra gives category 0 and a null title, which the title bar then shows as
        // empty.
        cateId = intent.getIntExtra("cate_id", 0);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(title);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceDecoration itemDecoration = new SpaceDecoration(JUtils.dip2px(5));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MallGoodsAdapter(this);
        adapter.setOnItemClickListener(this);

        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                loadMalls();
            }

            @Override
            public void onMoreClick() {

            }
        });
        recyclerView.setRefreshingColorResources(R.color.title_bg);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                refreshCount++;
                loadMalls();
            }
        });
        recyclerView.setAdapter(adapter);
        // The second argument makes the refresh listener run, so the first page loads through the
        // same path as a pull to refresh.
        recyclerView.setRefreshing(true, true);
    }


    private void loadMalls() {
        String token = UserPrefs2.getToken();
        // Only the refresh generation is captured; page is read again when the response arrives.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .url("https://www.app-backend.example/api/v5/malls.json")
                .addHeader("Authorization", token)
                .addParams("cate_id", cateId + "")
                .addParams("offset", page + "")
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // Drops responses to requests sent before the latest refresh, so a late
                        // page from the old list cannot be added to the new one.
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        Malls malls;
                        try {
                            malls = JSON.parseObject(response, Malls.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                            malls = null;
                            // A body that fails to parse pauses load-more; the resumeMore below
                            // runs only after a later non-empty page.
                            adapter.pauseMore();
                        }
                        if (malls != null) {
                            List<Malls.MallsBean> mallsList = malls.getMalls();
                            if (mallsList != null) {
                                if (mallsList.size() == 0) {
                                    adapter.stopMore();
                                }
                                // A response handled while page is 0 replaces the list; otherwise
                                // its items are appended.
                                if (page == 0) {
                                    adapter.clear();
                                }
                                // Taking the count before adding lets the check below tell whether
                                // the filter let any item of this page through.
                                int count = adapter.getCount();
                                for (Malls.MallsBean b : mallsList) {
                                    // filterMall returns either null, which drops the item, or a
                                    // bean to add; a page whose items are all dropped adds
                                    // nothing.
                                    Malls.MallsBean mallsBean = MallFilter.filterMall(b);
                                    if (mallsBean != null) {
                                        adapter.add(mallsBean);
                                    }
                                }
                                // nothing passed the filter: stop loading more pages
                                if (count == adapter.getCount()) {
                                    adapter.stopMore();
                                }
                                // Runs whenever the server sent items, including after the
                                // stopMore above when every item was filtered out, so the two
                                // calls come in that order.
                                if (mallsList.size() != 0) {
                                    adapter.resumeMore();
                                }
                            }
                        }
                        // Also reached after a parse failure or a null list, showing the empty
                        // view whenever the adapter holds nothing.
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


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        // position indexes the adapter's filtered items, so the id is that of the bean the user
        // tapped.
        intent.putExtra("id", adapter.getItem(position).getId());
        startActivity(intent);
    }
}
