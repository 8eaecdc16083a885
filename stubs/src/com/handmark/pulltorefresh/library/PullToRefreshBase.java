// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Chris Banes' Android-
// PullToRefresh, not served by a registry): pulling the wrapped view past its start (or end) and
// letting go calls the refresh listener; an indicator shows the labels until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView startIndicator;
    private final TextView endIndicator;
    private final int slop;
    private final float releaseDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence refreshingLabel = "正在刷新...";
    private CharSequence lastUpdatedLabel;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    private final ILoadingLayout proxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
            showState();
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
            showState();
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
            showState();
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
            showState();
        }
    };

    /**
     * Unlike the library, this stub reads no pull-to-refresh XML attributes such as the mode. The
     * attributes only reach LinearLayout and createRefreshableView, so the mode comes from setMode
     * alone.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed to refresh is a fixed 60 dp of finger travel. The indicator simply
        // appears and does not follow the finger. In the library, the header slides into view as
        // the user pulls, and the header's own size sets the threshold.
        releaseDistance = 60 * getResources().getDisplayMetrics().density;
        startIndicator = newIndicator(context);
        endIndicator = newIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addIndicatorsAround(refreshableView, startIndicator, endIndicator);
    }

    private static TextView newIndicator(Context context) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Puts the view between the two indicators; a list puts them inside itself instead. */
    protected void addIndicatorsAround(T view, View start, View end) {
        addInternal(start, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addInternal(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addInternal(end, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected final void addInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    // children declared inside this view in a layout go into the refreshable view
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return proxy;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /**
     * This stub hides the indicator at once. The library scrolls the header back out of sight with
     * an animation.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        startIndicator.setVisibility(GONE);
        endIndicator.setVisibility(GONE);
    }

    private TextView indicator() {
        return mode == Mode.PULL_FROM_START ? startIndicator : endIndicator;
    }

    private float pulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        return mode == Mode.PULL_FROM_START ? dy : -dy;
    }

    private void showState() {
        if (!pulling && !refreshing) return;
        CharSequence label = refreshing ? refreshingLabel : pullLabel;
        indicator().setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean ready = mode == Mode.PULL_FROM_START ? isReadyForPullStart() : isReadyForPullEnd();
                if (ready && pulled(ev) > slop) {
                    pulling = true;
                    indicator().setVisibility(VISIBLE);
                    showState();
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return false;
        float distance = pulled(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                CharSequence label = distance >= releaseDistance ? releaseLabel : pullLabel;
                indicator().setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= releaseDistance) {
                    refreshing = true;
                    showState();
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else {
                    indicator().setVisibility(GONE);
                }
                break;
        }
        return true;
    }
}
