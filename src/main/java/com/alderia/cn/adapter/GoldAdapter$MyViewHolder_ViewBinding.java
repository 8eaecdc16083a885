/*
 * Connects the tv_name, tv_time and tv_price fields of a GoldAdapter row holder to their views by
 * id. unbind nulls the three fields and the target. The null target then makes any repeat call
 * throw.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class GoldAdapter$MyViewHolder_ViewBinding<T extends GoldAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoldAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_time = null;
    target.tv_price = null;

    this.target = null;
  }
}
