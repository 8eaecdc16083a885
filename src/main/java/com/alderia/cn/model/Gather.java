/*
 * Holds per-day totals, one GatherBean per day, read through getGather(). The sums are ints and
 * update_sum_rate is text, so a chart must parse the rate itself.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * Daily company totals for the report charts, {"gather":[...]}.
 */
public class Gather {

    /**
     * Null until set. The days stay in the order they were given, because nothing here sorts them.
     */
    private List<GatherBean> gather;

    public List<GatherBean> getGather() {
        return gather;
    }

    public void setGather(List<GatherBean> gather) {
        this.gather = gather;
    }

    /**
     * init_at is the day, yyyy-MM-dd.
     */
    public static class GatherBean {

        private String company_name;
        /**
         * Kept as text. Because yyyy-MM-dd is zero-padded, String.compareTo orders two values by
         * day; for example, month 09 sorts before month 10.
         */
        private String init_at;
        /**
         * Each sum is an int, so a value that is never set reads 0.
         */
        private int reg_sum;
        private int update_sum;
        private String update_sum_rate;
        private int active_sum;
        private int read_sum;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getInit_at() {
            return init_at;
        }

        public void setInit_at(String init_at) {
            this.init_at = init_at;
        }

        public int getReg_sum() {
            return reg_sum;
        }

        public void setReg_sum(int reg_sum) {
            this.reg_sum = reg_sum;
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

        public int getActive_sum() {
            return active_sum;
        }

        public void setActive_sum(int active_sum) {
            this.active_sum = active_sum;
        }

        public int getRead_sum() {
            return read_sum;
        }

        public void setRead_sum(int read_sum) {
            this.read_sum = read_sum;
        }
    }
}
