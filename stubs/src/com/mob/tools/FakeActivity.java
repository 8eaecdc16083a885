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

    /** Runs this screen in a new MobUIShell (its callers pass no intent). */
    public void show(Context context, Intent i) {
        shown = this;
        context.startActivity(new Intent(context, MobUIShell.class));
    }

    public void finish() {
        activity.finish();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
