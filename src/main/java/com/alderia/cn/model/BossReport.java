/*
 * Holds one snapshot of user, update, task and charge figures, wrapped under a single boss object.
 * All data lives in the nested BossBean as plain fields, each with a getter and a setter; nothing
 * is computed here. Fields and accessors use the same underscore spelling, so a bean-based JSON
 * mapper can match keys such as all_users by name. Counts are ints and read 0 when a key is
 * absent. Rates and money amounts are Strings that stay null when absent and are kept exactly as
 * received.
 */
package com.alderia.cn.model;

public class BossReport {

    /**
     * The single nested payload; it is null until set, so callers must check it before reading any
     * figure.
     */
    private BossBean boss;

    public BossBean getBoss() {
        return boss;
    }

    public void setBoss(BossBean boss) {
        this.boss = boss;
    }

    /**
     * Declared static so that a mapper can create it without a BossReport instance.
     */
    public static class BossBean {

        /**
         * Total user count; the three prefixed fields after it are separate int counts, and
         * nothing here links them to this total.
         */
        private int all_users;
        private int scdx_users;
        private int hndx_users;
        private int xzdx_users;
        /**
         * New-user counts: one total, three prefixed splits and an "other" bucket; no sum is
         * checked between them.
         */
        private int new_users;
        private int scdx_new_users;
        private int hndx_new_users;
        private int xzdx_new_users;
        private int other_new_users;
        private int registration_users;
        /**
         * Kept as text, so the value is shown as received and is never parsed into a number here.
         */
        private String registration_rate;
        /**
         * Update counts follow the same pattern as the new-user block, with update_users_rate as a
         * String rate.
         */
        private int update_users;
        private int scdx_update_users;
        private int hndx_update_users;
        private int xzdx_update_users;
        private String update_users_rate;
        /**
         * Update counts split by platform.
         */
        private int android_update_users;
        private int ios_update_users;
        /**
         * Despite the plural name, this is a single int, not a list of ids.
         */
        private int task_mission_user_ids;
        /**
         * Another text-only rate, handled the same way as registration_rate.
         */
        private String update_user_done_task_mission_rate;
        /**
         * All three charge figures are Strings, so money values are carried as received and are
         * not summed or rounded.
         */
        private String charge_sum_price;
        private String charge;
        private String sum_charge;

        /**
         * The accessors are not in field order; each one only reads or writes its own field.
         */
        public int getScdx_users() {
            return scdx_users;
        }

        public void setScdx_users(int scdx_users) {
            this.scdx_users = scdx_users;
        }

        public int getHndx_users() {
            return hndx_users;
        }

        public void setHndx_users(int hndx_users) {
            this.hndx_users = hndx_users;
        }

        public int getXzdx_users() {
            return xzdx_users;
        }

        public void setXzdx_users(int xzdx_users) {
            this.xzdx_users = xzdx_users;
        }

        public int getAll_users() {
            return all_users;
        }

        public void setAll_users(int all_users) {
            this.all_users = all_users;
        }

        public int getNew_users() {
            return new_users;
        }

        public void setNew_users(int new_users) {
            this.new_users = new_users;
        }

        public int getScdx_new_users() {
            return scdx_new_users;
        }

        public void setScdx_new_users(int scdx_new_users) {
            this.scdx_new_users = scdx_new_users;
        }

        public int getHndx_new_users() {
            return hndx_new_users;
        }

        public void setHndx_new_users(int hndx_new_users) {
            this.hndx_new_users = hndx_new_users;
        }

        public int getXzdx_new_users() {
            return xzdx_new_users;
        }

        public void setXzdx_new_users(int xzdx_new_users) {
            this.xzdx_new_users = xzdx_new_users;
        }

        public int getOther_new_users() {
            return other_new_users;
        }

        public void setOther_new_users(int other_new_users) {
            this.other_new_users = other_new_users;
        }

        public int getRegistration_users() {
            return registration_users;
        }

        public void setRegistration_users(int registration_users) {
            this.registration_users = registration_users;
        }

        public String getRegistration_rate() {
            return registration_rate;
        }

        public void setRegistration_rate(String registration_rate) {
            this.registration_rate = registration_rate;
        }

        public int getUpdate_users() {
            return update_users;
        }

        public void setUpdate_users(int update_users) {
            this.update_users = update_users;
        }

        public int getScdx_update_users() {
            return scdx_update_users;
        }

        public void setScdx_update_users(int scdx_update_users) {
            this.scdx_update_users = scdx_update_users;
        }

        public int getHndx_update_users() {
            return hndx_update_users;
        }

        public void setHndx_update_users(int hndx_update_users) {
            this.hndx_update_users = hndx_update_users;
        }

        public int getXzdx_update_users() {
            return xzdx_update_users;
        }

        public void setXzdx_update_users(int xzdx_update_users) {
            this.xzdx_update_users = xzdx_update_users;
        }

        public String getUpdate_users_rate() {
            return update_users_rate;
        }

        public void setUpdate_users_rate(String update_users_rate) {
            this.update_users_rate = update_users_rate;
        }

        public int getAndroid_update_users() {
            return android_update_users;
        }

        public void setAndroid_update_users(int android_update_users) {
            this.android_update_users = android_update_users;
        }

        public int getIos_update_users() {
            return ios_update_users;
        }

        public void setIos_update_users(int ios_update_users) {
            this.ios_update_users = ios_update_users;
        }

        public int getTask_mission_user_ids() {
            return task_mission_user_ids;
        }

        public void setTask_mission_user_ids(int task_mission_user_ids) {
            this.task_mission_user_ids = task_mission_user_ids;
        }

        public String getUpdate_user_done_task_mission_rate() {
            return update_user_done_task_mission_rate;
        }

        public void setUpdate_user_done_task_mission_rate(String update_user_done_task_mission_rate) {
            this.update_user_done_task_mission_rate = update_user_done_task_mission_rate;
        }

        public String getCharge_sum_price() {
            return charge_sum_price;
        }

        public void setCharge_sum_price(String charge_sum_price) {
            this.charge_sum_price = charge_sum_price;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getSum_charge() {
            return sum_charge;
        }

        public void setSum_charge(String sum_charge) {
            this.sum_charge = sum_charge;
        }
    }
}
