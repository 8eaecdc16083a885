/*
 * Binds WithdrawalActivity's title, cash text and three input fields to the layout and routes
 * debounced clicks on ll_back and btn_qd to target.click(v), which tells them apart by view id.
 * unbind clears those fields and both listeners and can run only once.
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

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  private View btnQdView;

  @UiThread
  public WithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from source, naming the field in the message, so a
    // layout change that drops one fails at bind time.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.edt_account = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edt_account'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    llBackView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // btn_qd has no field on the target; btnQdView holds it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_qd, "method 'click'");
    btnQdView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_cash = null;
    target.edt_account = null;
    target.edt_name = null;
    target.edt_price = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes; a second unbind throws at the null check above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnQdView.setOnClickListener(null);
    btnQdView = null;

    this.target = null;
  }
}
