// Stand-in for com.jude.utils.JActivityManager (Jude95's utils library, not served by a registry):
// keeps the stack of started activities through the application's lifecycle callbacks.
package com.jude.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

public class JActivityManager {
    private static final Stack<Activity> activities = new Stack<>();

    /** The activity started last that is still open, or null. */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public static void closeActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
    }
}
