/*
 * Binds and unbinds InfomationFragment's recyclerView field for ButterKnife. The constructor finds
 * the view with id recyclerView in source and assigns it as an EasyRecyclerView, failing if the
 * view is absent or of another type. unbind clears the field.
 */
package com.alderia.cn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class InfomationFragment_ViewBinding<T extends InfomationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InfomationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
