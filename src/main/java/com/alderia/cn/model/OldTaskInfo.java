/*
 * Holds one past task record, with its status, date, an int currency value, name, type, ids, text,
 * base bonus, share links and a history image, and moves it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel walk the same twelve fields in declaration order, so
 * a new field must go in at the same spot in both. The class keeps Object's equals and hashCode,
 * so two records with the same task id are not equal.
 */
package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OldTaskInfo implements Parcelable {

    private String mStatus;
    private String mDate;
    private int mCurrency;
    private String mTaskName;
    private int mTaskType;
    /**
     * The task id is a String here, unlike the int task ids in Income and IncomeTaskInfo, so
     * values from these classes can't be compared without conversion.
     */
    private String mTaskId;
    private String mTxt;
    /**
     * Primitive double, so it defaults to 0.0 and never needs a null check, unlike the Double
     * prices in the other models.
     */
    private double mBaseBonus;
    private String mUserId;
    private String mWeChatLink;
    private String mWeiBoLink;
    private String mHistoryImage;

    public String getHistoryImage() {
        return mHistoryImage;
    }

    public void setHistoryImage(String historyImage) {
        mHistoryImage = historyImage;
    }

    public String getWeiBoLink() {
        return mWeiBoLink;
    }

    public void setWeiBoLink(String weiBoLink) {
        mWeiBoLink = weiBoLink;
    }

    public String getWeChatLink() {
        return mWeChatLink;
    }

    public void setWeChatLink(String weChatLink) {
        mWeChatLink = weChatLink;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public double getBaseBonus() {
        return mBaseBonus;
    }

    public void setBaseBonus(double baseBonus) {
        mBaseBonus = baseBonus;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public int getCurrency() {
        return mCurrency;
    }

    public void setCurrency(int currency) {
        mCurrency = currency;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public void setTaskName(String taskName) {
        mTaskName = taskName;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int taskType) {
        mTaskType = taskType;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getTxt() {
        return mTxt;
    }

    public void setTxt(String txt) {
        mTxt = txt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OldTaskInfo> CREATOR = new Creator<OldTaskInfo>() {
        @Override
        public OldTaskInfo[] newArray(int size) {
            return new OldTaskInfo[size];
        }

        // Each read must match the type of the write at the same position: for example, the third
        // value is an int (mCurrency) and the eighth is a double (mBaseBonus). A read of the wrong
        // type would misread the bytes that follow.
        @Override
        public OldTaskInfo createFromParcel(Parcel in) {
            OldTaskInfo msg = new OldTaskInfo();
            msg.mStatus = in.readString();
            msg.mDate = in.readString();
            msg.mCurrency = in.readInt();
            msg.mTaskName = in.readString();
            msg.mTaskType = in.readInt();
            msg.mTaskId = in.readString();
            msg.mTxt = in.readString();
            msg.mBaseBonus = in.readDouble();
            msg.mUserId = in.readString();
            msg.mWeChatLink = in.readString();
            msg.mWeiBoLink = in.readString();
            msg.mHistoryImage = in.readString();
            return msg;
        }
    };

    /**
     * Flags is not used. Every field is written unconditionally, including null strings, which
     * Parcel records so that readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mStatus);
        out.writeString(mDate);
        out.writeInt(mCurrency);
        out.writeString(mTaskName);
        out.writeInt(mTaskType);
        out.writeString(mTaskId);
        out.writeString(mTxt);
        out.writeDouble(mBaseBonus);
        out.writeString(mUserId);
        out.writeString(mWeChatLink);
        out.writeString(mWeiBoLink);
        out.writeString(mHistoryImage);
    }
}
