/*
 * Shows recommended mall goods in a two-column staggered grid, paged by offset with
 * pull-to-refresh and load-more, and opens a goods detail screen for a tapped item after recording
 * an analytics event. Refresh resets page and bumps refreshCount, load-more raises page, and both
 * call loadGoods. A response is ignored if a newer refresh started after its request was sent.
 * Otherwise every returned item passes through MallFilter.filterMall and only the non-null results
 * are added. The first load is started once from onCreateView, not on each resume.
 */
package com.alderia.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.activity.GoodsDetailsActivity;
import com.alderia.cn.adapter.MallGoodsAdapter;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.MallFilter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Malls;
import com.alderia.cn.widget.MyEasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;


public class TopGoodsFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    MyEasyRecyclerView recyclerView;
    private MallGoodsAdapter adapter;
    /**
     * Offset sent as the "offset" parameter: reset to 0 by refresh and raised by one per
     * load-more.
     */
    private int page;
    /** Bumped on each refresh so responses to requests sent before it can be ignored. */
    private int refreshCount;
    /**
     * Activity captured in onCreate. It is used for the adapter, the analytics event and the
     * detail intent.
     */
    private Context context;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first creation, so later calls keep the same adapter and loaded
        // goods.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
            ButterKnife.bind(this, rootView);
            // Two vertical columns in a staggered layout, so items of different heights pack into
            // each column.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // 5 dp of spacing around items, converted to pixels.
            SpaceDecoration itemDecoration = new SpaceDecoration(JUtils.dip2px(5));
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new MallGoodsAdapter(context);
            adapter.setOnItemClickListener(this);
            adapter.setNoMore(R.layout.view_nomore);
            adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    page++;
                    loadGoods();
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
                    loadGoods();
                }
            });
            recyclerView.setAdapter(adapter);
            // Shows the spinner and fires the refresh listener once, when the view is first built.
            // Returning to this fragment later does not reload.
            recyclerView.setRefreshing(true, true);
        }
        return rootView;
    }

    private void loadGoods() {
        String token = UserPrefs2.getToken();
        // Remembers the refresh this request belongs to, so a reply arriving after a newer refresh
        // is discarded.
        final int requestRefreshCount = refreshCount;
        OkHttpUtils.get()
                .url("https://www.app-server.example/api/v5/malls/top.json")
                .addHeader("Authorization", token)
                .addParams("offset", page + "")
                .build()
                .execute(new JsonCallback(getActivity()) {

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed request stops the refresh spinner and leaves the items
                        // unchanged.
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        if (requestRefreshCount != refreshCount) {
                            return;
                        }
                        Malls malls = null;
                        try {
                            malls = JSON.parseObject(response, Malls.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                            // A body that fails to parse puts load-more into its paused state.
                            // malls stays null, so nothing is added.
                            adapter.pauseMore();
                        }
                        if (malls != null) {
                            List<Malls.MallsBean> mallsBeeanList = malls.getMalls();
                            if (mallsBeeanList != null) {
                                // An empty page means no more goods, so load-more stops.
                                if (mallsBeeanList.size() == 0) {
                                    adapter.stopMore();
                                }

                                // Replaces the list when the page field is 0 at the moment the
                                // reply is handled.
                                if (page == 0) {
                                    adapter.clear();
                                }
                                // Counts the items before and after adding to see whether
                                // filtering kept anything. Example: 10 items come back and
                                // filterMall returns null for all 10, so the count is unchanged
                                // and load-more stops even though the page was not empty.
                                int beforeAdd = adapter.getCount();
                                for (Malls.MallsBean m : mallsBeeanList) {
                                    Malls.MallsBean mallBean = MallFilter.filterMall(m);
                                    if (mallBean!=null){
                                        adapter.add(mallBean);
                                    }
                                }
                                int afterAdd = adapter.getCount();
                                if (beforeAdd == afterAdd) {
                                    adapter.stopMore();
                                }
                                // A non-empty page resumes load-more, clearing a paused state left
                                // by an earlier parse failure.
                                if (mallsBeeanList.size()!=0){
                                    adapter.resumeMore();
                                }
                            }
                        }

                        // The empty view appears when nothing is held, including when every item
                        // so far was filtered out.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // The event carries the user id, c_f_id and mobile read from UserPrefs2. It is sent before
        // the detail screen opens with the tapped item's id.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserPrefs2.getId() + "");
        map.put("c_f_id", UserPrefs2.getCFId() + "");
        map.put("mobile", UserPrefs2.getMobile() + "");
        TCAgent.onEvent(context, "商城", "商城推荐", map);
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("id", adapter.getItem(position).getId());
        startActivity(intent);
    }
}
