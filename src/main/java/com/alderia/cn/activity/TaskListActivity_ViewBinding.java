/*
 * Wires the TaskListActivity title views to its fields and sends clicks on the right title text
 * and on the back row to its back method. unbind reverses this once, clearing both fields and both
 * listeners.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class TaskListActivity_ViewBinding<T extends TaskListActivity> implements Unbinder {
    protected T target;

    private View tvTitleBarRightView;
    /**
     * The back row has no field on the activity, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    private View llBackView;

    @UiThread
    public TaskListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title_bar = Utils.findRequiredViewAsType(
                source,
                R.id.tv_title_bar,
                "field 'tv_title_bar'", TextView.class);
        View view;
        // The chained assignment keeps the found view for the cast into the field and also for
        // unbind.
        tvTitleBarRightView = view =Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right' and method 'back'");
        target.tv_title_bar_right = Utils.castView(
                view,
                R.id.tv_title_bar_right, "field 'tv_title_bar_right'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back(clicked);
            }
        });
        // Looked up only for its click handler; the description names just the method, and
        // findRequiredView puts it in the exception if the id is missing.
        llBackView = view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;
        target.tv_title_bar_right = null;
        tvTitleBarRightView.setOnClickListener(null);
        tvTitleBarRightView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        this.target = null;
    }
}
