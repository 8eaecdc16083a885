package com.alderia.cn.model;

/**
 * A city of the bundled province/city list.
 */
public class CityModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
