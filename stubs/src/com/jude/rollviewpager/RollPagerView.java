// Stand-in for com.jude.rollviewpager.RollPagerView (Jude95's RollViewPager, not served by a
// registry): a ViewPager that turns its pages every play delay, with a row of dots for the pages.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int delay;
    private boolean paused;
    private boolean touching;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the layout attributes. The real RollPagerView reads its play delay and
     * hint settings from them.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            // new items start again far from both ends
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    toMiddle();
                }
            });
            toMiddle();
        }
        schedule();
    }

    public void pause() {
        paused = true;
        schedule();
    }

    public void resume() {
        paused = false;
        schedule();
    }

    /** Starts a looping adapter far from both ends, on its first real page. */
    private void toMiddle() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            int count = adapter.getCount();
            if (real > 1) {
                viewPager.setCurrentItem(count / 2 - (count / 2) % real, false);
            }
        }
        schedule();
        invalidate();
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        PagerAdapter adapter = viewPager.getAdapter();
        if (delay > 0 && !paused && !touching && adapter != null && adapter.getCount() > 1
                && getWindowToken() != null) {
            handler.postDelayed(turn, delay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touching = action == MotionEvent.ACTION_DOWN;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    // one dot per real page, the current one white
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // This stub always draws the page dots itself, in fixed white and grey. The real view
        // shows a hint view that can be replaced through setHintView, with colours and position
        // set by attributes.
        super.dispatchDraw(canvas);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        int real = adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
        if (real < 2) return;
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = 4 * radius;
        float x = (getWidth() - gap * (real - 1)) / 2f;
        float y = getHeight() - 3 * radius;
        int current = viewPager.getCurrentItem() % real;
        for (int i = 0; i < real; i++) {
            dotPaint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }
}
