// Stand-in for Baidu's com.baidu.location.LocationClientOption (location service, not served by a
// registry): request settings, which the stand-in does not need.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int millis) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
