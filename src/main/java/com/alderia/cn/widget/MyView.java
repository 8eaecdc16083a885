/*
 * Header item that gives the adapter the same ready view on every create and binds nothing, so its
 * owner sets its content.
 */
package com.alderia.cn.widget;

import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 把一个已填好的 View 作为列表头
 */
public class MyView implements RecyclerArrayAdapter.ItemView {

    private final View view;

    public MyView(View view) {
        this.view = view;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return view;
    }

    @Override
    public void onBindView(View headerView) {
    }
}
