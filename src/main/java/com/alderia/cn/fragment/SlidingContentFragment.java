/*
 * Hosts the main menu. onCreate creates the menu fragments, and onCreateView inflates the layout
 * and hands three of them, together with the radio group and the tab_content container, to
 * FragmentTabAdapter through a child FragmentManager transaction. The layout parameters of the
 * slideLayout frame can be read and replaced from outside through the two accessors, which need
 * onCreateView to have run. Activity results and permission results received here are forwarded to
 * the task and hall fragments.
 */
package com.alderia.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.alderia.cn.R;
import com.alderia.cn.adapter.FragmentTabAdapter;
import com.alderia.cn.fragment.menu.HallFragment;
import com.alderia.cn.fragment.menu.MallFragment;
import com.alderia.cn.fragment.menu.MallNewFragment;
import com.alderia.cn.fragment.menu.PersonalFragment;
import com.alderia.cn.fragment.menu.PersonalNewFragment;
import com.alderia.cn.fragment.task.TaskFragment;
import com.alderia.cn.impl.OnIconChangeListener;

import java.util.ArrayList;

/**
 * 主菜单
 */
public class SlidingContentFragment extends Fragment {
    private Context mContext;
    private View mCurrentView;
    private FrameLayout mSlidePaneLayout;
    private HallFragment mHallFragment;
    private TaskFragment mTaskFragment;
    private MallFragment mMallFragment;
    private PersonalFragment mPersonalFragment;
    private MallNewFragment mMallNewFragment;
    private PersonalNewFragment mPersonalNewFragment;
    private ArrayList<Fragment> mFragments;
    private OnIconChangeListener mOnIconChangeListener;

    public static SlidingContentFragment newInstance() {
        SlidingContentFragment newFragment = new SlidingContentFragment();
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The null checks keep child fragments that were already created if onCreate runs again on
        // the same instance.
        if (mHallFragment == null) {
            mHallFragment = new HallFragment();
        }
        if (mTaskFragment == null) {
            mTaskFragment = new TaskFragment();
        }

        if (mMallFragment == null) {
            mMallNewFragment = new MallNewFragment();
        }

        if (mPersonalFragment == null) {
            mPersonalFragment = new PersonalFragment();
        }

        if (mPersonalNewFragment == null) {
            mPersonalNewFragment = new PersonalNewFragment();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mCurrentView = LayoutInflater.from(mContext).inflate(R.layout.sliding_content_fragment, container, false);
        mCurrentView.findViewById(R.id.sliding_task);
        mSlidePaneLayout = (FrameLayout) mCurrentView.findViewById(R.id.slideLayout);
        RadioGroup menuGroup = (RadioGroup) mCurrentView.findViewById(R.id.menu_group);

        // A fresh list is built on each view creation, and its order is the order in which the
        // adapter receives the fragments alongside the radio group.
        mFragments = new ArrayList<>();
        mFragments.add(mHallFragment);
        mFragments.add(mMallNewFragment);
        mFragments.add(mPersonalNewFragment);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The adapter is not kept in a field; it gets a transaction from the child
        // FragmentManager, so the tab fragments are nested inside this fragment.
        new FragmentTabAdapter(ft, getActivity(), mFragments, R.id.tab_content, menuGroup);

        return mCurrentView;
    }

    /**
     * mSlidePaneLayout is set in onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public void setCurrentViewPararms(FrameLayout.LayoutParams layoutParams) {
        mSlidePaneLayout.setLayoutParams(layoutParams);
    }

    public FrameLayout.LayoutParams getCurrentViewParams() {
        // The cast relies on slideLayout sitting in a FrameLayout parent, since the parent decides
        // the params type; any other parent would make it throw ClassCastException.
        return (FrameLayout.LayoutParams) mSlidePaneLayout.getLayoutParams();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that reach this fragment are passed straight to mTaskFragment's handler after
        // the default handling.
        mTaskFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise handed to mHallFragment after the default handling.
        mHallFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
