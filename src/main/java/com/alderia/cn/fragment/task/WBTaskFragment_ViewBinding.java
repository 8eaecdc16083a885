/*
 * Assigns the fragment's recyclerView from the inflated layout when ButterKnife.bind runs, and
 * nulls it again on unbind.
 */
package com.alderia.cn.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class WBTaskFragment_ViewBinding<T extends WBTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WBTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if the id is absent or the view is not an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
