/*
 * Holds three lists of earning entries that share one item type, WagesBean, so wages, honours and
 * gold can be read by the same code. Each list stays null until its setter runs. The getters
 * return the stored list itself, not a copy, so callers must check for null, and any change they
 * make to a returned list changes this object.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * Earning records. Wages, honours and gold come under their own keys with one item type.
 */
public class InCome {

    private List<WagesBean> wages;
    private List<WagesBean> honors;
    private List<WagesBean> golds;

    public List<WagesBean> getWages() {
        return wages;
    }

    public void setWages(List<WagesBean> wages) {
        this.wages = wages;
    }

    public List<WagesBean> getHonors() {
        return honors;
    }

    public void setHonors(List<WagesBean> honors) {
        this.honors = honors;
    }

    public List<WagesBean> getGolds() {
        return golds;
    }

    public void setGolds(List<WagesBean> golds) {
        this.golds = golds;
    }

    public static class WagesBean {

        /**
         * count is a whole number, while price keeps the text it arrived as; parse price before
         * doing any arithmetic with it.
         */
        private String reference_type;
        private int count;
        private String price;
        private String created_at;

        public String getReference_type() {
            return reference_type;
        }

        public void setReference_type(String reference_type) {
            this.reference_type = reference_type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
