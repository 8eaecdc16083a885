/*
 * Shows a user's past tasks as a three-tab pager, one tab per platform, and logs page views and
 * tab switches to TalkingData. The title and fragment arrays are parallel, so tab i, page i and
 * fragment i always belong together. onCreate builds the tabs, sets the adapter, links tabs and
 * pager both ways, then opens the page given by the "index" extra. Activity results reach only the
 * first fragment.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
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
import com.alderia.cn.fragment.task.WBHistoryTaskFragment;
import com.alderia.cn.fragment.task.WXHistoryTaskFragment;
import com.alderia.cn.fragment.task.YXHistoryTaskFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史任务列表
 */
public class HistoryTaskListActivity extends BaseActivity {

    /**
     * Parallel to tabFragments: the title at position i labels the fragment at position i, so
     * reorder both arrays together.
     */
    private String[] tabTitles = {"微信", "微博", "易信"};
    /**
     * Created once per activity instance at field initialisation and handed to the pager adapter
     * in onCreate.
     */
    private Fragment[] tabFragments = {
            new WXHistoryTaskFragment(),
            new WBHistoryTaskFragment(),
            new YXHistoryTaskFragment()
    };

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    /**
     * Kept so the anonymous tab listener can pass the activity to TCAgent; inside that listener,
     * this refers to the listener itself.
     */
    private Context activity;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "历史任务");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "历史任务");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        //禁止滑动返回
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setContentView(R.layout.activity_view_pager);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);

        tv_title_bar.setText("历史任务");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Tabs are added in array order, matching the adapter's page order.
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }

        TitledFragmentPagerAdapter tfpa =
                new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        viewPager.setAdapter(tfpa);
        // These two listeners keep tabs and pager in step: swiping selects the tab, and tapping a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // A caller chooses the starting page; a missing extra opens page 0.
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
        // Registered after setCurrentItem, so the initial selection is not logged, only later tab
        // changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Concatenating with "" turns the CharSequence into a String; a tab with no text
                // yields "null".
                String tabTitle = tab.getText() + "";
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("user_id", UserPrefs2.getId() + "");
                map.put("c_f_id", UserPrefs2.getCFId() + "");
                map.put("mobile", UserPrefs2.getMobile() + "");
                TCAgent.onEvent(activity, "历史任务", tabTitle, map);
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
    void back(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment at position 0 receives activity results; the other two never see them.
        tabFragments[0].onActivityResult(requestCode, resultCode, data);
    }
}
