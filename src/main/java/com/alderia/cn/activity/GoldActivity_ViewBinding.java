/*
 * Binds GoldActivity's list and title views into the target's fields and routes debounced clicks
 * on the back row to target.click. unbind reverses this and clears target; a second call throws
 * because target is already null.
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

public class GoldActivity_ViewBinding<T extends GoldActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back row's listener.
   */
  private View viewBack;

  @UiThread
  public GoldActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title_bar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
