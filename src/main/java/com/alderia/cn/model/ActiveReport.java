/*
 * Holds one company's active-user figures behind a one-field wrapper, so they are read in two
 * steps as getActives() and then the bean's getters. Every count is an int and every rate a
 * String, so an unset count reads 0 and an unset rate reads null.
 */
package com.alderia.cn.model;

/**
 * Yesterday's active users of the company, {"actives":{...}}. The rates are
 * preformatted strings.
 */
public class ActiveReport {

    /**
     * Null until set, so a chained read such as getActives().getActive_sum() needs a null check
     * first.
     */
    private ActivesBean actives;

    public ActivesBean getActives() {
        return actives;
    }

    public void setActives(ActivesBean actives) {
        this.actives = actives;
    }

    /**
     * Each of the three counts has a rate string beside it, and active_sum also has a rank. The
     * rates are passed along as given and never parsed here, so their text is exactly what was
     * set.
     */
    public static class ActivesBean {

        private String company_name;
        private int active_sum;
        private String active_sum_rate;
        /**
         * This is an int position, so an unset rank reads 0 rather than null.
         */
        private int active_sum_rank;
        private int oa_active_sum;
        private String oa_active_sum_rate;
        private int unoa_active_sum;
        private String unoa_active_sum_rate;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getActive_sum() {
            return active_sum;
        }

        public void setActive_sum(int active_sum) {
            this.active_sum = active_sum;
        }

        public String getActive_sum_rate() {
            return active_sum_rate;
        }

        public void setActive_sum_rate(String active_sum_rate) {
            this.active_sum_rate = active_sum_rate;
        }

        public int getActive_sum_rank() {
            return active_sum_rank;
        }

        public void setActive_sum_rank(int active_sum_rank) {
            this.active_sum_rank = active_sum_rank;
        }

        public int getOa_active_sum() {
            return oa_active_sum;
        }

        public void setOa_active_sum(int oa_active_sum) {
            this.oa_active_sum = oa_active_sum;
        }

        public String getOa_active_sum_rate() {
            return oa_active_sum_rate;
        }

        public void setOa_active_sum_rate(String oa_active_sum_rate) {
            this.oa_active_sum_rate = oa_active_sum_rate;
        }

        public int getUnoa_active_sum() {
            return unoa_active_sum;
        }

        public void setUnoa_active_sum(int unoa_active_sum) {
            this.unoa_active_sum = unoa_active_sum;
        }

        public String getUnoa_active_sum_rate() {
            return unoa_active_sum_rate;
        }

        public void setUnoa_active_sum_rate(String unoa_active_sum_rate) {
            this.unoa_active_sum_rate = unoa_active_sum_rate;
        }
    }
}
