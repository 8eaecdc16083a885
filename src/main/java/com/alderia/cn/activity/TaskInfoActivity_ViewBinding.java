/*
 * Binds the views of a TaskInfoActivity layout to the activity's fields, and routes clicks on the
 * back row and on the two text buttons to its click method. The constructor looks every view up
 * once under the given source view. unbind later clears those fields and detaches the three click
 * listeners, and it may be called only once per binding.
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
import com.alderia.cn.widget.ProgressWebView;

public class TaskInfoActivity_ViewBinding<T extends TaskInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    protected T target;

    /**
     * The three clickable views are kept here, apart from the activity's fields, so unbind can
     * still remove their listeners after it has nulled those fields.
     */
    private View llBackView;
    private View tvQhbView;
    private View tvPhbView;

    @UiThread
    public TaskInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from the layout or the view has the wrong type, so a layout change fails at bind
        // time.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'click'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread has run
        // its posted reset, so a fast double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.ll_price = Utils.findRequiredViewAsType(
                source,
                R.id.ll_price,
                "field 'll_price'",
                LinearLayout.class
        );
        target.tv_title_bar = Utils.findRequiredViewAsType(
                source,
                R.id.tv_title_bar,
                "field 'tv_title_bar'",
                TextView.class
        );
        target.tv_time = Utils.findRequiredViewAsType(
                source,
                R.id.tv_time,
                "field 'tv_time'",
                TextView.class
        );
        // The inner assignment stores the found view in view before castView runs, and the next
        // line relies on that to keep it for unbind.
        target.tv_qhb =Utils.castView(
                view= Utils.findRequiredView(source, R.id.tv_qhb, "field 'tv_qhb' and method 'click'"),
                R.id.tv_qhb, "field 'tv_qhb'", TextView.class);
        tvQhbView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.tv_phb = Utils.castView(
                view= Utils.findRequiredView(source, R.id.tv_phb, "field 'tv_phb' and method 'click'"),
                R.id.tv_phb, "field 'tv_phb'", TextView.class);
        tvPhbView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.ll_back = null;
        target.ll_price = null;
        target.tv_title_bar = null;
        target.tv_time = null;
        target.tv_qhb = null;
        target.tv_phb = null;
        // Removing each listener drops the anonymous class's reference to the target, so the view
        // no longer keeps the activity reachable.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvQhbView.setOnClickListener(null);
        tvQhbView = null;
        tvPhbView.setOnClickListener(null);
        tvPhbView = null;
        this.target = null;
    }
}
