/*
 * Assigns the fragment's recyclerView field from the inflated layout's R.id.recyclerView view and
 * sets it back to null when unbind is called.
 */
package com.alderia.cn.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class YXTaskFragment_ViewBinding<T extends YXTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YXTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or has a type other than EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
