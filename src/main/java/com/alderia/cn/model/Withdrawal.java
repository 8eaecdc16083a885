package com.alderia.cn.model;

import java.util.List;

/**
 * A page of the user's withdrawals, {"withdrawals":[...]}.
 */
public class Withdrawal {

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

        private int id;
        private String price;
        private String pay_type;
        private String pay_name;
        private String pay_account;
        private String status;
        private String updated_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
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
