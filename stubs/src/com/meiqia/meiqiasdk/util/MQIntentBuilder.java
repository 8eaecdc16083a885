// Stand-in for Meiqia's com.meiqia.meiqiasdk.util.MQIntentBuilder (customer chat service, not
// served by a registry): the intent that opens a conversation screen for a client.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class MQIntentBuilder {
    private static final String CUSTOMIZED_ID = "customizedId";
    private static final String CLIENT_INFO = "clientInfo";
    private final Intent intent;

    public MQIntentBuilder(Context context, Class<?> conversationActivity) {
        intent = new Intent(context, conversationActivity);
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(CUSTOMIZED_ID, customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(Map<String, String> clientInfo) {
        intent.putExtra(CLIENT_INFO, new HashMap<>(clientInfo));
        return this;
    }

    public Intent build() {
        return intent;
    }
}
