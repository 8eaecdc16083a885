/*
 * Holds one conversion record as plain fields. The gold amount is an int and the cash amount is a
 * Double.
 */
package com.alderia.cn.model;

/**
 * 兑换记录: gold converted into cash.
 */
public class Convert {

    private int mId; // 记录id
    private String mUserId; // 用户id
    private int mCoinNum; // 兑换的金币数
    /**
     * This is a boxed Double, so it starts null rather than 0.0. Unboxing it while unset throws
     * NullPointerException.
     */
    private Double mIncome; // 换得的现金
    private String mTime; // 时间

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getCoinNum() {
        return mCoinNum;
    }

    public void setCoinNum(int coinNum) {
        mCoinNum = coinNum;
    }

    public Double getIncome() {
        return mIncome;
    }

    public void setIncome(Double income) {
        mIncome = income;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
