/*
 * Wires HonorAdapter.MyViewHolder's three TextView fields to one honor row and later clears them.
 * The constructor finds each view by id under source and casts it to TextView; unbind nulls the
 * fields and then its target.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class HonorAdapter$MyViewHolder_ViewBinding<T extends HonorAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HonorAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_time = null;
    target.tv_price = null;

    this.target = null;
  }
}
