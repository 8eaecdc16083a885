/*
 * Holds one sellable item: its naming, pricing, stock and sale status, owning company ids,
 * shipping fee and image list, each set through plain accessors. It implements Parcelable, so
 * writeToParcel can flatten an instance into an Android Parcel and CREATOR.createFromParcel can
 * rebuild it. The rebuild must read the same 24 values in the same order and with the same types.
 * Equality and hashing rest on the numeric id alone, so two instances with the same id count as
 * the same item in collections.
 */
package com.alderia.cn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Goods implements Parcelable {

    private String mName;
    /**
     * Boxed Double, so it can be null until set; a Goods rebuilt from a Parcel always gets a
     * non-null value because the readDouble result is autoboxed.
     */
    private Double mPrice;
    private String mDetails;
    private int mOrderCount; // 订单量
    private int mLevel; // 星级
    private String mImageUrl;
    private String mPriceType;
    private int mId;
    private String mSupplyStatus;
    private String mSaleStatus;
    private long mBigCompanyId; // 大人家id
    private long mSmallCompanyId; // 小人家id
    private String mArea; // 归属地
    private String mQuota; // 配额
    private Double mCourierFees; // 快递费
    private ArrayList<String> mGoodsImages; // 商品图片
    private String mPlayContent; // 玩法
    private int mTotalCount; // 成单量
    private String mService;
    private String mPrompt;
    private  String mMallImage;
    private String mDelivery;
    private String mGoodsType; // 商品类型
    private String mDesc; // 描述

    public String getDelivery() {
        return mDelivery;
    }

    public void setDelivery(String delivery) {
        mDelivery = delivery;
    }

    public String getMallImage() {
        return mMallImage;
    }

    public void setMallImage(String mallImage) {
        mMallImage = mallImage;
    }

    public int getOrderCount() {
        return mOrderCount;
    }

    public void setOrderCount(int orderCount) {
        mOrderCount = orderCount;
    }

    public String getPrompt() {
        return mPrompt;
    }

    public void setPrompt(String prompt) {
        mPrompt = prompt;
    }

    public String getService() {
        return mService;
    }

    public void setService(String service) {
        mService = service;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public String getPlayContent() {
        return mPlayContent;
    }

    public void setPlayContent(String playContent) {
        mPlayContent = playContent;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show up in this object and in any
     * later parcel.
     */
    public ArrayList<String> getGoodsImages() {
        return mGoodsImages;
    }

    /**
     * Stores the caller's list reference, so later edits to that list change this object too.
     */
    public void setGoodsImages(ArrayList<String> goodsImages) {
        mGoodsImages = goodsImages;
    }

    public String getGoodsType() {
        return mGoodsType;
    }

    public void setGoodsType(String goodsType) {
        mGoodsType = goodsType;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        mPriceType = priceType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public  String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        mDetails = details;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getSupplyStatus() {
        return mSupplyStatus;
    }

    public void setSupplyStatus(String supplyStatus) {
        mSupplyStatus = supplyStatus;
    }

    public String getSaleStatus() {
        return mSaleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        mSaleStatus = saleStatus;
    }

    public long getBigCompanyId() {
        return mBigCompanyId;
    }

    public void setBigCompanyId(long bigCompanyId) {
        mBigCompanyId = bigCompanyId;
    }

    public long getSmallCompanyId() {
        return mSmallCompanyId;
    }

    public void setSmallCompanyId(long smallCompanyId) {
        mSmallCompanyId = smallCompanyId;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getQuota() {
        return mQuota;
    }

    public void setQuota(String quota) {
        mQuota = quota;
    }

    public Double getCourierFees() {
        return mCourierFees;
    }

    public void setCourierFees(Double courierFees) {
        mCourierFees = courierFees;
    }

    /**
     * Writes every field in a fixed order that createFromParcel replays read for read. Adding,
     * removing or reordering a write here without the same change there shifts every later value
     * into the wrong field. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeDouble(mPrice);
        out.writeString(mDetails);
        out.writeInt(mOrderCount);
        out.writeInt(mLevel);
        out.writeString(mImageUrl);
        out.writeString(mPriceType);
        out.writeInt(mId);
        out.writeString(mSupplyStatus);
        out.writeString(mSaleStatus);
        out.writeLong(mBigCompanyId);
        out.writeLong(mSmallCompanyId);
        out.writeString(mArea);
        out.writeString(mQuota);
        out.writeDouble(mCourierFees);
        // writeStringList pairs with createStringArrayList on the read side, which builds a fresh
        // ArrayList from the written entries.
        out.writeStringList(mGoodsImages);
        out.writeString(mPlayContent);
        out.writeInt(mTotalCount);
        out.writeString(mService);
        out.writeString(mPrompt);
        out.writeString(mMallImage);
        out.writeString(mDelivery);
        out.writeString(mGoodsType);
        out.writeString(mDesc);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild Goods objects, so it must stay
     * public static final under that name.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {

        // Lets the Parcel machinery allocate a typed array whose slots start null.
        public Goods[] newArray(int size) {
            return new Goods[size];
        }

        // Starts from a default instance and fills its fields directly, in the exact order
        // writeToParcel wrote them; for example, the second read is a double because the second
        // write was mPrice.
        @Override
        public Goods createFromParcel(Parcel in) {
            Goods msg = new Goods();
            msg.mName = in.readString();
            msg.mPrice = in.readDouble();
            msg.mDetails = in.readString();
            msg.mOrderCount = in.readInt();
            msg.mLevel = in.readInt();
            msg.mImageUrl = in.readString();
            msg.mPriceType = in.readString();
            msg.mId = in.readInt();
            msg.mSupplyStatus = in.readString();
            msg.mSaleStatus = in.readString();
            msg.mBigCompanyId = in.readLong();
            msg.mSmallCompanyId = in.readLong();
            msg.mArea = in.readString();
            msg.mQuota = in.readString();
            msg.mCourierFees = in.readDouble();
            msg.mGoodsImages = in.createStringArrayList();
            msg.mPlayContent = in.readString();
            msg.mTotalCount = in.readInt();
            msg.mService = in.readString();
            msg.mPrompt = in.readString();
            msg.mMallImage = in.readString();
            msg.mDelivery = in.readString();
            msg.mGoodsType = in.readString();
            msg.mDesc = in.readString();
            return msg;
        }
    };

    /**
     * Two Goods are equal when their ids match, whatever their other fields hold; for example,
     * items with id 7 but different names compare equal. Any other object, including null, goes to
     * Object.equals, which is true only for the same reference and so gives false here.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual;
        if (o instanceof Goods) {
            Goods goods = (Goods) o;
            isEqual = getId() == goods.getId();
        } else {
            isEqual = super.equals(o);
        }
        return isEqual;
    }

    /**
     * Returns the id itself, which keeps hashCode consistent with equals: equal ids give equal
     * hashes, so a HashSet or HashMap keeps one entry per id.
     */
    @Override
    public int hashCode() {
        return mId;
    }
}
