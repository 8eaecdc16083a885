/*
 * Plain holder for one income record: who earned it, from which task or source, of what kind, how
 * many times, the amount and a time string, each read and written through its own getter and
 * setter. It has no parcel support and no equals override, so instances compare by reference.
 */
package com.alderia.cn.model;

public class Income {

    private int mId; // 记录id
    private int mCounts; // 次数
    private int mUserId; // 用户id
    private int mTaskId; // 任务id
    private String mTaskType; // 任务类型
    private int mReId; // 来源id
    private String mReType; // 收入类型
    private String mWageType; // 工资类型
    /**
     * Primitive double, so a record that was never filled in reads as 0.0 rather than null.
     */
    private double mIncome; // 收入
    /**
     * Kept as a raw string; nothing here parses or checks its format.
     */
    private String mTime; // 时间

    public int getCounts() {
        return mCounts;
    }

    public void setCounts(int counts) {
        mCounts = counts;
    }

    public int getReId() {
        return mReId;
    }

    public void setReId(int reId) {
        mReId = reId;
    }

    public String getReType() {
        return mReType;
    }

    public void setReType(String reType) {
        mReType = reType;
    }

    public double getIncome() {
        return mIncome;
    }

    public void setIncome(double income) {
        mIncome = income;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public void setTaskType(String taskType) {
        mTaskType = taskType;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    public String getWageType() {
        return mWageType;
    }

    public void setWageType(String wageType) {
        mWageType = wageType;
    }
}
