package com.alderia.cn.activity;

import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.alderia.cn.R;
import com.alderia.cn.fragment.home.SlidingContentFragment;
import com.alderia.cn.fragment.home.SlidingMenuFragment;
import com.alderia.cn.impl.OnIconChangeListener;

/**
 * 主界面: a SlidingPaneLayout with the side menu (SlidingMenuFragment) in its left pane and the
 * tabs (SlidingContentFragment) over it.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate, before the fragments' views are made, so they can read it in onCreateView.
     */
    public SlidingPaneLayout mSlidingPaneLayout;
    private OnIconChangeListener mOnIconChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A swipe from the left edge opens the menu here; it does not close the main screen.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        mSlidingPaneLayout = (SlidingPaneLayout) findViewById(R.id.slidingPaneLayout);
        // After a restart the fragment manager brings both fragments back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.menu_frame, new SlidingMenuFragment())
                    .add(R.id.content_frame, new SlidingContentFragment())
                    .commit();
        }
    }

    public SlidingPaneLayout getSlideLayout() {
        return mSlidingPaneLayout;
    }

    public void setOnIconChangeListener(OnIconChangeListener listener) {
        mOnIconChangeListener = listener;
    }
}
