package com.alderia.cn.model;

import java.util.List;

/**
 * One card of a report screen: a title over rows of name and value. Built locally, not parsed.
 */
public class RegisterReport {

    private String title;
    private List<Content> contentList;

    public RegisterReport(String title, List<Content> contentList) {
        this.title = title;
        this.contentList = contentList;
    }

    public String getTitle() {
        return title;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public static class Content {

        private String name;
        private String content;

        public Content(String name, String content) {
            this.name = name;
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
