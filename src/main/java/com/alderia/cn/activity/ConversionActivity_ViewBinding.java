/*
 * Binds ConversionActivity's views and clicks. The constructor looks up the title, balance, cash
 * and input views by id and stores them in the activity's fields, using required lookups. It then
 * gives the back and confirm views debounced listeners that both call click(View). unbind reverses
 * this; a second call throws IllegalStateException.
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

public class ConversionActivity_ViewBinding<T extends ConversionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener it attached.
   */
  private View backView;

  private View confirmView;

  @UiThread
  public ConversionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.edt_gold = Utils.findRequiredViewAsType(source, R.id.edt_gold, "field 'edt_gold'", EditText.class);
    // Both listeners forward the clicked view, so click(View) can tell back from confirm by id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qd, "method 'click'");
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
    // A non-null target marks the binding as live; unbind clears it at the end, so this guard
    // stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_gold = null;
    target.tv_cash = null;
    target.edt_gold = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
