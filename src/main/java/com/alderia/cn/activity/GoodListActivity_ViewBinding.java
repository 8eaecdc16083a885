/*
 * Binds the goods list activity's title text and list views from the layout into its fields and
 * routes taps on the back area to its click method; unbind reverses both so the activity keeps no
 * view references afterwards.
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

public class GoodListActivity_ViewBinding<T extends GoodListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener from the back area.
   */
  private View llBackView;

  @UiThread
  public GoodListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.recyclerView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
