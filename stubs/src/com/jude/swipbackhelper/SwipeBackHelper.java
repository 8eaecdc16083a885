// Stand-in for com.jude.swipbackhelper.SwipeBackHelper (Jude95's SwipeBackHelper, not served by a
// registry): a swipe from the screen's left edge drags the page away and finishes its activity.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final WeakHashMap<Activity, SwipeBackPage> pages = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        pages.put(activity, new SwipeBackPage(activity));
    }

    /** The content view is in place now: wrap it in the swipe layout. */
    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page != null) {
            page.attach();
        }
    }

    public static void onDestroy(Activity activity) {
        pages.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            throw new RuntimeException("SwipeBackHelper.onCreate was not called for " + activity);
        }
        return page;
    }
}
