/*
 * Binds WithDrawalBillActivity's recyclerView and tv_title_bar fields to the layout and routes
 * debounced ll_back clicks to the no-argument click(), reversing both in unbind. ll_back is kept
 * only in llBackView, so its listener can be removed.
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

public class WithDrawalBillActivity_ViewBinding<T extends WithDrawalBillActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  @UiThread
  public WithDrawalBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when either id is missing from source, so a layout without them fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title_bar = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
