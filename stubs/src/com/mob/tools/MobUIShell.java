// Stand-in for MobTools' com.mob.tools.MobUIShell (part of ShareSDK, not served by a registry): the
// activity that a FakeActivity shown with show() runs in.
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

public class MobUIShell extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FakeActivity page = FakeActivity.shown;
        FakeActivity.shown = null;
        if (page == null) {
            finish();
            return;
        }
        page.activity = this;
        page.onCreate();
    }
}
