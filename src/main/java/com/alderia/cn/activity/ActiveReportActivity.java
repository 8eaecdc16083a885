/*
 * Activity report screen: on create it requests the active-user report with the stored token, then
 * fills a one-column list with a header naming the company and three sections of active count and
 * rate. Rows become RegisterReport items for ReportAdapter; a failed or empty answer leaves the
 * list on its empty view. Analytics page start and end are sent on resume and pause.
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
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.adapter.ReportAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.ActiveReport;
import com.alderia.cn.model.RegisterReport;
import com.alderia.cn.widget.MyView;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveReportActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "昨日活跃");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "昨日活跃");
    }

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private ReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_report);
        ButterKnife.bind(this);

        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("活跃");

        // A one-column grid lays rows out as a plain list, and the transparent zero-height divider
        // adds no visible spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        DividerDecoration dividerDecoration = new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(0), 0, 0);
        recyclerView.addItemDecoration(dividerDecoration);

        // The adapter must be attached before loadReport, since the callback adds the header and
        // rows to it.
        adapter = new ReportAdapter(this);
        recyclerView.setAdapter(adapter);

        loadReport();
    }

    /**
     * Fetches the report once; results are only appended, so a second call would add another
     * header and another set of sections.
     */
    private void loadReport() {
        OkHttpUtils.get().addHeader("Authorization", UserPrefs2.getToken())
                .url("https://www.app-host.example/api/v4/reports/active.json")
                .build().execute(new JsonCallback(this) {
            // Overriding onResponse here calls handleResponse directly, skipping the onSuccess
            // step of the base chain.
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void handleResponse(String response, int id) {
                // The base handler runs first to show any server error message or session-expiry
                // dialog; parsing below proceeds either way.
                super.handleResponse(response, id);
                ActiveReport activeReport = null;
                // A body that is not a valid report is only logged, leaving activeReport null so
                // no rows are added.
                try {
                    activeReport = JSON.parseObject(response, ActiveReport.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }

                if (activeReport != null) {
                    ActiveReport.ActivesBean activesBean = activeReport.getActives();
                    if (activesBean != null) {
                        View view = View.inflate(ActiveReportActivity.this, R.layout.head_regist, null);
                        TextView name = (TextView) view.findViewById(R.id.tv_name);
                        String cf_name = activesBean.getCompany_name();
                        // A company name of exactly "合计" is replaced by the company name stored in
                        // UserPrefs2 for the header.
                        if ("合计".equals(cf_name)) {
                            cf_name = UserPrefs2.getCFName();
                        }
                        name.setText(cf_name);
                        adapter.addHeader(new MyView(view));

                        List<RegisterReport.Content> contentList0 = new ArrayList<>();
                        // Counts are concatenated with "" to make display text; rates are passed
                        // in unchanged.
                        contentList0.add(new RegisterReport.Content("活跃数", activesBean.getActive_sum() + ""));
                        contentList0.add(new RegisterReport.Content("活跃率", activesBean.getActive_sum_rate()));
                        // Only role 5 gets the rank row, so the first section has three rows for
                        // that role and two for any other.
                        if (UserPrefs2.getRole() == 5) {
                            contentList0.add(new RegisterReport.Content("全省排名", activesBean.getActive_sum_rank() + ""));
                        }
                        adapter.add(new RegisterReport("当天活跃", contentList0));

                        List<RegisterReport.Content> contentList1 = new ArrayList<>();
                        contentList1.add(new RegisterReport.Content("活跃数", activesBean.getOa_active_sum() + ""));
                        contentList1.add(new RegisterReport.Content("活跃率", activesBean.getOa_active_sum_rate()));
                        adapter.add(new RegisterReport("员工", contentList1));

                        List<RegisterReport.Content> contentList2 = new ArrayList<>();
                        contentList2.add(new RegisterReport.Content("活跃数", activesBean.getUnoa_active_sum() + ""));
                        contentList2.add(new RegisterReport.Content("活跃率", activesBean.getUnoa_active_sum_rate()));
                        adapter.add(new RegisterReport("非员工", contentList2));
                    }
                }

                // If nothing was added, because the body failed to parse or had no actives, the
                // list switches to its empty view.
                if (adapter.getCount() == 0) {
                    recyclerView.showEmpty();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    void back(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
