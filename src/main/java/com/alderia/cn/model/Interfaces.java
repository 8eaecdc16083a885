package com.alderia.cn.model;

import java.util.List;

/**
 * The feature switches stored by UserPrefs2, {"interfaces":[...]}. Callers look entries up by
 * index and compare user_attribute/user_values with the user.
 */
public class Interfaces {

    private List<InterfacesBean> interfaces;

    public List<InterfacesBean> getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(List<InterfacesBean> interfaces) {
        this.interfaces = interfaces;
    }

    public static class InterfacesBean {

        private String user_attribute;
        private String user_values;

        public String getUser_attribute() {
            return user_attribute;
        }

        public void setUser_attribute(String user_attribute) {
            this.user_attribute = user_attribute;
        }

        public String getUser_values() {
            return user_values;
        }

        public void setUser_values(String user_values) {
            this.user_values = user_values;
        }
    }
}
