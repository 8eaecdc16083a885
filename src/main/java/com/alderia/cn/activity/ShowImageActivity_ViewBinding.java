/*
 * Binds ShowImageActivity's title field and sends clicks on the back view and the btn_jt button to
 * its click method. unbind reverses this and throws if called again after the target has been
 * cleared.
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

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
    protected T target;

    /**
     * Back view, kept so unbind can detach its listener.
     */
    private View view2131689759;

    /**
     * btn_jt view, kept for the same reason.
     */
    private View view2131689779;

    @UiThread
    public ShowImageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        view2131689759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jt, "method 'click'");
        view2131689779 = view;
        // Debounced like the back view before it forwards to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // tv_title_bar is the only bound field; the two click views are cleared through the fields
        // below.
        target.tv_title_bar = null;

        view2131689759.setOnClickListener(null);
        view2131689759 = null;
        view2131689779.setOnClickListener(null);
        view2131689779 = null;

        this.target = null;
    }
}
