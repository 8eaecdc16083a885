package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址. Serves two kinds of caller: JsonUtils fills the flat fields (the id kept as a string)
 * and the address picker hands it back as the Parcelable "result" extra, while the fastjson
 * callers parse {"useraddresses":{...}}, a single address, and read it through getUseraddresses().
 */
public class AddressInfo implements Parcelable {

    private String mId;
    private String mName;
    private String mAddress;
    private String mMobile;
    /**
     * "默认" marks the default address.
     */
    private String mStatus;

    /**
     * Not parcelled.
     */
    private UseraddressesBean useraddresses;

    public AddressInfo() {
    }

    public UseraddressesBean getUseraddresses() {
        return useraddresses;
    }

    public void setUseraddresses(UseraddressesBean useraddresses) {
        this.useraddresses = useraddresses;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }

        @Override
        public AddressInfo createFromParcel(Parcel in) {
            AddressInfo info = new AddressInfo();
            info.mId = in.readString();
            info.mName = in.readString();
            info.mAddress = in.readString();
            info.mMobile = in.readString();
            info.mStatus = in.readString();
            return info;
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mAddress);
        out.writeString(mMobile);
        out.writeString(mStatus);
    }

    /**
     * The same address item as in AddressInfos.
     */
    public static class UseraddressesBean extends AddressInfos.UseraddressesBean {
    }
}
