/*
 * Yesterday's per-company report. One GET to gather.json with the stored token returns rows. A
 * header shows the first row's company name, with "合计" replaced by the user's own company, and
 * each row becomes a card. title() and content() are the hooks a subclass overrides for the page
 * name and each card's line. When no card is added, the empty view appears.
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
import com.alderia.cn.model.Gather;
import com.alderia.cn.model.RegisterReport;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.widget.MyView;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 昨日新增：昨日简报中各公司的注册人数，每个公司一张卡片（ReadReportActivity 换成阅读量）
 */
public class RegistReportActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before it runs.
     */
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private ReportAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is "昨日" plus title(), for example "昨日新增" here.
        TCAgent.onPageStart(this, "昨日" + title());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "昨日" + title());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_report);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(title());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The divider is 0 dp, so cards are not separated by a gap.
        recyclerView.addItemDecoration(new DividerDecoration(Color.TRANSPARENT, JUtils.dip2px(0f), 0, 0));
        adapter = new ReportAdapter(this);
        recyclerView.setAdapter(adapter);
        // Loaded once per creation, with no refresh or paging.
        loadReport();
    }

    /** 标题，页面名为“昨日”加标题 */
    protected String title() {
        return "新增";
    }

    /** 公司卡片上的一行 */
    protected RegisterReport.Content content(Gather.GatherBean bean) {
        // The number is turned into text, so a reg_sum of 12 shows as "12".
        return new RegisterReport.Content("新增数", bean.getReg_sum() + "");
    }

    private void loadReport() {
        OkHttpUtils.get()
                .addHeader("Authorization", UserPrefs2.getToken())
                .url("https://www.reports-app.example/api/v4/reports/gather.json")
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void handleResponse(String response, int id) {
                        super.handleResponse(response, id);
                        Gather gather = null;
                        try {
                            gather = JSON.parseObject(response, Gather.class);
                        } catch (Exception e) {
                            Logger.d(e.toString());
                        }
                        // A null answer, a parse failure or an empty list adds neither the header
                        // nor any card.
                        if (gather != null && gather.getGather() != null && gather.getGather().size() > 0) {
                            View view = View.inflate(RegistReportActivity.this, R.layout.head_regist, null);
                            TextView name = (TextView) view.findViewById(R.id.tv_name);
                            // 第一行是合计，显示用户所属公司名
                            String companyName = gather.getGather().get(0).getCompany_name();
                            // Only an exact "合计" is replaced, by getCFName. Any other first-row
                            // name is shown as it is.
                            if ("合计".equals(companyName)) {
                                companyName = UserPrefs2.getCFName();
                            }
                            name.setText(companyName);
                            adapter.addHeader(new MyView(view));
                            // Every row gets a card, including the first "合计" row, which keeps its
                            // own name on its card.
                            for (Gather.GatherBean bean : gather.getGather()) {
                                List<RegisterReport.Content> contentList = new ArrayList<>();
                                contentList.add(content(bean));
                                adapter.add(new RegisterReport(bean.getCompany_name(), contentList));
                            }
                        }
                        // Reached for each answer; the empty view appears when no card was added.
                        if (adapter.getCount() == 0) {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    /**
     * The only bound id is back, which finishes the screen.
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
