/*
 * Serves only as a namespace for PromotionsBean, which records a person's move with names, a
 * reason and a status string. The outer class has no state of its own.
 */
package com.alderia.cn.model;

import java.io.Serializable;

/**
 * Holds the transfer application item.
 */
public class Promotions {

    /**
     * A request to move to another branch and department. Serializable because it goes to
     * AuditActivity as the "key" extra.
     */
    public static class PromotionsBean implements Serializable {

        /**
         * A missing id key reads as 0.
         */
        private int id;
        private String name;
        /**
         * The old_ pair holds the branch and department names before the move, and the plain pair
         * holds those after it; read the pairs together for a before-and-after view.
         */
        private String old_c_s_name;
        private String old_c_t_name;
        private String c_s_name;
        private String c_t_name;
        private String reason;
        /**
         * status is raw server text; compare it with equals.
         */
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOld_c_s_name() {
            return old_c_s_name;
        }

        public void setOld_c_s_name(String old_c_s_name) {
            this.old_c_s_name = old_c_s_name;
        }

        public String getOld_c_t_name() {
            return old_c_t_name;
        }

        public void setOld_c_t_name(String old_c_t_name) {
            this.old_c_t_name = old_c_t_name;
        }

        public String getC_s_name() {
            return c_s_name;
        }

        public void setC_s_name(String c_s_name) {
            this.c_s_name = c_s_name;
        }

        public String getC_t_name() {
            return c_t_name;
        }

        public void setC_t_name(String c_t_name) {
            this.c_t_name = c_t_name;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
