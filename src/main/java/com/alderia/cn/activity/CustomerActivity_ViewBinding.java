/*
 * Binds CustomerActivity's views. The constructor fetches the title view into the target's field
 * and gives each of the four rows a debounced click listener that forwards the view to
 * target.click, which tells them apart by id. Every lookup is required, so a layout lacking one of
 * these ids fails at bind time rather than later.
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

public class CustomerActivity_ViewBinding<T extends CustomerActivity> implements Unbinder {
  protected T target;

  /**
   * The four clicked views are kept only so unbind can detach their listeners.
   */
  private View viewWt;

  private View viewDh;

  private View viewKf;

  private View viewBack;

  @UiThread
  public CustomerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kf, "method 'click'");
    viewKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dh, "method 'click'");
    viewDh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wt, "method 'click'");
    viewWt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;

    // Detaching the listeners stops them from calling into an activity whose fields are now null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewKf.setOnClickListener(null);
    viewKf = null;
    viewDh.setOnClickListener(null);
    viewDh = null;
    viewWt.setOnClickListener(null);
    viewWt = null;

    this.target = null;
  }
}
