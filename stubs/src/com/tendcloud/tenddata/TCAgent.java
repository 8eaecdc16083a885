// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent (analytics, not served by a
// registry): it records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
