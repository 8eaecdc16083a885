/*
 * Binds the tabLayout view from an inflated source into a SlidingContentFragment and clears it
 * again on unbind; unbind works once, and a second call throws IllegalStateException.
 */
package com.alderia.cn.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class SlidingContentFragment_ViewBinding<T extends SlidingContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SlidingContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source has no tabLayout view or it is not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;

    this.target = null;
  }
}
