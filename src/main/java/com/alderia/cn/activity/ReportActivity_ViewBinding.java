/*
 * Wires ReportActivity's annotated fields and its back click handler to views found under a source
 * view, and undoes that wiring in unbind. unbind clears the target reference, so a second call
 * throws.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so unbind can detach its listener.
     */
    private View view2131689759;

    @UiThread
    public ReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is of a different type.
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131689759 = view;
        // DebouncingOnClickListener drops clicks that come too close together before forwarding to
        // back.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;
        target.viewPager = null;

        view2131689759.setOnClickListener(null);
        view2131689759 = null;

        this.target = null;
    }
}
