// Stand-in for Baidu's com.baidu.location.BDLocationListener (location service, not served by a
// registry): receives a fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
