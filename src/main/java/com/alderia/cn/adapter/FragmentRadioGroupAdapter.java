/*
 * Links a ViewPager, a RadioGroup of tab buttons and an optional indicator image so that each
 * follows the others. Tabs are registered as fragment classes through addTab, and getItem creates
 * each fragment on first request and caches it in its TabInfo. Selecting a page checks the radio
 * button at the same index, and checking a button moves the pager to that button's index.
 * Scrolling slides the indicator's parent. Only the three-argument constructor wires both
 * directions and creates tagLists, which instantiateItem fills and update reads.
 */
package com.alderia.cn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class FragmentRadioGroupAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Tabs in page order: a TabInfo's index is its page position and must match its radio button's
     * child index in the group.
     */
    private ArrayList<TabInfo> mTabInfos = new ArrayList<TabInfo>();
    private FragmentActivity mFragmentActivity;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ImageView mBottomLine;
    private ArrayList<String> tagLists;

    /**
     * One page: the fragment class, the arguments for it, and the fragment once getItem has made
     * it.
     */
    public class TabInfo {

        Fragment mFragment;
        Bundle _args;
        Class<?> _cls;

        public TabInfo(Class<?> cls) {
            this._cls = cls;
        }
    }

    public FragmentRadioGroupAdapter(FragmentActivity fragmentActivity, ViewPager viewPager) {
        super(fragmentActivity.getSupportFragmentManager());
        this.mFragmentActivity = fragmentActivity;
        this.mViewPager = viewPager;
    }

    public FragmentRadioGroupAdapter(FragmentActivity fragmentActivity, RadioGroup radioGroup) {
        super(fragmentActivity.getSupportFragmentManager());
        this.mFragmentActivity = fragmentActivity;
        this.mRadioGroup = radioGroup;
        this.mRadioGroup.setOnCheckedChangeListener(this);
        this.mRadioGroup.setClickable(true);
    }

    public FragmentRadioGroupAdapter(FragmentActivity fragmentActivity,
                                     RadioGroup mRadio, ViewPager viewPager) {
        super(fragmentActivity.getSupportFragmentManager());
        this.mFragmentActivity = fragmentActivity;
        this.mRadioGroup = mRadio;
        this.mViewPager = viewPager;
        this.mViewPager.setAdapter(this);
        this.mViewPager.addOnPageChangeListener(this);
        this.mRadioGroup.setOnCheckedChangeListener(this);
        this.mRadioGroup.setClickable(true);
        tagLists = new ArrayList<String>();
    }

    public void addTab(Class<?> cls) {
        addTab(cls, null);
    }

    /**
     * args become the fragment's arguments when its page is first made.
     */
    public void addTab(Class<?> cls, Bundle args) {
        TabInfo tabInfo = new TabInfo(cls);
        tabInfo._args = args;
        mTabInfos.add(tabInfo);
        // Lets an attached ViewPager pick up the new page count.
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (mBottomLine != null) {
            int x = (int) ((position + positionOffset) * mBottomLine.getWidth());
            ((View) (mBottomLine.getParent()))
                    .scrollTo(-x, mBottomLine.getScrollY());
        }
    }

    /**
     * Expects every child of the group to be a RadioButton in page order. Checking the button
     * fires onCheckedChanged, which asks the pager for the page it already shows.
     */
    @Override
    public void onPageSelected(int pos) {
        ((RadioButton) mRadioGroup.getChildAt(pos)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is turned into a child index, so a button's place in the layout decides
        // its page, not its id value.
        int indexItem = group.indexOfChild(group.findViewById(checkedId));
        if (mViewPager != null) {
            mViewPager.setCurrentItem(indexItem);
        }
    }

    public void setBottomLine(ImageView bottomLine) {
        mBottomLine = bottomLine;
        if (mBottomLine != null) {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = mTabInfos.get(position);
        if (tabInfo.mFragment == null) {
            // Fragment.instantiate needs the class to have a public no-argument constructor; later
            // calls return the cached fragment.
            tabInfo.mFragment = Fragment.instantiate(mFragmentActivity, tabInfo._cls.getName(), tabInfo._args);
        }
        return tabInfo.mFragment;
    }

    @Override
    public int getCount() {
        return mTabInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records the tag FragmentPagerAdapter gives the page's fragment, built the same way
        // makeFragmentName does. Entries are appended in the order pages are instantiated.
        tagLists.add(makeFragmentName(container.getId(), (int) getItemId(position)));
        return super.instantiateItem(container, position);
    }

    public static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }


    public void update(int item) {
        // Looks the tag up by its place in tagLists, so item is an index into that list.
        Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tagLists.get(item));
        if (fragment != null) {
            switch (item) {
                default:
                    break;
            }
        }
    }
}
