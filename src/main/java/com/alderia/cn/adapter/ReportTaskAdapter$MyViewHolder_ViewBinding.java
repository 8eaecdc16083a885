/*
 * Binds a task holder's name text and icon image from the item layout by id, and unbind nulls both
 * and the target. After that, any further unbind throws IllegalStateException.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class ReportTaskAdapter$MyViewHolder_ViewBinding<T extends ReportTaskAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReportTaskAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not of the requested type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.iv_icon = null;

    this.target = null;
  }
}
