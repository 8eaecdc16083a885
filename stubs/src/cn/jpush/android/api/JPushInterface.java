// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service, not served by a
// registry): set-up calls that do nothing visible.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
    }
}
