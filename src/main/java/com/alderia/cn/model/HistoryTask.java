/*
 * Groups the user's past tasks by medium into three lists that share the WechatBean item type.
 * Each list has its own getter and may be null independently of the others. Each item keeps its
 * money values, type, status, date and link as strings, and its id, counts and reward type as
 * ints.
 */
package com.alderia.cn.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's past tasks per medium under the keys wechat, weibo and yixin, all of one item
 * type. A key missing from the response leaves its list null.
 */
public class HistoryTask {

    /**
     * The field names are the keys the lists come from, so renaming one would leave that list null
     * after parsing.
     */
    private List<WechatBean> wechat;
    private List<WechatBean> weibo;
    private List<WechatBean> yixin;

    public List<WechatBean> getWechat() {
        return wechat;
    }

    public void setWechat(List<WechatBean> wechat) {
        this.wechat = wechat;
    }

    public List<WechatBean> getWeibo() {
        return weibo;
    }

    public void setWeibo(List<WechatBean> weibo) {
        this.weibo = weibo;
    }

    public List<WechatBean> getYixin() {
        return yixin;
    }

    public void setYixin(List<WechatBean> yixin) {
        this.yixin = yixin;
    }

    /**
     * Serializable because it goes into an Intent extra. price and total_price are numeric
     * strings; created_at starts with yyyy-MM-dd.
     */
    public static class WechatBean implements Serializable {

        /**
         * An int, so an unset id reads 0.
         */
        private int id;
        private String name;
        private String ad_name;
        private String types;
        private String currency;
        /**
         * price and total_price are text, and total_price is taken as given rather than computed
         * here. A caller doing arithmetic must parse them; for example, price "0.50" times amount
         * 10 gives 5.0.
         */
        private String price;
        private String total_price;
        /**
         * amount and upper_limit are ints, and nothing in this class checks one against the other.
         */
        private int amount;
        private int upper_limit;
        /**
         * An int code whose values are not defined in this class, so an unset value reads 0.
         */
        private int reward_type;
        private String status;
        /**
         * Because the value starts with yyyy-MM-dd, substring(0, 10) yields just the day even when
         * a time follows.
         */
        private String created_at;
        private String original_link;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getUpper_limit() {
            return upper_limit;
        }

        public void setUpper_limit(int upper_limit) {
            this.upper_limit = upper_limit;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getOriginal_link() {
            return original_link;
        }

        public void setOriginal_link(String original_link) {
            this.original_link = original_link;
        }
    }
}
