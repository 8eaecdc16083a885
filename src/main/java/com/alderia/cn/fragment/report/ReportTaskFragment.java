/*
 * Shows a three-column grid of five fixed report entries and opens a report screen when one is
 * tapped. onCreateView builds the grid once, registers the fragment as the click listener and adds
 * the entries in a fixed order. onItemClick maps the tapped position to an activity, logs a
 * TCAgent event with the user's id, c_f_id and mobile, and starts that activity. The position
 * numbers in the switch depend on the order used in loadTaskItems.
 */
package com.alderia.cn.fragment.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.activity.ActiveReportActivity;
import com.alderia.cn.activity.ReadReportActivity;
import com.alderia.cn.activity.RegistReportActivity;
import com.alderia.cn.activity.TaskReportListActivity;
import com.alderia.cn.activity.UpdateReportActivity;
import com.alderia.cn.adapter.ReportTaskAdapter;
import com.alderia.cn.model.ReportTask;
import com.alderia.cn.util.UserPrefs2;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**数据报表item*/
public class ReportTaskFragment extends Fragment implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Cached so the grid and its entries are built only once; otherwise loadTaskItems would add
     * the five entries again.
     */
    private View rootView;
    private ReportTaskAdapter adapter;
    private Context context;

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
        TCAgent.onPageStart(context, "数据报表详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "数据报表详情");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);

            /**配置RecyclerView*/
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
            // A 15dp gap is placed between the grid cells.
            SpaceDecoration itemDecoration = new SpaceDecoration(JUtils.dip2px((float) 15));
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new ReportTaskAdapter(getActivity());
            // The fragment itself receives item clicks, which are handled in onItemClick.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundColor(Color.WHITE);

            // The entries are fixed and added locally, so no network request is involved.
            loadTaskItems();
        }

        return rootView;
    }

    /**加载item*/
    private void loadTaskItems() {
        // Insertion order defines the positions 0 to 4 used in onItemClick, so reordering here
        // means changing the switch too.
        adapter.add(new ReportTask("近期任务", R.mipmap.btn_rw));
        adapter.add(new ReportTask("昨日新增", R.mipmap.btn_xz));
        adapter.add(new ReportTask("昨日更新", R.mipmap.btn_gx));
        adapter.add(new ReportTask("昨日活跃", R.mipmap.btn_hy));
        adapter.add(new ReportTask("昨日阅读量", R.mipmap.btn_sc));
    }

    @Override
    public void onItemClick(int position) {


        // Values are joined to empty strings, so every value is sent as text; a null value becomes
        // the text "null".
        Map params = new HashMap<>();
        params.put("user_id", "" + UserPrefs2.getId());
        params.put("c_f_id", "" + UserPrefs2.getCFId());
        params.put("mobile", "" + UserPrefs2.getMobile());

        Intent move = new Intent();
        // Each case logs its event under the page label used in onResume and then chooses the
        // target screen.
        switch (position){
            case 0: // 近期任务
                TCAgent.onEvent(context, "数据报表详情", "近期任务", params);
                move.setClass(getActivity(), TaskReportListActivity.class);
                break;
            case 1: // 昨日新增
                TCAgent.onEvent(context, "数据报表详情", "昨日新增", params);
                move.setClass(getActivity(), RegistReportActivity.class);
                break;
            case 2: // 昨日更新
                TCAgent.onEvent(context, "数据报表详情", "昨日更新", params);
                move.setClass(getActivity(), UpdateReportActivity.class);
                break;
            case 3: // 昨日活跃
                TCAgent.onEvent(context, "数据报表详情", "昨日活跃", params);
                move.setClass(getActivity(), ActiveReportActivity.class);
                break;
            case 4: // 昨日阅读量
                TCAgent.onEvent(context, "数据报表详情", "昨日阅读量", params);
                move.setClass(getActivity(), ReadReportActivity.class);
                break;
        }
        // The chosen activity starts after the event is logged.
        startActivity(move);
    }
}
