/*
 * Links the fragment's recyclerView field to the view with id recyclerView in the inflated layout,
 * and clears that link on unbind; ButterKnife.bind creates this binder.
 */
package com.alderia.cn.fragment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class WBHistoryTaskFragment_ViewBinding<T extends WBHistoryTaskFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WBHistoryTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not an EasyRecyclerView, so a mismatched
    // layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
