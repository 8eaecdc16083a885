/*
 * Connects a ReportTaskFragment to its layout by looking up the recycler view, and clears that
 * reference again on unbind.
 */
package com.alderia.cn.fragment.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class ReportTaskFragment_ViewBinding<T extends ReportTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReportTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
