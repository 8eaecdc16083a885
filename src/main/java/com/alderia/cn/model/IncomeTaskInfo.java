/*
 * Describes a task from the income side: its title, total and per-share price, share count and
 * times, link, type and two flags. It implements Parcelable. writeToParcel and
 * CREATOR.createFromParcel move values in one shared order, so the two lists must be edited
 * together. Equality is inherited from Object, so two instances with the same task id are still
 * different objects.
 */
package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeTaskInfo implements Parcelable {

    private int mTaskId;
    private String mTitle;
    private Double mTotalPrice;
    private Double mSinglePrice;
    private int mShareDegree;
    private String mShareTime;
    private String mEndTime;
    private String mPriceType;
    private String mLink;
    private int mOnLine;
    private int mType;
    private boolean mIsMaxLimit;

    public boolean isIsMaxLimit() {
        return mIsMaxLimit;
    }

    public void setIsMaxLimit(boolean isMaxLimit) {
        mIsMaxLimit = isMaxLimit;
    }

    public int getOnLine() {
        return mOnLine;
    }

    public void setOnLine(int onLine) {
        mOnLine = onLine;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        mPriceType = priceType;
    }

    /**
     * Returns the task id stored by setTaskId; the getter and setter have different names but
     * share mTaskId.
     */
    public int getId() {
        return mTaskId;
    }

    public void setTaskId(int id) {
        mTaskId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Boxed Double that stays null until set; a rebuilt instance gets a non-null value from
     * readDouble.
     */
    public Double getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        mTotalPrice = totalPrice;
    }

    public Double getSinglePrice() {
        return mSinglePrice;
    }

    public void setSinglePrice(Double singlePrice) {
        mSinglePrice = singlePrice;
    }

    public int getShareDegree() {
        return mShareDegree;
    }

    public void setShareDegree(int shareDegree) {
        mShareDegree = shareDegree;
    }

    public String getShareTime() {
        return mShareTime;
    }

    public void setShareTime(String shareTime) {
        mShareTime = shareTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must remain public
     * static final.
     */
    public static final Creator<IncomeTaskInfo> CREATOR = new Creator<IncomeTaskInfo>() {

        public IncomeTaskInfo[] newArray(int size) {
            return new IncomeTaskInfo[size];
        }

        // Reads in write order, which differs from field declaration order: mEndTime comes after
        // mLink here. Reading mEndTime straight after mShareTime would put the price type text
        // into the end time.
        @Override
        public IncomeTaskInfo createFromParcel(Parcel in) {
            IncomeTaskInfo msg = new IncomeTaskInfo();
            msg.mTaskId = in.readInt();
            msg.mTitle = in.readString();
            msg.mTotalPrice = in.readDouble();
            msg.mSinglePrice =  in.readDouble();
            msg.mShareDegree =  in.readInt();
            msg.mShareTime = in.readString();
            msg.mPriceType = in.readString();
            msg.mLink = in.readString();
            msg.mEndTime = in.readString();
            msg.mType = in.readInt();
            return msg;
        }
    };

    /**
     * Writes ten values in the order createFromParcel reads them; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTaskId);
        out.writeString(mTitle);
        out.writeDouble(mTotalPrice);
        out.writeDouble(mSinglePrice);
        out.writeInt(mShareDegree);
        out.writeString(mShareTime);
        out.writeString(mPriceType);
        out.writeString(mLink);
        out.writeString(mEndTime);
        out.writeInt(mType);
    }
}
