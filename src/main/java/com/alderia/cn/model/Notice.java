/*
 * Holds one announcement, filled field by field through setters: its numeric id, title, text, link
 * and icon, with each field left 0 or null until its setter runs.
 */
package com.alderia.cn.model;

/**
 * 公告
 */
public class Notice {

    private int mId; // 公告id
    private String mTitle; // 标题
    private String mContent; // 内容
    private String mLink; // 链接
    private String mIcon; // 图标

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }
}
