/*
 * Assigns the fragment's recyclerView field from the view with id recyclerView in the inflated
 * layout, and clears the field again when unbind is called.
 */
package com.alderia.cn.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class YXHistoryTaskFragment_ViewBinding<T extends YXHistoryTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YXHistoryTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no such view or if that view is not an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
