package com.alderia.cn.model;

/**
 * 金币: the balance, the last week's and the all-time gold income.
 */
public class Coin {

    private int mTotalCoin; // 余额
    private int mRecentlyCoin; // 近一周
    private int mHistoryCoin; // 累计

    public int getTotalCoin() {
        return mTotalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        mTotalCoin = totalCoin;
    }

    public int getRecentlyCoin() {
        return mRecentlyCoin;
    }

    public void setRecentlyCoin(int recentlyCoin) {
        mRecentlyCoin = recentlyCoin;
    }

    public int getHistoryCoin() {
        return mHistoryCoin;
    }

    public void setHistoryCoin(int historyCoin) {
        mHistoryCoin = historyCoin;
    }
}
