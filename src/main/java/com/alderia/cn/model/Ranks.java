/*
 * Serves only as a holder for MissionsBean. Each entry pairs a user with a total_price string and
 * a currency string, and UserBean carries a name, mobile, headshot string and rank number.
 */
package com.alderia.cn.model;

/**
 * The ranking of one task: the items of {"missions":[...]}, one row of RankAdapter each.
 */
public class Ranks {

    /**
     * total_price is a numeric string.
     */
    public static class MissionsBean {

        /**
         * user stays null if the entry lacks that object, so check it before reading name or rank.
         */
        private UserBean user;
        /**
         * Parse total_price before comparing rows; as plain text "9" sorts after "10".
         */
        private String total_price;
        private String currency;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public static class UserBean {

            private String name;
            private String mobile;
            private String headshot;
            /**
             * rank comes from the reply, not from the row's position in the list; a missing key
             * reads as 0.
             */
            private int rank;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeadshot() {
                return headshot;
            }

            public void setHeadshot(String headshot) {
                this.headshot = headshot;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }
    }
}
