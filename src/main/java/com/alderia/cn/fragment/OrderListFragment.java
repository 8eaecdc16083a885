/*
 * Shows a paged list of the signed-in user's orders, filtered by the status given in the fragment
 * arguments, and opens a status screen for a tapped order. Refresh resets page to 0 and bumps
 * refreshCount, load-more raises page, and both call loadOrders, which requests that offset. Each
 * callback remembers the refreshCount of its request and drops its response once a newer refresh
 * has begun. Otherwise the response replaces the adapter's items on the first page and extends
 * them on later ones. onResume triggers a refresh every time.
 */
package com.alderia.cn.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.activity.OrderStatusActivity;
import com.alderia.cn.adapter.OrderAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Order;
import com.alderia.cn.model.Orders;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;


public class OrderListFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener{
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Offset of the next request: 0 for the first page, raised by one per load-more.
     */
    private int page;
    /**
     * Bumped on each refresh. A response is used only if this still equals the value it was sent
     * with.
     */
    private int refreshCount;
    private View rootView;
    /**
     * Activity captured in onCreate. It is the context for the network callback and for the
     * item-click intent.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first creation. Later calls return the same view with its adapter
        // and items intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            // Divider 10 dp high, converted to pixels for the screen density, with colour 0 and no
            // side padding.
            DividerDecoration itemDecoration = new DividerDecoration(0, JUtils.dip2px(10), 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new OrderAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 0;
                    // Only refresh advances refreshCount, so load-more replies still in flight
                    // from before this refresh are dropped as well.
                    refreshCount++;
                    loadOrders();
                }
            });
            adapter.setNoMore(R.layout.view_nomore);
            adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    page++;
                    loadOrders();
                }

                @Override
                public void onMoreClick() {

                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.setRefreshing(true, true);
    }

    private void loadOrders() {
        Bundle bundle = getArguments();
        // Expects the arguments to be set. A missing "status" key reads as 0.
        int status = bundle.getInt("status");
        String sParam = "status";
        // Status -1 is sent under the parameter name "s" instead of "status". For example, -1
        // gives s=-1, while 2 gives status=2.
        if (status == -1) {
            sParam = "s";
        }
        // Snapshots of the fields at send time. requestPage later decides replace versus append,
        // and requestRefresh detects a newer refresh.
        final int requestPage = page;
        final int requestRefresh = refreshCount;
        // The user's mobile number from UserPrefs2 is part of the path and the offset is in the
        // query string. The status parameter is added separately.
        String API = "https://www.app-server.example/api/v5/users/" + UserPrefs2.getMobile() + "/orders.json?offset=" + requestPage;
        String token = UserPrefs2.getToken();
        OkHttpUtils.get()
                .url(API)
                .addHeader("Authorization", token)
                .addParams(sParam, status + "")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        // A newer refresh has started since this request was sent, so its items
                        // would belong to an outdated list.
                        if (requestRefresh != refreshCount) {
                            return;
                        }
                        Orders orders = null;
                        try {
                            // A body that fails to parse is only logged. orders stays null and the
                            // items are left as they were.
                            orders = JSON.parseObject(response, Orders.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (orders != null) {
                            List<Order.OrderBean> orderBeanList = orders.getOrders();
                            if (orderBeanList != null) {
                                // An empty page stops load-more, so the no-more footer shows and
                                // onMoreShow is not called again.
                                if (orderBeanList.size() == 0) {
                                    adapter.stopMore();
                                }

                                // Only a first-page reply clears the old items before adding.
                                if (requestPage == 0) {
                                    adapter.clear();
                                }

                                adapter.addAll(orderBeanList);
                            }
                        }

                        // The empty view appears when no orders are held at all, for example an
                        // empty first page.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // The whole order item is passed under "key", not just an id. For putExtra to accept it,
        // OrderBean must be Serializable or Parcelable.
        Order.OrderBean orderBean = adapter.getItem(position);
        Intent intent = new Intent(context, OrderStatusActivity.class);
        intent.putExtra("key", orderBean);
        startActivity(intent);
    }
}
