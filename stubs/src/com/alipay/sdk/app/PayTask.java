// Stand-in for Alipay's com.alipay.sdk.app.PayTask (a billing service): every payment answers
// unpaid (resultStatus 6001, cancelled) unless a test has called setResultStatus itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer ("9000" = paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户中途取消");
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        return result;
    }
}
