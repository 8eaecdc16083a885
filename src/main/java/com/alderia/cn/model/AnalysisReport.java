/*
 * Holds the per-ad results list, one AnalysisBean per ad, read through getAnalysis(). Each bean
 * mixes int counters (done_count, exposure, read_count) with money, type, condition and date
 * values kept as strings. A caller that needs cost as a number must parse it and handle a null or
 * non-numeric value itself.
 */
package com.alderia.cn.model;

import java.io.Serializable;
import java.util.List;

/**
 * How each ad ran, {"analysis":[...]}.
 */
public class AnalysisReport {

    /**
     * Null until set.
     */
    private List<AnalysisBean> analysis;

    public List<AnalysisBean> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<AnalysisBean> analysis) {
        this.analysis = analysis;
    }

    /**
     * Serializable because it goes to TaskReportActivity as the "key" extra. cost and
     * read_cost are numeric strings.
     */
    public static class AnalysisBean implements Serializable {

        /**
         * An int, so an unset id reads 0.
         */
        private int ad_id;
        private String ad_name;
        private String ad_type;
        private String ad_condition;
        private String currency;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String end_at;
        /**
         * The three counters are ints, so an unset one reads 0 rather than null. For example, an
         * ad with no reads shows read_count 0.
         */
        private int done_count;
        private int exposure;
        private int read_count;
        /**
         * cost and read_cost stay strings, so they show with the digits they were given. Parsing
         * "12.50" with Double.parseDouble gives 12.5 and drops the trailing zero.
         */
        private String cost;
        private String read_cost;

        public int getAd_id() {
            return ad_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_condition() {
            return ad_condition;
        }

        public void setAd_condition(String ad_condition) {
            this.ad_condition = ad_condition;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public int getDone_count() {
            return done_count;
        }

        public void setDone_count(int done_count) {
            this.done_count = done_count;
        }

        public int getExposure() {
            return exposure;
        }

        public void setExposure(int exposure) {
            this.exposure = exposure;
        }

        public int getRead_count() {
            return read_count;
        }

        public void setRead_count(int read_count) {
            this.read_count = read_count;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getRead_cost() {
            return read_cost;
        }

        public void setRead_cost(String read_cost) {
            this.read_cost = read_cost;
        }
    }
}
