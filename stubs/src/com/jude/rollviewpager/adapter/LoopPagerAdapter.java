// Stand-in for com.jude.rollviewpager.adapter.LoopPagerAdapter (Jude95's RollViewPager, not served
// by a registry): pages the real items over and over, so the pager can turn on forever.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int LOOPS = 10000;

    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** The view of real item position (0 .. getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real * LOOPS : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // pages are rebuilt from the new items
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
