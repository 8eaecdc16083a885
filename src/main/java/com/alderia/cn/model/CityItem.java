package com.alderia.cn.model;

import com.alderia.cn.widget.ContactItemInterface;

/**
 * A city of the city list: its Chinese name (nickName) and its pinyin (fullName), which the search
 * and the index letters use.
 */
public class CityItem implements ContactItemInterface {

    private String nickName;
    private String fullName;

    public CityItem(String nickName, String fullName) {
        this.nickName = nickName;
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public String getDisplayInfo() {
        return nickName;
    }

    @Override
    public CityItem getCityItem() {
        return this;
    }
}
