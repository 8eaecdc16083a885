/*
 * Wires WalletActivity's view fields and click handler to the inflated layout and undoes that
 * wiring in unbind. The constructor looks up views by id, assigns nine fields on the target, and
 * gives ll_tx, ll_dh, ll_back and ll_zd a debouncing listener that forwards to target.click(v).
 * Those four views are also held here so unbind can clear their listeners; ll_back and ll_zd have
 * no field on the target.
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

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View llTxView;

  private View llDhView;

  private View llBackView;

  private View llZdView;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is missing from source, using the quoted description in the
    // message, so a layout lacking one of these ids fails at bind time.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.ll_xj = Utils.findRequiredViewAsType(source, R.id.ll_xj, "field 'll_xj'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tx, "field 'll_tx' and method 'click'");
    target.ll_tx = Utils.castView(view, R.id.ll_tx, "field 'll_tx'", LinearLayout.class);
    llTxView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dh, "field 'll_dh' and method 'click'");
    target.ll_dh = Utils.castView(view, R.id.ll_dh, "field 'll_dh'", LinearLayout.class);
    llDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.line_tx = Utils.findRequiredView(source, R.id.line_tx, "field 'line_tx'");
    target.line_dh = Utils.findRequiredView(source, R.id.line_dh, "field 'line_dh'");
    target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
    target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
    target.tv_jf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tv_jf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zd, "method 'click'");
    llZdView = view;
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
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.ll_xj = null;
    target.ll_tx = null;
    target.ll_dh = null;
    target.line_tx = null;
    target.line_dh = null;
    target.tv_xj = null;
    target.tv_jb = null;
    target.tv_jf = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous classes.
    llTxView.setOnClickListener(null);
    llTxView = null;
    llDhView.setOnClickListener(null);
    llDhView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llZdView.setOnClickListener(null);
    llZdView = null;

    // Clearing target last is what lets the check above catch a repeated call.
    this.target = null;
  }
}
