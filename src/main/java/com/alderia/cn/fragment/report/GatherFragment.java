/*
 * Shows yesterday's summary report as a list with a fixed header inside a pull-to-refresh recycler
 * view. onCreateView builds the list once and triggers a refresh, whose listener calls loadGather.
 * loadGather sends an authorized GET request, and its callback parses the JSON into a Gather model
 * and replaces the adapter's items with the parsed list. When no items remain, the view switches
 * to its empty state. onResume and onPause report the page start and end to TCAgent under the same
 * label.
 */
package com.alderia.cn.fragment.report;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.adapter.GatherAdapter;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.model.Gather;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.MyView;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 昨日简报
 *
 */
public class GatherFragment extends Fragment {

    /**
     * The inflated layout is kept across view re-creation, so the list, header and listener are
     * set up only once per fragment instance.
     */
    private   View  rootView;
    /**
     * Set in onCreate from the host activity; the TCAgent calls rely on it being non-null.
     */
    private   Context     context;
    private   GatherAdapter adapter;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page label must match the one passed to onPageEnd so the two calls pair up.
        TCAgent.onPageStart(context, "昨日简报");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "昨日简报");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When rootView already exists it is returned as is, which also skips the initial refresh.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_gather, container, false);
            ButterKnife.bind(this, rootView);

            /**配置RecyclerView*/
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
            // DividerDecoration(@ColorInt int color, int height, int leftPadding, int rightPadding)
            DividerDecoration itemDecoration = new DividerDecoration(0,JUtils.dip2px(2),0,0);
            // Dividers are also drawn around the header; the colour 0 passed above is fully
            // transparent, so they act as 2dp gaps.
            itemDecoration.setDrawHeaderFooter(true);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new GatherAdapter(getActivity());

            // The header layout is inflated without a parent and wrapped in MyView before the
            // adapter is attached to the list.
            MyView myView = new MyView(View.inflate(getActivity(),R.layout.header_gather,null));
            adapter.addHeader(myView);
            recyclerView.setAdapter(adapter);
            /**设置滚动的颜色*/
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            /**刷新事件监听*/
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                   loadGather();
                }
            });
            // Shows the spinner, and the second argument also invokes the refresh listener, which
            // starts the first load.
            recyclerView.setRefreshing(true,true);
        }
        return rootView;
    }

    /**
     * 查询昨日简报数据
     */
    private void loadGather(){
        // The stored token is sent as the Authorization header on every load.
        OkHttpUtils.get().url("https://www.reports-app.example/api/v4/reports/gather.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }
                    @Override
                    public void handleResponse(String response, int id) {
                        // The superclass handler runs before the parsing below.
                        super.handleResponse(response, id);

                        com.alderia.cn.model.Gather gather = null;
                        // A malformed body is only logged, gather stays null, and control falls
                        // through to the empty check.
                        try {
                            gather = JSON.parseObject(response, Gather.class);
                        }catch (Exception e){
                            Logger.d(e.toString());
                        }
                        if (null != gather){
                            List<Gather.GatherBean> list = gather.getGather();
                            if (null != list) {
                                // Clearing before adding replaces the old items, so repeated
                                // refreshes don't duplicate rows; a null list leaves the previous
                                // items in place.
                                adapter.clear();
                                adapter.addAll(list);
                            }
                        }
                        // The data count excludes the header, so the empty view also shows when a
                        // parse failure leaves no earlier items.
                        if (adapter.getCount()==0){
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

}
