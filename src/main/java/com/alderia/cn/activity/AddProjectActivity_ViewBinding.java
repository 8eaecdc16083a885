/*
 * ButterKnife binding for AddProjectActivity: the constructor assigns the ProgressWebView field
 * and sends debounced back taps to widgetClick(View). unbind nulls the field, detaches the
 * listener and clears its own references, throwing if called a second time.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;
import com.alderia.cn.widget.ProgressWebView;

public class AddProjectActivity_ViewBinding<T extends AddProjectActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public AddProjectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        // The description string names the method, so a missing ll_back id produces a readable
        // error.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'widgetClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;

        // The listener is cleared before backView is dropped, so the view stops calling into the
        // activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
