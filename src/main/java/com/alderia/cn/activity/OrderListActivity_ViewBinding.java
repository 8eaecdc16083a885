/*
 * Binds OrderListActivity's title TextView and routes debounced clicks on the back row to its back
 * method. unbind clears both and may be called only once.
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

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
    protected T target;

    private View viewBack;

    @UiThread
    public OrderListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        // The back row has no field on the target; it is kept only so unbind can detach its
        // listener.
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, before viewBack would be dereferenced as null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
