/*
 * Shows one task report, passed in the starting intent under "key", by filling labelled text views
 * with its name, end time, type, condition, counts and two cost amounts. The cost amounts are
 * scaled according to the report's currency, then formatted to two decimals with a 元 suffix.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JTimeTransform;
import com.alderia.cn.R;
import com.alderia.cn.model.AnalysisReport;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;

public class TaskReportActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_dxyq)
    TextView tv_dxyq;
    @BindView(R.id.tv_rwwcsl)
    TextView tv_rwwcsl;
    @BindView(R.id.tv_sjfscb)
    TextView tv_sjfscb;
    @BindView(R.id.tv_ggbgl)
    TextView tv_ggbgl;
    @BindView(R.id.tv_scydl)
    TextView tv_scydl;
    @BindView(R.id.tv_scydcb)
    TextView tv_scydcb;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "任务报表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "任务报表");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra must be an AnalysisReport.AnalysisBean; TaskReportListActivity puts one there
        // when a list item is clicked.
        AnalysisReport.AnalysisBean bean = (AnalysisReport.AnalysisBean) intent.getSerializableExtra("key");
        // The pattern always shows two decimals and at least one integer digit, so 0.5 formats as
        // "0.50" and 12 formats as "12.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        setContentView(R.layout.activity_task_report);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(bean.getAd_name());
        String ad_condition = bean.getAd_condition();
        String currency = bean.getCurrency();
        String endat = bean.getEnd_at();
        JTimeTransform transform = new JTimeTransform();
        // The stored end time is parsed with the first pattern and rendered again as year, month
        // and day followed by hours and minutes, which drops the seconds.
        String time = transform.parse("yyyy-MM-dd HH:mm:ss", endat).toString("yyyy年MM月dd日  HH:mm");
        tv_time.setText(time);
        tv_type.setText(bean.getAd_type());
        // A null or empty condition is shown as the placeholder 无 instead of a blank line.
        tv_dxyq.setText(
                ad_condition == null || "".equals(ad_condition) ? "无" : ad_condition
        );
        tv_rwwcsl.setText(bean.getDone_count() + "次");
        tv_ggbgl.setText(bean.getExposure() + "次");
        tv_scydl.setText(bean.getRead_count() + "次");
        // For the 金币 currency the cost strings are divided by 100, so a cost of "1234" shows as
        // 12.34元. Any other currency is shown unscaled, so "12.5" shows as 12.50元. Both branches
        // need getCost and getRead_cost to return strings that Double.parseDouble accepts.
        if ("金币".equals(currency)) {
            tv_sjfscb.setText(
                    df.format(
                            Double.parseDouble(
                                    bean.getCost()
                            ) / 100
                    ) + "元"
            );
            tv_scydcb.setText(
                    df.format(
                            Double.parseDouble(
                                    bean.getRead_cost()
                            ) / 100
                    ) + "元"
            );
        } else {
            tv_sjfscb.setText(
                    df.format(
                            Double.parseDouble(
                                    bean.getCost()
                            )
                    ) + "元"
            );
            tv_scydcb.setText(
                    df.format(
                            Double.parseDouble(
                                    bean.getRead_cost()
                            )
                    ) + "元"
            );
        }
    }

    /**
     * Only the back row is bound here, so the switch has a single case.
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
