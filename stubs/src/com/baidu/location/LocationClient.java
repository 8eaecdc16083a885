// Stand-in for Baidu's com.baidu.location.LocationClient (location service, not served by a
// registry): it reports no fix.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void stop() {
    }
}
