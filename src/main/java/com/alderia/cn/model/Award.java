/*
 * Holds the list of invitation rewards, one AwardsBean per invited mobile number, read through
 * getAwards().
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * Invitation rewards, {"awards":[...]}.
 */
public class Award {

    /**
     * Null until set.
     */
    private List<AwardsBean> awards;

    public List<AwardsBean> getAwards() {
        return awards;
    }

    public void setAwards(List<AwardsBean> awards) {
        this.awards = awards;
    }

    /**
     * status is "成功" once the invited user counts; rmb is the reward.
     */
    public static class AwardsBean {

        /**
         * All four fields are strings, including rmb and created_at, so no number or date is
         * parsed here. A caller summing rmb must parse each value; for example, "5.00" parses to
         * 5.0.
         */
        private String mobile;
        private String status;
        private String rmb;
        private String created_at;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
