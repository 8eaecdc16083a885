/*
 * Binds ConversionBillActivity's views and back click. The constructor stores the list and title
 * views in the activity's fields, using required lookups. It gives the back layout a debounced
 * listener that calls click(). unbind clears the fields and the listener, and throws
 * IllegalStateException if called again.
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

public class ConversionBillActivity_ViewBinding<T extends ConversionBillActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public ConversionBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's click() takes no argument.
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target last, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title_bar = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
