package com.alderia.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * Tabs of fragments in one container: the first is shown at once, through the caller's
 * transaction, which is committed here. A RadioGroup shows the fragment at the checked button's
 * position; a ToggleButton shows the first when off and the second when on. A tab left is hidden,
 * not removed, so it keeps its state.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private ArrayList<Fragment> fragments;
    private int fragmentContentId;
    private int currentTab;
    private FragmentManager fragmentManager;

    public FragmentTabAdapter(FragmentTransaction ft, FragmentActivity activity, ArrayList<Fragment> fragments,
                              int fragmentContentId, RadioGroup radioGroup) {
        this(ft, fragments, fragmentContentId);
        radioGroup.setOnCheckedChangeListener(this);
    }

    public FragmentTabAdapter(FragmentTransaction ft, FragmentActivity activity, ArrayList<Fragment> fragments,
                              int fragmentContentId, ToggleButton toggleButton) {
        this(ft, fragments, fragmentContentId);
        toggleButton.setOnCheckedChangeListener(this);
    }

    private FragmentTabAdapter(FragmentTransaction ft, ArrayList<Fragment> fragments, int fragmentContentId) {
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        Fragment first = fragments.get(0);
        ft.add(fragmentContentId, first).commit();
        // add() gives the fragment the transaction's manager: the later switches go through it
        fragmentManager = first.getFragmentManager();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(group.indexOfChild(group.findViewById(checkedId)));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showTab(isChecked ? 1 : 0);
    }

    private void showTab(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(fragments.get(currentTab));
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(fragmentContentId, fragment);
        }
        ft.commit();
        currentTab = index;
    }
}
