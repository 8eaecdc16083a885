/*
 * Lists the available tasks, fetched from the wechats.json endpoint, in a one-column
 * pull-to-refresh list and opens TaskInfoActivity for a tapped row. onCreateView prepares the
 * list, adapter and refresh listener once and then starts the first load. After that, loads run
 * only on manual pulls, not on resume. loadWechatTasks swaps in the rows from the response and
 * shows the empty view when none remain.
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
import com.alderia.cn.activity.TaskInfoActivity;
import com.alderia.cn.adapter.TaskAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Task;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class WXTaskFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private TaskAdapter adapter;
    /**
     * Returned again on later onCreateView calls, so setup and the initial fetch are not repeated
     * when the view is recreated.
     */
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            // recyclerView is null until this runs, so binding has to come before the list setup.
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            // A transparent 5 dp spacer between rows, with no side padding.
            DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(5), 0, 0);
            recyclerView.addItemDecoration(itemDecoration);

            adapter = new TaskAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            //设置下来刷新
            recyclerView.setRefreshingColorResources(R.color.title_bg);
            // Manual pulls and the startup call below both reach loadWechatTasks only through this
            // listener.
            recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadWechatTasks();
                }
            });

            // The second argument fires the refresh listener too, which is what performs the first
            // load; it runs once, since it sits inside the null check.
            recyclerView.setRefreshing(true, true);


        }
        return rootView;
    }

    private void loadWechatTasks() {

        // No user segment in this path; the token header alone identifies the caller.
        String url = "https://www.tasks.example/api/v4/ads/wechats.json";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", UserPrefs2.getToken())
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);

                        // A parse failure is logged and leaves task null, which falls through to
                        // the empty check.
                        Task task = null;
                        try {
                            task = JSON.parseObject(response, Task.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }

                        if (task != null) {
                            List<Task.WechatBean> wechats = task.getWechats();
                            // A response without the wechats list leaves the current rows
                            // untouched.
                            if (wechats != null) {
                                adapter.clear();
                                adapter.addAll(wechats);
                            }
                        }

                        // Checked after every success, so an empty result, or an unreadable first
                        // response, shows the empty view.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }


                });

    }


    @Override
    public void onItemClick(int position) {
        Task.WechatBean taskItem = adapter.getItem(position);

        Intent intent = new Intent(getActivity(), TaskInfoActivity.class);
        // The whole row goes into the Intent, which requires Task.WechatBean to be Serializable or
        // Parcelable.
        intent.putExtra("key", taskItem);
        startActivity(intent);
    }
}
