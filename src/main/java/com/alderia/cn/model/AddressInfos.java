/*
 * Wraps the list of delivery addresses under its single field. Its nested item is also the base of
 * AddressInfo.UseraddressesBean, so a field added here shows up in the single-address form too.
 * The item carries an int id, unlike the string id of AddressInfo's flat fields.
 */
package com.alderia.cn.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses, {"useraddresses":[...]}.
 */
public class AddressInfos {

    /**
     * Null until set, so a caller that iterates it must check for null first.
     */
    private List<UseraddressesBean> useraddresses;

    public List<UseraddressesBean> getUseraddresses() {
        return useraddresses;
    }

    public void setUseraddresses(List<UseraddressesBean> useraddresses) {
        this.useraddresses = useraddresses;
    }

    /**
     * One address. Serializable because it goes to AddressEditActivity as the "key" extra. status
     * is "默认" for the default address and "备选" for the others.
     */
    public static class UseraddressesBean implements Serializable {

        /**
         * Being an int, an unset id reads 0.
         */
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String address;
        /**
         * Holds text, not a flag, so any other value is kept exactly as given.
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
