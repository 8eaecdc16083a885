/*
 * Shows a one-column swipe-to-refresh list of past tasks for the user whose mobile number and
 * token are stored in UserPrefs2, and opens a detail screen for the tapped entry. onCreateView
 * builds the list, adapter and refresh listener once and keeps them when the view is re-created.
 * The refresh listener is the only caller of loadHistoryTasks. onResume starts a refresh each time
 * the fragment comes back, so the list is fetched again on every return, including from the detail
 * screen. Each response is parsed with fastjson, and its yixin list replaces the adapter contents.
 */
package com.alderia.cn.fragment.task;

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
import com.alderia.cn.activity.HistoryTaskInfoActivity;
import com.alderia.cn.adapter.WBYXHistoryTaskAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.HistoryTask;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class YXHistoryTaskFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private WBYXHistoryTaskAdapter adapter;
    /**
     * Holds the inflated layout so that onCreateView inflates and binds only on its first call;
     * later calls return this same view with its loaded items.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            // A 5 dp divider, converted to pixels, spaces consecutive rows; the other three
            // arguments are 0.
            DividerDecoration itemDecoration = new DividerDecoration(0, JUtils.dip2px(5), 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new WBYXHistoryTaskAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadHistoryTasks();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true as the second argument also fires the refresh listener, so this shows the
        // spinner and also calls loadHistoryTasks.
        recyclerView.setRefreshing(true,true);
    }

    private void loadHistoryTasks() {
        final String mobile = UserPrefs2.getMobile();
        final String token = UserPrefs2.getToken();
        // The stored mobile number goes straight into the URL path, and the token is sent
        // unchanged as the Authorization header.
        final String url = "https://www.tasks.example/api/v5/users/" + mobile + "/yixin.json";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast assumes the callback hands over the raw body as a String.
                        handleResponse((String) response, id);
                    }
                    @Override
                    public void handleResponse(String s, int i) {
                        super.handleResponse(s, i);
                        HistoryTask task = null;
                        // A parse failure is only logged; task stays null and control falls
                        // through to the empty check.
                        try {
                            task = JSON.parseObject(s, HistoryTask.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (task != null) {
                            List<HistoryTask.WechatBean> yixins = task.getYixin();
                            // Items are replaced only when a list arrived. A failed parse or a
                            // missing yixin list keeps whatever was shown before: for example,
                            // three old rows stay and no empty view appears.
                            if (yixins != null) {
                                adapter.clear();
                                adapter.addAll(yixins);
                            }
                        }

                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }


    @Override
    public void onItemClick(int position) {
        HistoryTask.WechatBean task = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), HistoryTaskInfoActivity.class);
        // The detail activity must read the item back under the same "key" extra name.
        intent.putExtra("key", task);
        startActivity(intent);
    }
}
