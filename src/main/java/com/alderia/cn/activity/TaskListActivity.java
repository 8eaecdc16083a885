/*
 * Shows a tabbed screen of three task lists, where each tab pairs an icon and a title with a
 * fragment in a ViewPager, and records page views and tab choices through TCAgent. onCreate builds
 * the tabs by hand, then links the TabLayout and the ViewPager in both directions. A separate
 * listener logs each newly selected tab together with user fields read from UserPrefs2. The title
 * bar's right text opens HistoryTaskListActivity, and the back row finishes the screen.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.alderia.cn.R;
import com.alderia.cn.adapter.TitledFragmentPagerAdapter;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.fragment.task.WBTaskFragment;
import com.alderia.cn.fragment.task.WXTaskFragment;
import com.alderia.cn.fragment.task.YXTaskFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class TaskListActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;

    private Context context;

    /**
     * titles, tabTitleKeys and tabIcons are indexed by the same position as fragments, so all four
     * arrays must keep the same length and order; both the loop in onCreate and the tab listener
     * read them by that index.
     */
    private String[] titles = new String[]{"微信任务", "微博任务", "易信任务"};
    private String[] tabTitleKeys = new String[]{"微信", "微博", "易信"};
    private int[] tabIcons = new int[]{
            R.mipmap.btn_cover_wx,
            R.mipmap.btn_cover_wb,
            R.mipmap.btn_cover_yx
    };
    /**
     * The fragments are created with each activity instance and handed to the pager adapter, which
     * shows them in this order.
     */
    private Fragment[] fragments = new Fragment[]{
            new WXTaskFragment(),
            new WBTaskFragment(),
            new YXTaskFragment()
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so TCAgent measures the time spent on this page
        // between resume and pause.
        TCAgent.onPageStart(this, "任务");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "任务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);

        setContentView(R.layout.activity_task_list);
        // Binding must follow setContentView, because the generated binding looks its views up in
        // the content that was just set.
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("任务");
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText("历史任务");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Each tab gets a custom view inflated from item_tab_task, so three fragments give three
        // tabs. The first tab added becomes selected before any listener below is registered, so
        // that initial selection is not logged.
        for (int i = 0; i < fragments.length; i++) {
            View view = View.inflate(this, R.layout.item_tab_task, null);
            ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
            TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
            iv_tab.setImageResource(tabIcons[i]);
            tv_tab.setText(titles[i]);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(
                getSupportFragmentManager(),
                titles,
                fragments
        );

        viewPager.setAdapter(adapter);
        // These two listeners keep the pager and the tabs in step: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Because the page listener selects tabs, this listener also fires when a swipe changes
        // the tab, so both taps and swipes are logged. onTabReselected is left empty, so tapping
        // the current tab logs nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Map<String, String> map = new HashMap<>();
                // The empty-string prefix turns each value into a String; a null reference would
                // become the text "null" rather than failing.
                map.put("user_id", "" + UserPrefs2.getId());
                map.put("c_f_id", "" + UserPrefs2.getCFId());
                map.put("mobile", "" + UserPrefs2.getMobile());
                TCAgent.onEvent(
                        context,
                        "任务",
                        tabTitleKeys[position],
                        map
                );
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
     * Handles both title bar clicks: the generated binding calls this with the clicked view, and
     * its id picks the case.
     */
    @OnClick({R.id.ll_back, R.id.tv_title_bar_right})
    void back(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_title_bar_right:
                // Logs the history click with the same user fields as a tab selection, then opens
                // the history list on top of this screen.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", "" + UserPrefs2.getId());
                map.put("c_f_id", "" + UserPrefs2.getCFId());
                map.put("mobile", "" + UserPrefs2.getMobile());
                TCAgent.onEvent(this, "任务", "历史任务", map);
                startActivity(new Intent(
                        this,
                        HistoryTaskListActivity.class
                ));
                break;
        }
    }
}
