/*
 * Stores one withdrawal record as a plain bean: record id, user id, payment type, name and
 * account, a UUID, the amount, the time and the status. Setters store values as given, without
 * validation.
 */
package com.alderia.cn.model;

/**
 * 提现记录
 */

public class WithDraw {

    private int mId;
    private String mUserId;
    private String mPayType;
    private String mPayName;
    private String mPayAccount;
    private String mUUID;
    /**
     * The amount is a primitive double, so it defaults to 0.0 rather than null and carries binary
     * floating-point rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double mWithDrawIncome;
    /**
     * Time and status stay as raw strings; nothing in this class parses or checks them.
     */
    private String mWithDrawTime;
    private String mStatus;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public String getPayName() {
        return mPayName;
    }

    public void setPayName(String payName) {
        mPayName = payName;
    }

    public String getPayAccount() {
        return mPayAccount;
    }

    public void setPayAccount(String payAccount) {
        mPayAccount = payAccount;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String UUID) {
        mUUID = UUID;
    }

    public double getWithDrawIncome() {
        return mWithDrawIncome;
    }

    public void setWithDrawIncome(double withDrawIncome) {
        mWithDrawIncome = withDrawIncome;
    }

    public String getWithDrawTime() {
        return mWithDrawTime;
    }

    public void setWithDrawTime(String withDrawTime) {
        mWithDrawTime = withDrawTime;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
