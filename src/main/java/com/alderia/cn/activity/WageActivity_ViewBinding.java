/*
 * Binds WageActivity's list and title fields and routes clicks on the back row to its click
 * method, which finishes the activity. Each lookup is required and fails if its id is missing from
 * the layout.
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

public class WageActivity_ViewBinding<T extends WageActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public WageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    // The back row is kept so unbind can remove its listener. The debouncing listener ignores
    // quick repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears every bound field and the listener. A second call throws because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title_bar = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
