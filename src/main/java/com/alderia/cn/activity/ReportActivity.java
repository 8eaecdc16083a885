/*
 * Shows a report screen with three tabs, each backed by a fragment, and keeps the TabLayout and
 * ViewPager in step in both directions. Every tab selection also sends an analytics event carrying
 * the tab title and a few user fields read from UserPrefs2.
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
import com.alderia.cn.fragment.report.GatherFragment;
import com.alderia.cn.fragment.report.GatherLineFragment;
import com.alderia.cn.fragment.report.ReportTaskFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    /**
     * Parallel to fragments: the title at index i labels the fragment at the same index, so both
     * arrays must keep the same length and order.
     */
    private String[] tabTitles = new String[]{"昨日简报", "趋势", "详情"};
    private Fragment[] fragments = new Fragment[]{new GatherFragment(), new GatherLineFragment(), new ReportTaskFragment()};
    private Context context;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "数据报表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "数据报表");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Swipe-back is turned off for this page, so the user leaves it through the back view.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText("数据报表");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // One tab is added per fragment, in fragment order, each with the title at the same index.
        for (int i = 0; i < fragments.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // This listener moves the tab indicator when the user swipes pages, and the one below
        // moves the pager when a tab is tapped; with only one of them, the other view would not
        // follow.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Appending "" turns the tab text, and below each user value, into a String; a
                // null becomes "null".
                String tabTitle = tab.getText() + "";
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserPrefs2.getId() + "");
                map.put("c_f_id", UserPrefs2.getCFId() + "");
                map.put("mobile", UserPrefs2.getMobile() + "");
                TCAgent.onEvent(context, "数据报表", tabTitle, map);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick({R.id.ll_back})
    void back(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
