/*
 * Wires BillActivity's views. The constructor looks up tv_title_bar, ll_tx and line_tx, sends taps
 * on ll_back to back() and taps on the six record rows to click(View), each through a debouncing
 * listener. Every clickable view is kept in its own field so that unbind() can detach its
 * listener. unbind() then clears the three activity fields and the binding's target, and a second
 * call throws.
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

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, held only for unbind.
   */
  private View viewBack;

  private View viewTx;

  private View viewYq;

  private View viewDh;

  private View viewXjsy;

  private View viewJbsy;

  private View viewJfsy;

  @UiThread
  public BillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    // ll_tx is both a field and a click source, so it is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_tx, "field 'll_tx' and method 'click'");
    target.ll_tx = Utils.castView(view, R.id.ll_tx, "field 'll_tx'", LinearLayout.class);
    viewTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // line_tx is declared as a plain View, so no cast is needed.
    target.line_tx = Utils.findRequiredView(source, R.id.line_tx, "field 'line_tx'");
    // ll_back is the only view routed to back() rather than click(View).
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yq, "method 'click'");
    viewYq = view;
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
    view = Utils.findRequiredView(source, R.id.ll_xjsy, "method 'click'");
    viewXjsy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jbsy, "method 'click'");
    viewJbsy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jfsy, "method 'click'");
    viewJfsy = view;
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
    // The target is nulled only at the end, so this check catches a second unbind before any
    // listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.ll_tx = null;
    target.line_tx = null;

    // Listeners are removed in the order they were set, and each field is nulled after its
    // listener is cleared.
    viewTx.setOnClickListener(null);
    viewTx = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewYq.setOnClickListener(null);
    viewYq = null;
    viewDh.setOnClickListener(null);
    viewDh = null;
    viewXjsy.setOnClickListener(null);
    viewXjsy = null;
    viewJbsy.setOnClickListener(null);
    viewJbsy = null;
    viewJfsy.setOnClickListener(null);
    viewJfsy = null;

    this.target = null;
  }
}
