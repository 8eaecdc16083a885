// Stand-in for Meiqia's com.meiqia.core.MQManager (customer chat service, not served by a
// registry): there is no chat server, so going offline does nothing.
package com.meiqia.core;

import android.content.Context;

public class MQManager {
    private static MQManager instance;

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) instance = new MQManager();
        return instance;
    }

    public void setClientOffline() {
    }
}
