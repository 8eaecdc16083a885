/*
 * Shows the signed-in user's past task entries, fetched from the per-user weibo.json endpoint, in
 * a one-column list with pull-to-refresh. onCreateView builds the view, adapter and refresh
 * listener once and caches the root view. Each onResume starts a refresh, which runs
 * loadWeiboHistory; its callback replaces the rows and shows the empty view when there are none.
 * Tapping a row opens HistoryTaskInfoActivity with that entry under the extra "key".
 */
package com.alderia.cn.fragment.task;

import android.content.Intent;
import android.graphics.Color;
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

public class WBHistoryTaskFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {

    private WBYXHistoryTaskAdapter adapter;
    /**
     * Cached so that inflation, binding and adapter setup run once per fragment instance; later
     * onCreateView calls return this same view with its loaded rows.
     */
    private View rootView;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            // recyclerView stays null until this bind, so every list setup below has to come after
            // it.
            ButterKnife.bind(this, rootView);

            // A grid with a span count of 1 lays the rows out as a plain vertical list.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            // A transparent 5 dp divider with no side padding, so rows are set apart by spacing
            // only.
            DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(5), 0, 0);
            recyclerView.addItemDecoration(itemDecoration);

            adapter = new WBYXHistoryTaskAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            // 设置下来刷新
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            // Both the manual pull and the programmatic refresh in onResume reach loadWeiboHistory
            // through this listener.
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadWeiboHistory();
                }
            });
        }

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The second argument also fires the refresh listener, so every return to this screen
        // reloads the list with the spinner shown; recyclerView is bound because onCreateView runs
        // before onResume.
        recyclerView.setRefreshing(true, true);
    }


    private void loadWeiboHistory() {
        String mobile = UserPrefs2.getMobile();
        String token = UserPrefs2.getToken();
        // The path is keyed by the stored mobile number, and the stored token goes in the
        // Authorization header.
        String url = "https://www.tasks.example/api/v5/users/" + mobile + "/weibo.json";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", token)
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);

                        // A parse failure is logged and leaves historyTask null, which falls
                        // through to the empty check rather than throwing out of the callback.
                        HistoryTask historyTask = null;
                        try {
                            historyTask = JSON.parseObject(response, HistoryTask.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (historyTask != null) {
                            List<HistoryTask.WechatBean> wechat = historyTask.getWeibo();
                            // Rows are replaced only when the list field is present; if it is
                            // missing, the previous rows stay.
                            if (wechat != null) {
                                adapter.clear();
                                adapter.addAll(wechat);
                            }
                        }

                        // Runs on every success, so the empty view appears whenever no rows are
                        // left, whether the server sent none or nothing could be read.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }


    @Override
    public void onItemClick(int position) {
        // The whole row object goes into the Intent, so WechatBean has to be Serializable or
        // Parcelable for putExtra to accept it.
        HistoryTask.WechatBean historyTaskInfo = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), HistoryTaskInfoActivity.class);
        intent.putExtra("key", historyTaskInfo);
        startActivity(intent);
    }
}
