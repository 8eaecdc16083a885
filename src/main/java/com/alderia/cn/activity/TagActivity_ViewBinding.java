/*
 * Binds TagActivity's views and clicks: the constructor finds each required view in source,
 * assigns it to the activity's fields, and routes clicks on the back, confirm, city and company
 * views to back(View) through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners, and since it nulls target at the end, a second call throws.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TagActivity_ViewBinding<T extends TagActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners; the city and company views have no
     * matching activity fields.
     */
    private View viewBack;
    private View viewTitleBarRight;
    private View viewCity;
    private View viewCompany;

    @UiThread
    public TagActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id fails here with the given description naming the field and method.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        viewBack = view;
        // The debouncing listener filters rapid repeated clicks before calling back on the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
        target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right' and method 'back'");
        target.tv_title_bar_right = Utils.castView(view, R.id.tv_title_bar_right, "field 'tv_title_bar_right'", TextView.class);
        viewTitleBarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'back'");
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_company, "method 'back'");
        viewCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_back = null;
        target.ll_change = null;
        target.tv_title_bar = null;
        target.tv_title_bar_right = null;
        target.tv_company = null;
        target.tv_city = null;
        target.flowlayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTitleBarRight.setOnClickListener(null);
        viewTitleBarRight = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewCompany.setOnClickListener(null);
        viewCompany = null;

        this.target = null;
    }
}
