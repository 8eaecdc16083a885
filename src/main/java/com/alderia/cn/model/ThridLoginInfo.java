/*
 * Holds third-party login state for WeChat and Sina Weibo side by side: a bound flag and a
 * logged-in flag per platform, plus the open id, type, token and nickname for each, and a fans
 * value for Weibo. Fields are plain storage with no checks or links between them, so setting a
 * login flag does not fill or clear any of the strings.
 */
package com.alderia.cn.model;

/**
 * 第三方登录信息
 **/
public class ThridLoginInfo {

    /**
     * Booleans start false and strings start null until a setter runs, so a fresh instance reads
     * as neither bound nor logged in on either platform.
     */
    private boolean mWBBoding;

    public boolean isWBBoding() {
        return mWBBoding;
    }

    public void setWBBoding(boolean WBBoding) {
        mWBBoding = WBBoding;
    }

    public boolean isWXBoding() {
        return mWXBoding;
    }

    public void setWXBoding(boolean WXBoding) {
        mWXBoding = WXBoding;
    }

    private boolean mWXBoding;
    private boolean mIsWBLogin;
    private boolean mIsWXLogin;

    public boolean isIsWBLogin() {
        return mIsWBLogin;
    }

    public void setIsWBLogin(boolean isWBLogin) {
        mIsWBLogin = isWBLogin;
    }

    public boolean isIsWXLogin() {
        return mIsWXLogin;
    }

    public void setIsWXLogin(boolean isWXLogin) {
        mIsWXLogin = isWXLogin;
    }

    public String getWXOpenId() {
        return mWXOpenId;
    }

    public void setWXOpenId(String WXOpenId) {
        mWXOpenId = WXOpenId;
    }

    public String getWXType() {
        return mWXType;
    }

    public void setWXType(String WXType) {
        mWXType = WXType;
    }

    public String getWXToken() {
        return mWXToken;
    }

    public void setWXToken(String WXToken) {
        mWXToken = WXToken;
    }

    public String getWXNickName() {
        return mWXNickName;
    }

    public void setWXNickName(String WXNickName) {
        mWXNickName = WXNickName;
    }

    public String getWBFans() {
        return mWBFans;
    }

    public void setWBFans(String WBFans) {
        mWBFans = WBFans;
    }

    public String getWBOpenId() {
        return mWBOpenId;
    }

    public void setWBOpenId(String WBOpenId) {
        mWBOpenId = WBOpenId;
    }

    public String getWBType() {
        return mWBType;
    }

    public void setWBType(String WBType) {
        mWBType = WBType;
    }

    public String getWBToken() {
        return mWBToken;
    }

    public void setWBToken(String WBToken) {
        mWBToken = WBToken;
    }

    public String getWBNickName() {
        return mWBNickName;
    }

    public void setWBNickName(String WBNickName) {
        mWBNickName = WBNickName;
    }

    // 微信
    private String mWXOpenId;
    private String mWXType;
    private String mWXToken;
    private String mWXNickName;


    // 新浪微博
    private String mWBFans;
    private String mWBOpenId;
    private String mWBType;
    private String mWBToken;
    private String mWBNickName;


}
