/*
 * Models an order in two shapes held by one object: flat m-prefixed fields set one at a time, and
 * a nested OrderBean. The two shapes are not linked, so setting one never updates the other, and a
 * caller must read from whichever shape its source filled. Both classes are Serializable; every
 * field type they use (String, int, Double) is serializable too. Any field type added later must
 * also be serializable, or writing the object throws NotSerializableException.
 */
package com.alderia.cn.model;

import java.io.Serializable;

/**
 * 订单. Serves two kinds of caller: JsonUtils fills the flat fields by hand, while the fastjson
 * callers parse a response {"order":{...}} and read it through getOrder().
 */
public class Order implements Serializable {

    /**
     * mId reads 0 until setId runs.
     */
    private int mId;
    private String mName;
    private String mAddress;
    private String mMobile;
    private String mPriceType;
    /**
     * Unit price ("mall_price"), a number so callers can pass it to DecimalFormat.
     */
    private Double mPrice;
    private String mMallIcon;
    private String mTime;
    private String mStatus;
    private String mMallName;
    private String mCourier;
    private String mExpressNumber;
    private int mCount;
    /**
     * mFees, like mPrice, is a boxed Double that stays null until its setter runs, so unboxing
     * either into a double before then throws NullPointerException; mCount is a primitive int and
     * reads 0 instead.
     */
    private Double mFees;

    /**
     * order stays null unless setOrder runs, so an Order built only through the flat setters
     * returns null from getOrder.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String priceType) {
        mPriceType = priceType;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    public String getMallIcon() {
        return mMallIcon;
    }

    public void setMallIcon(String mallIcon) {
        mMallIcon = mallIcon;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getMallName() {
        return mMallName;
    }

    public void setMallName(String mallName) {
        mMallName = mallName;
    }

    public void setCourier(String courier) {
        mCourier = courier;
    }

    public void setExpressNumber(String expressNumber) {
        mExpressNumber = expressNumber;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setFees(Double fees) {
        mFees = fees;
    }

    /**
     * One order as the server sends it. It is Serializable because it is passed to the order
     * screens as the "key" extra. The prices and amounts are numeric strings.
     */
    public static class OrderBean implements Serializable {

        private int id;
        private int mall_id;
        private String mall_name;
        private String mall_icon;
        /**
         * Parse mall_price before multiplying it by count: new BigDecimal("2.50") times 4 gives
         * 10.00.
         */
        private String mall_price;
        /**
         * count is an int, so an absent key gives 0.
         */
        private int count;
        private String total_price;
        private String currency;
        /**
         * courier_fees and jb are ints, while rmb and cash are strings, so read the first pair
         * directly and parse the second; a missing int key reads as 0.
         */
        private int courier_fees;
        private int jb;
        private String rmb;
        private String cash;
        /**
         * status and types are raw server strings; compare them with equals rather than ==, which
         * tests identity.
         */
        private String status;
        private String types;
        private String courier;
        private String courier_code;
        private String number;
        /**
         * name, mobile and address here are separate from the outer mName, mMobile and mAddress;
         * setting one set leaves the other unchanged.
         */
        private String name;
        private String mobile;
        private String address;
        /**
         * created_at is kept as text in whatever form the server sends; parse it before ordering
         * rows by time.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMall_id() {
            return mall_id;
        }

        public void setMall_id(int mall_id) {
            this.mall_id = mall_id;
        }

        public String getMall_name() {
            return mall_name;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public String getMall_icon() {
            return mall_icon;
        }

        public void setMall_icon(String mall_icon) {
            this.mall_icon = mall_icon;
        }

        public String getMall_price() {
            return mall_price;
        }

        public void setMall_price(String mall_price) {
            this.mall_price = mall_price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getCourier_fees() {
            return courier_fees;
        }

        public void setCourier_fees(int courier_fees) {
            this.courier_fees = courier_fees;
        }

        public int getJb() {
            return jb;
        }

        public void setJb(int jb) {
            this.jb = jb;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getCourier() {
            return courier;
        }

        public void setCourier(String courier) {
            this.courier = courier;
        }

        public String getCourier_code() {
            return courier_code;
        }

        public void setCourier_code(String courier_code) {
            this.courier_code = courier_code;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
