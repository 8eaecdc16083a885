/*
 * Bean for one page of withdrawal records, filled through setters by a JSON reader; each record
 * keeps amount, payout account, state and time as raw strings for the screens to format.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * A page of the user's withdrawals, {"withdrawals":[...]}.
 */
public class Withdrawal {

    /**
     * Null until setWithdrawals runs, so callers check it before iterating.
     */
    private List<WithdrawalsBean> withdrawals;

    public List<WithdrawalsBean> getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(List<WithdrawalsBean> withdrawals) {
        this.withdrawals = withdrawals;
    }

    /**
     * price is a numeric string; the record time is updated_at.
     */
    public static class WithdrawalsBean {

        /**
         * Text, not a number, so sums or comparisons need an explicit parse, and an absent key
         * leaves null.
         */
        private String price;
        private String pay_account;
        private String status;
        private String updated_at;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPay_account() {
            return pay_account;
        }

        public void setPay_account(String pay_account) {
            this.pay_account = pay_account;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
