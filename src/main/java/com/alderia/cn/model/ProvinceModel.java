package com.alderia.cn.model;

import java.util.List;

/**
 * A province of the bundled province/city list, with its cities.
 */
public class ProvinceModel {

    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
