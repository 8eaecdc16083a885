// Stand-in for com.jude.swipbackhelper.SwipeBackPage (Jude95's SwipeBackHelper, not served by a
// registry): one activity's swipe-back settings and the layout that follows the finger.
package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {
    private final Activity activity;
    private boolean enable = true;
    private float edgePercent = 0.1f;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float edgePercent) {
        this.edgePercent = edgePercent;
        return this;
    }

    /** Here the page below does not move along with this one. */
    public SwipeBackPage setSwipeRelateEnable(boolean relate) {
        return this;
    }

    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) return;
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {
        private final int slop;
        private float downX;
        private boolean fromEdge;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    fromEdge = downX <= getWidth() * edgePercent;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (fromEdge && ev.getX() - downX > slop) dragging = true;
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enable || !fromEdge) return false;
            View content = getChildAt(0);
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dx > slop) dragging = true;
                    if (dragging) content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) break;
                    dragging = false;
                    // past a third of the width the page leaves, else it springs back
                    final boolean leave = ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f;
                    content.animate().translationX(leave ? getWidth() : 0).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (leave && !activity.isFinishing()) {
                                        activity.finish();
                                        activity.overridePendingTransition(0, 0);
                                    }
                                }
                            });
                    break;
            }
            return true;
        }
    }
}
