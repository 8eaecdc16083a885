/*
 * Holds one update report wrapped under a renews object, with all figures in the nested
 * RenewsBean. Each field is a plain value with a getter and a setter, spelled like its JSON key so
 * that a bean-based mapper can fill it by name. Sums and the rank are ints that read 0 when
 * absent. Every _scale and _rate value is a String kept as received and never computed from the
 * sums here.
 */
package com.alderia.cn.model;

public class UpdateReport {
    /**
     * Null until set; check it before reading any figure.
     */
    private RenewsBean renews;

    public RenewsBean getRenews() {
        return renews;
    }

    public void setRenews(RenewsBean renews) {
        this.renews = renews;
    }

    /**
     * Declared static so that it can be created on its own during mapping.
     */
    public static class RenewsBean {

        /**
         * company_id and company_name are stored side by side; nothing checks that they agree.
         */
        private int company_id;
        private String company_name;
        /**
         * Daily and running update sums come in overall, oa_ and unoa_ variants, each with its own
         * String scale; nothing enforces a relation between the variants.
         */
        private int day_update_sum;
        private String day_update_sum_scale;
        private int oa_day_update_sum;
        private int oa_update_sum;
        private String oa_update_sum_scale;
        private int unoa_day_update_sum;
        private int unoa_update_sum;
        private String unoa_update_sum_scale;
        private int update_sum;
        /**
         * The rank is an int and reads 0 when absent, which cannot be told apart from a sent 0.
         */
        private int update_sum_rank;
        /**
         * update_sum_rate and update_sum_scale are separate Strings; this class derives neither of
         * them from update_sum.
         */
        private String update_sum_rate;
        private String update_sum_scale;

        /**
         * The rank accessors appear out of field order; the order of accessors has no effect on
         * mapping.
         */
        public int getUpdate_sum_rank() {
            return update_sum_rank;
        }

        public void setUpdate_sum_rank(int update_sum_rank) {
            this.update_sum_rank = update_sum_rank;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getDay_update_sum() {
            return day_update_sum;
        }

        public void setDay_update_sum(int day_update_sum) {
            this.day_update_sum = day_update_sum;
        }

        public String getDay_update_sum_scale() {
            return day_update_sum_scale;
        }

        public void setDay_update_sum_scale(String day_update_sum_scale) {
            this.day_update_sum_scale = day_update_sum_scale;
        }

        public int getOa_day_update_sum() {
            return oa_day_update_sum;
        }

        public void setOa_day_update_sum(int oa_day_update_sum) {
            this.oa_day_update_sum = oa_day_update_sum;
        }

        public int getOa_update_sum() {
            return oa_update_sum;
        }

        public void setOa_update_sum(int oa_update_sum) {
            this.oa_update_sum = oa_update_sum;
        }

        public String getOa_update_sum_scale() {
            return oa_update_sum_scale;
        }

        public void setOa_update_sum_scale(String oa_update_sum_scale) {
            this.oa_update_sum_scale = oa_update_sum_scale;
        }

        public int getUnoa_day_update_sum() {
            return unoa_day_update_sum;
        }

        public void setUnoa_day_update_sum(int unoa_day_update_sum) {
            this.unoa_day_update_sum = unoa_day_update_sum;
        }

        public int getUnoa_update_sum() {
            return unoa_update_sum;
        }

        public void setUnoa_update_sum(int unoa_update_sum) {
            this.unoa_update_sum = unoa_update_sum;
        }

        public String getUnoa_update_sum_scale() {
            return unoa_update_sum_scale;
        }

        public void setUnoa_update_sum_scale(String unoa_update_sum_scale) {
            this.unoa_update_sum_scale = unoa_update_sum_scale;
        }

        public int getUpdate_sum() {
            return update_sum;
        }

        public void setUpdate_sum(int update_sum) {
            this.update_sum = update_sum;
        }

        public String getUpdate_sum_rate() {
            return update_sum_rate;
        }

        public void setUpdate_sum_rate(String update_sum_rate) {
            this.update_sum_rate = update_sum_rate;
        }

        public String getUpdate_sum_scale() {
            return update_sum_scale;
        }

        public void setUpdate_sum_scale(String update_sum_scale) {
            this.update_sum_scale = update_sum_scale;
        }
    }
}
