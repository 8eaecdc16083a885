/*
 * Wires BelongToActivity's views. The constructor fills tv_title_bar and tv_belong and routes taps
 * on ll_back and tv_apply to the same click(View), passing the tapped view so the activity can
 * switch on its id. unbind() nulls the fields, removes both listeners and can only be called once.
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

public class BelongToActivity_ViewBinding<T extends BelongToActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  /**
   * Both clickable views are held so that unbind can detach the listeners it installed.
   */
  private View viewApply;

  @UiThread
  public BelongToActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_belong = Utils.findRequiredViewAsType(source, R.id.tv_belong, "field 'tv_belong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The local view variable is reused for each clickable view, and each view is saved to its own
    // field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'click'");
    viewApply = view;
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
    // Guards against a second unbind; the target is cleared last, so any repeat call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_belong = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewApply.setOnClickListener(null);
    viewApply = null;

    this.target = null;
  }
}
