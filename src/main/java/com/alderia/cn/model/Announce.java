/*
 * Holds one notice's title and HTML body behind a one-field wrapper, read as
 * getAnnounce().getTitle() and getAnnounce().getBody().
 */
package com.alderia.cn.model;

/**
 * One notice, {"announce":{...}}; body is HTML.
 */
public class Announce {

    /**
     * Null until set, so the chained read needs a null check when the key may be absent.
     */
    private AnnounceBean announce;

    public AnnounceBean getAnnounce() {
        return announce;
    }

    public void setAnnounce(AnnounceBean announce) {
        this.announce = announce;
    }

    public static class AnnounceBean {

        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
