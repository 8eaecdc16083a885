/*
 * Carries banners in two independent shapes: the flat fields of one banner and a list of
 * BannersBean items. The list setters never touch the flat fields, and the flat setters never
 * touch the list, so filling one shape leaves the other null.
 */
package com.alderia.cn.model;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图. Serves two kinds of caller: BannerFilterUtils fills the flat fields of one banner for
 * HallBannerView, while HomeFragment parses {"banners":[...]} with fastjson and reads getBanners().
 */
public class BannerInfo {

    /**
     * The flat fields of a single banner. All are strings, so the start time, end time and sort
     * order are held as text and are not compared or parsed here.
     */
    private String mName;
    private String mLink;
    private String mIconLink;
    private String mStartTime;
    private String mEndTime;
    private String mSort;

    /**
     * Null until set, and unaffected by the flat fields above.
     */
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getIconLink() {
        return mIconLink;
    }

    public void setIconLink(String iconLink) {
        mIconLink = iconLink;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setSort(String sort) {
        mSort = sort;
    }

    /**
     * One banner. Serializable because it goes to BannerInfoActivity as the "hall_banner" extra.
     */
    public static class BannersBean implements Serializable {

        /**
         * These bean property names (name, icon, link, area, c_f_id, c_s_id) are what the parsed
         * keys must match, unlike the m-prefixed flat fields.
         */
        private String name;
        private String icon;
        private String link;
        // 投放范围 (BannerHelper): area names, company ids; empty or 0 means everyone
        private String area;
        /**
         * c_f_id and c_s_id are ints, so an unset one reads 0, which the range rule above counts
         * as everyone.
         */
        private int c_f_id;
        private int c_s_id;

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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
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
    }
}
