// Stand-in for Baidu's com.baidu.location.BDLocation (location service, not served by a registry):
// a fix with its kind, province and city.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;

    private final int locType;
    private final String province;
    private final String city;

    public BDLocation(int locType, String province, String city) {
        this.locType = locType;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
