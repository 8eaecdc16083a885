package com.alderia.cn.model;

/**
 * 现金: the balance, the last week's and the all-time cash income.
 */
public class Cash {

    private Double mTotalCash; // 余额
    private Double mRecentlyCash; // 近一周
    private Double mHistoryCash; // 累计

    public Double getTotalCash() {
        return mTotalCash;
    }

    public void setTotalCash(Double totalCash) {
        mTotalCash = totalCash;
    }

    public Double getRecentlyCash() {
        return mRecentlyCash;
    }

    public void setRecentlyCash(Double recentlyCash) {
        mRecentlyCash = recentlyCash;
    }

    public Double getHistoryCash() {
        return mHistoryCash;
    }

    public void setHistoryCash(Double historyCash) {
        mHistoryCash = historyCash;
    }
}
