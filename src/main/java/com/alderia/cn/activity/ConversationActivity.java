/*
 * Extends Meiqia's conversation screen to add TCAgent page tracking, dark status-bar styling on
 * creation and marking the client offline on destroy. The parent class handles all conversation
 * behavior.
 */
package com.alderia.cn.activity;

import android.os.Bundle;

import com.alderia.cn.util.AppUtils;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.tendcloud.tenddata.TCAgent;

public class ConversationActivity extends MQConversationActivity {



    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "在线客服");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "在线客服");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the MIUI and the Meizu status-bar helpers are called with true right after the
        // parent screen is created.
        AppUtils.getInstance().setMiuiDarkStatusBar(this, true);
        AppUtils.getInstance().setMeizuDarkStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and marks this client offline through MQManager when the
        // conversation screen goes away.
        MQManager.getInstance(this).setClientOffline();
    }
}
