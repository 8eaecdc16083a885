// Stand-in for MobTools' com.mob.tools.FakeActivity (part of ShareSDK, not served by a registry):
// a screen that runs inside the activity in its activity field.
package com.mob.tools;

import android.app.Activity;
import android.content.Intent;

public class FakeActivity {
    protected Activity activity;

    public void onCreate() {
    }

    public void finish() {
        if (activity != null) activity.finish();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
