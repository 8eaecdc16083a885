/*
 * ButterKnife binding for AddIdentifiedInfoActivity: the constructor fills the title, name and ID
 * fields from the source view and attaches debounced listeners to the back and confirm views. Both
 * listeners call click(View), which tells them apart by id. unbind nulls the three fields, removes
 * both listeners and clears its own references, and throws if called twice.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class AddIdentifiedInfoActivity_ViewBinding<T extends AddIdentifiedInfoActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View confirmView;

    @UiThread
    public AddIdentifiedInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.edt_id = Utils.findRequiredViewAsType(source, R.id.edt_id, "field 'edt_id'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The same local is reused for the confirm view; the reference is kept in confirmView so
        // unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
        confirmView = view;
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
        // Fails fast on a repeated unbind instead of dereferencing the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_bar = null;
        target.edt_name = null;
        target.edt_id = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
