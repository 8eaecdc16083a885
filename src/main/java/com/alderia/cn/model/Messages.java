/*
 * Carries the user's notice list under the usernotices key; each entry is a summary row with a
 * title, a type string, a pull time and a read flag. The list stays null until set, so check it
 * before use.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * The user's notices, {"usernotices":[...]}.
 */
public class Messages {

    private List<UsernoticesBean> usernotices;

    public List<UsernoticesBean> getUsernotices() {
        return usernotices;
    }

    public void setUsernotices(List<UsernoticesBean> usernotices) {
        this.usernotices = usernotices;
    }

    /**
     * status is true once read. pull_at starts with yyyy-MM-dd. id is the notice's, as its
     * detail (notices/{id}/announce.json) takes it.
     */
    public static class UsernoticesBean {

        private int id;
        private String title;
        private String reference_type;
        /**
         * pull_at stays text; substring(0, 10) gives its date part, and a null or shorter value
         * would throw there.
         */
        private String pull_at;
        /**
         * status is a primitive boolean, so a missing key counts as unread.
         */
        private boolean status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReference_type() {
            return reference_type;
        }

        public void setReference_type(String reference_type) {
            this.reference_type = reference_type;
        }

        public String getPull_at() {
            return pull_at;
        }

        public void setPull_at(String pull_at) {
            this.pull_at = pull_at;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
