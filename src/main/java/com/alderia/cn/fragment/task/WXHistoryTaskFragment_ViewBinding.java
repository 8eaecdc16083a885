/*
 * Sets the fragment's recyclerView from the inflated layout during ButterKnife.bind and clears it
 * on unbind.
 */
package com.alderia.cn.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class WXHistoryTaskFragment_ViewBinding<T extends WXHistoryTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WXHistoryTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type, so a mismatched layout fails
    // at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
