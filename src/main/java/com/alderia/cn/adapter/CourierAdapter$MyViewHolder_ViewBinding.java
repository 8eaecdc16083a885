/*
 * Connects the tv_content and tv_time fields of a CourierAdapter row holder to their views by id.
 * unbind nulls both fields and the target. The null target makes a second unbind throw.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class CourierAdapter$MyViewHolder_ViewBinding<T extends CourierAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourierAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.tv_time = null;

    this.target = null;
  }
}
