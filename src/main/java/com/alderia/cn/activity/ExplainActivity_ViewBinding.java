/*
 * Binds ExplainActivity's six display views into the target's fields and gives the back row a
 * debounced listener that calls target.back. Every lookup is required and typed, so a missing id
 * or a view of another class fails while binding. unbind nulls those fields, detaches the listener
 * and clears target, after which the binding cannot be used again.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class ExplainActivity_ViewBinding<T extends ExplainActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewBack;

  @UiThread
  public ExplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level_now = Utils.findRequiredViewAsType(source, R.id.tv_level_now, "field 'tv_level_now'", TextView.class);
    target.tv_level_new = Utils.findRequiredViewAsType(source, R.id.tv_level_new, "field 'tv_level_new'", TextView.class);
    target.number_progress_bar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'number_progress_bar'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    viewBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // fully handled, so a double tap cannot call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is cleared, any further call throws instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.simpleDraweeView = null;
    target.tv_name = null;
    target.tv_level_now = null;
    target.tv_level_new = null;
    target.number_progress_bar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
