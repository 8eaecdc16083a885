/*
 * ButterKnife binding for ActiveReportActivity: the constructor fills the title and
 * EasyRecyclerView fields from the source view, throwing if a required id is absent, and forwards
 * debounced back taps to back(View). unbind nulls those fields, detaches the listener and drops
 * its own references.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class ActiveReportActivity_ViewBinding<T extends ActiveReportActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public ActiveReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        // The back view is kept so unbind can detach its listener later.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;
        target.recyclerView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
