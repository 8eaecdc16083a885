/*
 * Holds one invitation entry, with the invitee's user id, mobile, status, invite time and a reward
 * price with its type, and lets it pass through an Android Parcel. writeToParcel and
 * createFromParcel handle all seven fields in the same order, so any new field needs a matching
 * write and read at the same position.
 */
package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfo implements Parcelable {

    private int mId;
    private int mUserId;
    private String mMobile;
    private String mStatus;
    private String mInviteTime;
    /**
     * Boxed Double, null until set; after unparcelling it always holds a number because the
     * readDouble result is autoboxed.
     */
    private Double mPrice;
    private String mPriceType;

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        mPriceType = priceType;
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

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getInviteTime() {
        return mInviteTime;
    }

    public void setInviteTime(String inviteTime) {
        mInviteTime = inviteTime;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static final field named CREATOR, which Android requires in order to rebuild an
     * InviteInfo from a Parcel.
     */
    public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {

        public InviteInfo[] newArray(int size) {
            return new InviteInfo[size];
        }

        // The two int reads come first because writeToParcel writes mId and then mUserId before
        // any string.
        @Override
        public InviteInfo createFromParcel(Parcel in) {
            InviteInfo msg = new InviteInfo();
            msg.mId = in.readInt();
            msg.mUserId = in.readInt();
            msg.mMobile = in.readString();
            msg.mStatus = in.readString();
            msg.mInviteTime = in.readString();
            msg.mPrice = in.readDouble();
            msg.mPriceType = in.readString();
            return msg;
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeInt(mUserId);
        out.writeString(mMobile);
        out.writeString(mStatus);
        out.writeString(mInviteTime);
        out.writeDouble(mPrice);
        out.writeString(mPriceType);
    }
}
