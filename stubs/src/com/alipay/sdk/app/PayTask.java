// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing service): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return Collections.singletonMap("resultStatus", "unpaid");
    }
}
