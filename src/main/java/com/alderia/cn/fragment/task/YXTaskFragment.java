/*
 * Shows the available tasks from one fixed ads endpoint in a one-column swipe-to-refresh list and
 * opens a detail screen for the tapped entry. The view, adapter and refresh listener are built
 * once and cached. The first load starts when the view is first built rather than on every resume,
 * so coming back to this fragment does not fetch the list again. Each response is parsed into
 * Task, and its yixins list replaces the adapter contents.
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
import com.alderia.cn.activity.TaskInfoActivity;
import com.alderia.cn.adapter.TaskAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Task;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class YXTaskFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private TaskAdapter adapter;
    /**
     * Caches the inflated layout so that setup, binding and the first load happen only on the
     * first onCreateView call.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            DividerDecoration itemDecoration = new DividerDecoration(0, JUtils.dip2px(5), 0, 0);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new TaskAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadTasks();
                }
            });
            // Shows the spinner and, because the second argument is true, calls the refresh
            // listener, which starts the first loadTasks; this runs only once, when the view is
            // first built.
            recyclerView.setRefreshing(true, true);
        }
        return rootView;
    }

    private void loadTasks() {
        // The URL is the same for every user; only the Authorization token from UserPrefs2
        // differs.
        OkHttpUtils.get().url("https://www.tasks.example/api/v4/ads/yixins.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build().execute(new JsonCallback(getActivity()) {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
            @Override
            public void handleResponse(String s, int i) {
                super.handleResponse(s, i);
                Task task = null;
                try {
                    // On a parse exception the error is logged and task stays null.
                    task = JSON.parseObject(s, Task.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                if (task != null) {
                    List<Task.WechatBean> yixins = task.getYixins();
                    // A null list leaves the previous items in place; the empty view appears only
                    // if the adapter ends up with zero items.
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
        Task.WechatBean task = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), TaskInfoActivity.class);
        // Task.WechatBean is Serializable, so it can travel in the Intent; TaskInfoActivity has to
        // read it back under "key".
        intent.putExtra("key", task);
        startActivity(intent);
    }
}
