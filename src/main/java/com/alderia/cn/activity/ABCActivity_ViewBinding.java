/*
 * ButterKnife binding for ABCActivity: the constructor finds the title TextView and the back view
 * in the source view, throwing if either is missing, and sends debounced back taps to click(View).
 * unbind undoes both, clearing the field, the listener and its own references.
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

public class ABCActivity_ViewBinding<T extends ABCActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public ABCActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        backView = view;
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
        // Unbind works once; a second call finds target null and throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
