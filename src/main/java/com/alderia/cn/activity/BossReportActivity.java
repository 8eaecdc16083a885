/*
 * Shows a single-column list of daily platform statistics, fetched once when the screen opens.
 * onCreate binds the views, sets up the list with gray dividers and a BossReportAdapter, and then
 * calls loadReport. The loadReport callback parses the JSON into BossReport and appends one
 * label/value row per statistic to the adapter. If no rows were added, the list switches to its
 * empty view. onResume and onPause bracket each visit for TCAgent page tracking, and the back row
 * closes the screen.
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
import com.alderia.cn.adapter.BossReportAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.BossReport;
import com.alderia.cn.model.RegisterReport;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class BossReportActivity extends BaseActivity {


    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private BossReportAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same label string as onPause, so the start and end calls name the same page.
        TCAgent.onPageStart(this, "每日数据");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "每日数据");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_report);
        // Must run after setContentView, because binding looks up tv_title_bar and recyclerView by
        // id in the inflated layout and fails if either is missing.
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("每日数据");
        // A span count of 1 makes the grid a plain vertical column of full-width rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each divider is 1 dp high (JUtils.dip2px converts it to pixels) and gray, with zero left
        // and right padding.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.GRAY, JUtils.dip2px(1), 0, 0);
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new BossReportAdapter(this);
        recyclerView.setAdapter(adapter);
        // This is the only call to loadReport, so the rows are appended once per activity
        // instance; handleResponse never clears the adapter, so a second call would append a
        // duplicate set.
        loadReport();
    }

    private void loadReport() {
        // The stored token is sent as the Authorization header value exactly as saved, with
        // nothing prefixed.
        String token = UserPrefs2.getToken();
        OkHttpUtils
                .get()
                .addHeader("Authorization", token)
                .url("https://www.backend.example/api/v4/boss.json")
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback delivers the raw response body, which is cast to String and
                        // passed on to handleResponse.
                        String ret = (String) response;
                        handleResponse(ret, id);
                    }


                    @Override
                    public void handleResponse(String response, int id) {
                        // JsonCallback's own handling runs before this class parses the body.
                        super.handleResponse(response, id);
                        BossReport oj = null;
                        // A parse failure is only logged. oj stays null, so no rows are added and
                        // the empty-view check below still runs.
                        try {
                            oj = JSON.parseObject(response, BossReport.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        if (oj != null) {
                            BossReport.BossBean boss = oj.getBoss();
                            // A response without a boss object is treated like a failed parse:
                            // nothing is added.
                            if (boss != null) {
                                // The counts are turned into text by concatenating them with "",
                                // so a count of 42 shows as "42". The rate and amount getters
                                // below are passed to Content unchanged.
                                adapter.add(new RegisterReport.Content("四川累计注册", boss.getScdx_users() + ""));
                                adapter.add(new RegisterReport.Content("湖南累计注册", boss.getHndx_users() + ""));
                                adapter.add(new RegisterReport.Content("西藏累计注册", boss.getXzdx_users() + ""));
                                adapter.add(new RegisterReport.Content("平台累计注册", boss.getAll_users() + ""));
                                adapter.add(new RegisterReport.Content("今日新增注册", boss.getNew_users() + ""));
                                adapter.add(new RegisterReport.Content("今日四川新增", boss.getScdx_new_users() + ""));
                                adapter.add(new RegisterReport.Content("今日湖南新增", boss.getHndx_new_users() + ""));
                                adapter.add(new RegisterReport.Content("今日西藏新增", boss.getXzdx_new_users() + ""));
                                adapter.add(new RegisterReport.Content("今日无归属新增", boss.getOther_new_users() + ""));
                                adapter.add(new RegisterReport.Content("今日签到数", boss.getRegistration_users() + ""));
                                adapter.add(new RegisterReport.Content("今日签到占比", boss.getRegistration_rate()));
                                adapter.add(new RegisterReport.Content("累计更新人数", boss.getUpdate_users() + ""));
                                adapter.add(new RegisterReport.Content("四川累计更新人数", boss.getScdx_update_users() + ""));
                                adapter.add(new RegisterReport.Content("湖南累计更新人数", boss.getHndx_update_users() + ""));
                                adapter.add(new RegisterReport.Content("西藏累计更新人数", boss.getXzdx_update_users() + ""));
                                adapter.add(new RegisterReport.Content("更新占比", boss.getUpdate_users_rate()));
                                adapter.add(new RegisterReport.Content("安卓更新人数", boss.getAndroid_update_users() + ""));
                                adapter.add(new RegisterReport.Content("苹果更新人数", boss.getIos_update_users() + ""));
                                adapter.add(new RegisterReport.Content("今日活跃用户数", boss.getTask_mission_user_ids() + ""));
                                adapter.add(new RegisterReport.Content("今日更新用户活跃率", boss.getUpdate_user_done_task_mission_rate()));
                                adapter.add(new RegisterReport.Content("今日用户提现", boss.getCharge_sum_price()));
                                adapter.add(new RegisterReport.Content("今日用户充值", boss.getCharge()));
                                adapter.add(new RegisterReport.Content("用户总充值", boss.getSum_charge()));

                            }
                        }
                        // This check runs whether parsing succeeded or not, so a parse error, a
                        // missing boss object or an empty result all end in the empty view.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    /**
     * Only the back row is bound, so the switch has a single case.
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
