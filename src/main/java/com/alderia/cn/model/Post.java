/*
 * Holds one page of news post summaries under the posts key; each entry carries an id, icon,
 * title, short info text, hit count, like count and the user's like flag. PostInfo's PostBean
 * repeats icon, title and the like flag, adds a link, and drops the id and counts.
 */
package com.alderia.cn.model;

import java.util.List;

/**
 * A page of news posts, {"posts":[...]}.
 */
public class Post {

    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }

    public static class PostsBean {

        private int id;
        private String icon;
        private String title;
        private String info;
        /**
         * hits and likes_count are ints, so an absent key reads as 0.
         */
        private int hits;
        private int likes_count;
        /**
         * The accessors isIs_liked and setIs_liked follow the JavaBeans boolean pattern, so the
         * property they expose is named is_liked, matching the field.
         */
        private boolean is_liked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getLikes_count() {
            return likes_count;
        }

        public void setLikes_count(int likes_count) {
            this.likes_count = likes_count;
        }

        public boolean isIs_liked() {
            return is_liked;
        }

        public void setIs_liked(boolean is_liked) {
            this.is_liked = is_liked;
        }
    }
}
