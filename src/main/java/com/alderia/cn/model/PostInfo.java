/*
 * Wraps a single news post under the post key, with its icon, title, a link string and the user's
 * like flag. post stays null until it is set, so check it before reading.
 */
package com.alderia.cn.model;

/**
 * One news post, {"post":{...}}.
 */
public class PostInfo {

    private PostBean post;

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public static class PostBean {

        private String icon;
        private String title;
        private String link;
        /**
         * is_liked is primitive, so a missing key reads as not liked.
         */
        private boolean is_liked;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isIs_liked() {
            return is_liked;
        }

        public void setIs_liked(boolean is_liked) {
            this.is_liked = is_liked;
        }
    }
}
