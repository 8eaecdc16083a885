/*
 * Holds one page of mall items under the malls key. Each MallsBean carries the fields needed for a
 * list row, plus the area and company ids described below. Missing keys leave ints at 0 and
 * strings null, and the list itself stays null until it is set, so check it before iterating.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * A page of mall items, {"malls":[...]}.
 */
public class Malls {

    private List<MallsBean> malls;

    public List<MallsBean> getMalls() {
        return malls;
    }

    public void setMalls(List<MallsBean> malls) {
        this.malls = malls;
    }

    /**
     * area is a comma-separated list of provinces or cities; c_f_id and c_s_id 0 mean every
     * company. price is a numeric string.
     */
    public static class MallsBean {

        private int id;
        private String name;
        private String icon;
        private String picture;
        /**
         * To get the places, split area on commas: "A,B" yields A and B. Check area for null
         * before splitting it.
         */
        private String area;
        /**
         * Because 0 stands for every company, a match test must treat 0 as a wildcard before
         * comparing ids. For example, c_f_id 0 matches any value, while c_f_id 5 matches only 5.
         * c_s_id works the same way.
         */
        private int c_f_id;
        private int c_s_id;
        private String currency;
        /**
         * Parse price before comparing items, since as plain strings "9" sorts after "10".
         */
        private String price;
        /**
         * These are ints, so a missing key and a real zero look the same.
         */
        private int count;
        private int order_count;
        private int quota;
        private int express_id;
        private String sale_status;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getC_f_id() {
            return c_f_id;
        }

        public void setC_f_id(int c_f_id) {
            this.c_f_id = c_f_id;
        }

        public int getC_s_id() {
            return c_s_id;
        }

        public void setC_s_id(int c_s_id) {
            this.c_s_id = c_s_id;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getQuota() {
            return quota;
        }

        public void setQuota(int quota) {
            this.quota = quota;
        }

        public int getExpress_id() {
            return express_id;
        }

        public void setExpress_id(int express_id) {
            this.express_id = express_id;
        }

        public String getSale_status() {
            return sale_status;
        }

        public void setSale_status(String sale_status) {
            this.sale_status = sale_status;
        }
    }
}
