/*
 * Hosts a bottom tab bar of three tabs, each with an icon and a title, and swaps the matching
 * content fragment into the realtabcontent container whenever a tab is selected. The view tree is
 * inflated once and cached in rootView, so later onCreateView calls return the same tree with its
 * tabs and listener already in place. The arrays titles, fragments and icons run in parallel and
 * are read by tab position, so they must keep the same length and order.
 */
package com.alderia.cn.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alderia.cn.R;

public class SlidingContentFragment extends Fragment {

    /**
     * Cached root view; once it is non-null, onCreateView skips all setup and returns it, so tabs
     * and the listener are never added twice.
     */
    private View rootView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Matched by index with fragments and icons: tab i shows icons[i] and titles[i] and loads
     * fragments[i].
     */
    private String[] titles = new String[]{"首页", "商城", "我的"};
    private Fragment[] fragments = {new HomeFragment(), new MallFragment(), new MyFragment()};
    private int icons[] = {
            R.drawable.btn_home,
            R.drawable.btn_mall,
            R.drawable.btn_mine};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_content, container, false);
            ButterKnife.bind(this, rootView);
            //中间部分
            int count = fragments.length;
            // The activity's fragment manager is used, so realtabcontent is resolved against the
            // activity's view hierarchy.
            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The first fragment is added only when the container is empty, so a fragment restored
            // by the system is not covered by a second one.
            if (fragmentManager.findFragmentById(R.id.realtabcontent) == null) {
                fragmentManager.beginTransaction().add(R.id.realtabcontent, fragments[0]).commit();
            }

            // The loop bound comes from fragments.length, so icons and titles need at least that
            // many entries or indexing throws.
            for (int i = 0; i < count; i++) {
                View inflate = View.inflate(getActivity(), R.layout.item_tab_home, null);
                ImageView iv_tab = (ImageView) inflate.findViewById(R.id.iv_tab);
                TextView tv_tab = (TextView) inflate.findViewById(R.id.tv_tab);

                iv_tab.setImageResource(icons[i]);
                tv_tab.setText(titles[i]);

                TabLayout.Tab tab = tabLayout.newTab().setCustomView(inflate);
                tabLayout.addTab(tab);
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int index_content = tab.getPosition();
                    // The tab position maps straight into fragments, e.g. selecting the second tab
                    // replaces the container's content with fragments[1].
                    fragmentManager.beginTransaction().replace(R.id.realtabcontent,fragments[index_content]).commit();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        return rootView;
    }
}
