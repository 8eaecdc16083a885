/*
 * Models the task-list response as three lists of task entries, one per top-level key, all using
 * the WechatBean type. YXTaskFragment reads only yixins and passes single entries to
 * TaskInfoActivity through an Intent, which is why WechatBean is Serializable. Fields use the JSON
 * key spelling so that fastjson can fill them by name. The key public is a Java keyword, so
 * @JSONField maps it onto publicX instead. Each list is null when its key is absent, and int
 * fields default to 0.
 */
package com.alderia.cn.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Task {

    /**
     * The same element type is used for all three lists, so an entry has the same shape whichever
     * list it came from.
     */
    private List<WechatBean> wechats;
    private List<WechatBean> weibos;
    private List<WechatBean> yixins;

    /**
     * Read by YXTaskFragment; returns null when the response had no yixins key.
     */
    public List<WechatBean> getYixins() {
        return yixins;
    }

    public void setYixins(List<WechatBean> yixins) {
        this.yixins = yixins;
    }

    public List<WechatBean> getWechats() {
        return wechats;
    }

    public void setWechats(List<WechatBean> wechats) {
        this.wechats = wechats;
    }

    public List<WechatBean> getWeibos() {
        return weibos;
    }

    public void setWeibos(List<WechatBean> weibos) {
        this.weibos = weibos;
    }

    /**
     * Serializable lets a whole entry be put into an Intent extra; every field here is a
     * primitive, a String or a List of Integer.
     */
    public static class WechatBean implements Serializable{

        private String ad_type;
        /**
         * amount, count, done_count and upper_limit are ints that read 0 when absent, which cannot
         * be told apart from a real zero.
         */
        private int amount;
        private String area;
        private int company_id;
        private int count;
        private String cover;
        private String currency;
        private int done_count;
        /**
         * start_at and end_at are kept as raw Strings; this class does no date parsing.
         */
        private String end_at;
        private String icon;
        private int id;
        private String name;
        private String original_link;
        /**
         * Price is text, unlike the int amount, so it is carried exactly as received.
         */
        private String price;
        /**
         * public is a Java keyword and cannot be a field name, so the annotation binds that JSON
         * key to publicX.
         */
        @JSONField(name = "public")
        private String publicX;
        private String redirect_link;
        private String retweet;
        private int reward_type;
        private String share_name;
        private String s_type;
        private String start_at;
        private String status;
        private String tag;
        private String trade;
        private int upper_limit;
        private String view_image;
        private String view_status;
        /**
         * Null when absent, not an empty list.
         */
        private List<Integer> company_pass_ids;
        /**
         * Under JavaBeans naming, the accessors isInfomation() and setInfomation() describe a
         * property called infomation, so bean-based mappers use that name rather than the field
         * name.
         */
        private boolean isInfomation;
        /**
         * reference_id and reference_type are read and written independently; nothing here ties
         * one to the other.
         */
        private int reference_id;



        private String reference_type;

        public int getReference_id() {
            return reference_id;
        }

        public void setReference_id(int reference_id) {
            this.reference_id = reference_id;
        }

        public boolean isInfomation() {
            return isInfomation;
        }

        public void setInfomation(boolean infomation) {
            isInfomation = infomation;
        }

        /**
         * reward_type is an int code; this class does not interpret its values.
         */
        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public String getS_type() {
            return s_type;
        }

        public void setS_type(String s_type) {
            this.s_type = s_type;
        }

        public String getRetweet() {
            return retweet;
        }

        public void setRetweet(String retweet) {
            this.retweet = retweet;
        }

        public String getReference_type() {
            return reference_type;
        }

        public void setReference_type(String reference_type) {
            this.reference_type = reference_type;
        }

        public String getShare_name() {
            return share_name;
        }

        public void setShare_name(String share_name) {
            this.share_name = share_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getRedirect_link() {
            return redirect_link;
        }

        public void setRedirect_link(String redirect_link) {
            this.redirect_link = redirect_link;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getDone_count() {
            return done_count;
        }

        public void setDone_count(int done_count) {
            this.done_count = done_count;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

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

        public String getOriginal_link() {
            return original_link;
        }

        public void setOriginal_link(String original_link) {
            this.original_link = original_link;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the value of the JSON key public.
         */
        public String getPublicX() {
            return publicX;
        }

        public void setPublicX(String publicX) {
            this.publicX = publicX;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        public int getUpper_limit() {
            return upper_limit;
        }

        public void setUpper_limit(int upper_limit) {
            this.upper_limit = upper_limit;
        }

        public String getView_image() {
            return view_image;
        }

        public void setView_image(String view_image) {
            this.view_image = view_image;
        }

        public String getView_status() {
            return view_status;
        }

        public void setView_status(String view_status) {
            this.view_status = view_status;
        }

        public List<Integer> getCompany_pass_ids() {
            return company_pass_ids;
        }

        public void setCompany_pass_ids(List<Integer> company_pass_ids) {
            this.company_pass_ids = company_pass_ids;
        }
    }
}
