// Stand-in for MobTools' com.mob.tools.FakeActivity (part of ShareSDK, not served by a registry):
// a screen that runs inside the activity in its activity field; show() starts that activity.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FakeActivity {
    /** The screen that the MobUIShell being started takes on. */
    static FakeActivity shown;

    protected Activity activity;

    public void onCreate() {
    }

    /** Runs this screen in a new MobUIShell; i may carry extras (or be null). */
    public void show(Context context, Intent i) {
        shown = this;
        Intent intent = i == null ? new Intent() : new Intent(i);
        intent.setClass(context, MobUIShell.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void finish() {
        if (activity != null) activity.finish();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
