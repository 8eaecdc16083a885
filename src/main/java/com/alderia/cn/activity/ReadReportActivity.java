/*
 * Reuses RegistReportActivity's loading and company cards, replacing the title with "阅读量", so the
 * page is reported as "昨日阅读量". Each card's single line shows read_sum instead of reg_sum.
 */
package com.alderia.cn.activity;

import com.alderia.cn.model.Gather;
import com.alderia.cn.model.RegisterReport;

/**
 * 昨日阅读量：与昨日新增同样的公司卡片，显示各公司的阅读量
 */
public class ReadReportActivity extends RegistReportActivity {

    @Override
    protected String title() {
        return "阅读量";
    }

    @Override
    protected RegisterReport.Content content(Gather.GatherBean bean) {
        return new RegisterReport.Content("阅读量", bean.getRead_sum() + "");
    }
}
