/*
 * Connects the six TextView fields of a GatherAdapter row holder to their views by id: a name,
 * four counts and a rate. Each lookup fails if its view is missing or is not a TextView. unbind
 * nulls every field and then the target, so only the first call succeeds. A later call throws
 * IllegalStateException.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class GatherAdapter$MyViewHolder_ViewBinding<T extends GatherAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GatherAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_reg_sum = Utils.findRequiredViewAsType(source, R.id.tv_reg_sum, "field 'tv_reg_sum'", TextView.class);
    target.tv_update_sum = Utils.findRequiredViewAsType(source, R.id.tv_update_sum, "field 'tv_update_sum'", TextView.class);
    target.tv_update_rate = Utils.findRequiredViewAsType(source, R.id.tv_update_rate, "field 'tv_update_rate'", TextView.class);
    target.tv_active_sum = Utils.findRequiredViewAsType(source, R.id.tv_active_sum, "field 'tv_active_sum'", TextView.class);
    target.tv_read_sum = Utils.findRequiredViewAsType(source, R.id.tv_read_sum, "field 'tv_read_sum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_reg_sum = null;
    target.tv_update_sum = null;
    target.tv_update_rate = null;
    target.tv_active_sum = null;
    target.tv_read_sum = null;

    this.target = null;
  }
}
