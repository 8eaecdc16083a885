/*
 * Shows a one-column report of update figures fetched from the server. onCreate sets a one-column
 * grid with a zero-height transparent divider, attaches a ReportAdapter and calls loadReport.
 * loadReport sends a GET with the saved token in the Authorization header and parses the answer
 * into UpdateReport. When a renews block is present, it adds a header with the company name
 * followed by four RegisterReport cards, and role 5 users get extra share and rank rows. If the
 * adapter stays empty, the list switches to its empty view.
 */
package com.alderia.cn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.adapter.ReportAdapter;
import com.alderia.cn.model.RegisterReport;
import com.alderia.cn.model.UpdateReport;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.MyView;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateReportActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Filled only from the network callback; its item count decides whether the empty view is
     * shown.
     */
    private ReportAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "昨日更新");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "昨日更新");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_report);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("更新");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // dip2px(0f) gives a zero-height divider, so the cards sit without gaps.
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(0f), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ReportAdapter(this);
        recyclerView.setAdapter(adapter);
        loadReport();
    }
    private void loadReport() {
        OkHttpUtils.get()
                .addHeader("Authorization", UserPrefs2.getToken())
                .url("https://www.appserver.example/api/v4/reports/renew.json")
                .build()
                .execute(new JsonCallback(this) {

                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        UpdateReport updateReport = null;
                        // A parse failure is only logged; updateReport stays null and control
                        // falls through to the empty check.
                        try {
                            updateReport = JSON.parseObject(response, UpdateReport.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (updateReport != null) {
                            UpdateReport.RenewsBean renews = updateReport.getRenews();
                            if (renews != null) {
                                View view = View.inflate(UpdateReportActivity.this, R.layout.head_regist, null);
                                TextView nameTextView = (TextView) view.findViewById(R.id.tv_name);
                                String companyName = renews.getCompany_name();
                                // A name of "合计" (total) is replaced with the name stored under
                                // getCFName.
                                if ("合计".equals(companyName)) {
                                    companyName = UserPrefs2.getCFName();
                                }
                                nameTextView.setText(companyName);
                                // The header view is added before the cards, so it sits above
                                // them.
                                adapter.addHeader(new MyView(view));
                                List<RegisterReport.Content> dayContent = new ArrayList<>();
                                // Counts are turned into text by appending ""; the rate and share
                                // getters are passed as they are.
                                dayContent.add(new RegisterReport.Content("更新数", renews.getDay_update_sum() + ""));
                                // Role 5 adds a province-wide share row, so the day card has two
                                // rows instead of one.
                                if (UserPrefs2.getRole() == 5) {
                                    dayContent.add(new RegisterReport.Content("全省占比", renews.getDay_update_sum_scale()));
                                }
                                adapter.add(new RegisterReport("当天更新", dayContent));

                                List<RegisterReport.Content> arriveContent = new ArrayList<>();
                                arriveContent.add(new RegisterReport.Content("更新数", renews.getUpdate_sum() + ""));
                                arriveContent.add(new RegisterReport.Content("更新率", renews.getUpdate_sum_rate()));
                                // For role 5 the arrival card grows from two rows to four, adding
                                // share and rank after count and rate.
                                if (UserPrefs2.getRole() == 5) {
                                    arriveContent.add(new RegisterReport.Content("全省占比", renews.getUpdate_sum_scale()));
                                    arriveContent.add(new RegisterReport.Content("排名", renews.getUpdate_sum_rank() + ""));
                                }

                                adapter.add(new RegisterReport("更新到达", arriveContent));
                                List<RegisterReport.Content> yesterdayContent = new ArrayList<>();
                                // Despite its name, this list feeds the 员工 (staff) card, and
                                // weekContent below feeds the non-staff card.
                                yesterdayContent.add(new RegisterReport.Content("更新数", renews.getOa_update_sum() + ""));
                                yesterdayContent.add(new RegisterReport.Content("更新率", renews.getOa_update_sum_scale()));

                                adapter.add(new RegisterReport("员工", yesterdayContent));

                                List<RegisterReport.Content> weekContent = new ArrayList<>();
                                weekContent.add(new RegisterReport.Content("更新数", renews.getUnoa_update_sum() + ""));
                                weekContent.add(new RegisterReport.Content("更新率", renews.getUnoa_update_sum_scale()));
                                adapter.add(new RegisterReport("非员工", weekContent));
                            }
                        }
                        // Four cards are added whenever renews is present, so the empty view
                        // appears only when parsing failed or renews was null.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }
    /**
     * Reached through UpdateReportActivity_ViewBinding's debounced listener; only the back row is
     * routed here, and it closes the screen.
     */
    @OnClick({R.id.ll_back})
    void back(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

        }
    }
}
