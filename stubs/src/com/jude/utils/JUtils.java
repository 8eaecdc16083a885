// Stand-in for com.jude.utils.JUtils (Jude95's utils library, not served by a registry):
// the helpers the app calls, on the Android framework.
package com.jude.utils;

import android.content.Context;

public class JUtils {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
