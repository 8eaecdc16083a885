/*
 * Binds SettingActivity's title and size text fields and routes clicks on the back and clear views
 * to its click method, which tells them apart by view id. unbind nulls the fields, detaches both
 * listeners and clears the target, so calling it twice throws.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Back view, kept so unbind can remove its listener.
     */
    private View view2131689759;

    /**
     * Clear view, kept for the same reason.
     */
    private View view2131689777;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        view2131689759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Both views share one handler method; click switches on the view id.
        view = Utils.findRequiredView(source, R.id.ll_clear, "method 'click'");
        view2131689777 = view;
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;
        target.tv_size = null;

        view2131689759.setOnClickListener(null);
        view2131689759 = null;
        view2131689777.setOnClickListener(null);
        view2131689777 = null;

        this.target = null;
    }
}
