/*
 * Shows a four-tab order list, with a TabLayout and a ViewPager kept in step. Each tab has its own
 * OrderListFragment, whose "status" argument is the tab index minus one. onCreate sets the layout,
 * binds the title, builds the tabs and pages, and reports every tab selection to TCAgent along
 * with user details from UserPrefs2. onResume and onPause mark the start and end of the page for
 * the same analytics.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.alderia.cn.R;
import com.alderia.cn.adapter.TitledFragmentPagerAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.fragment.OrderListFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表
 */

public class OrderListActivity extends BaseActivity {


    /**
     * Kept so the anonymous tab listener can pass the activity to TCAgent.
     */
    private Context context;
    /**
     * The array order sets both the tab labels and the status values. The first title ends with a
     * space, which also appears in the tab text sent to analytics.
     */
    private String[] tabTitles = {"全部 ", "待付款", "待发货", "已发货"};
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "我的订单");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的订单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Swipe-back is off for this page, so it is left through the back row or the system back
        // action rather than a swipe.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
        setContentView(R.layout.activity_view_pager);
        // Must follow setContentView, because binding searches the content view; tv_title_bar is
        // null until this returns.
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("我的订单");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        for (String text : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(text));
        }
        // The array length follows tabTitles, so adding a title also adds a fragment.
        Fragment[] fragments = new Fragment[tabTitles.length];
        for (int i = 0; i < fragments.length; i++) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // Index 0 gives -1, index 1 gives 0, and index 3 gives 2.
            bundle.putInt("status", i - 1);
            fragment.setArguments(bundle);
            fragments[i] = fragment;
        }
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(),
                tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The two listeners sync both ways: a pager swipe selects the tab, and a tab tap moves the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Used only for analytics. It also fires when a swipe changes the tab, but not on
        // reselection. The first tab is selected before this listener is added, so opening the
        // screen sends no event.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Concatenation turns the CharSequence into a String, and null text becomes
                // "null".
                String name = "" + tab.getText();
                Map<String, String> map = new HashMap<String, String>();
                // Each value is concatenated with an empty string so that numbers or null are
                // stored as strings.
                map.put("user_id", UserPrefs2.getId() + "");
                map.put("c_f_id", UserPrefs2.getCFId() + "");
                map.put("mobile", UserPrefs2.getMobile() + "");
                TCAgent.onEvent(context, "我的订单", name, map);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The switch handles only ll_back, the single id bound here; any other id does nothing.
     */
    @OnClick({R.id.ll_back})
    void back(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
