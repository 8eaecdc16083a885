/*
 * Connects the five TextView fields of an AwardAdapter row holder to their views by id. Lookup
 * fails if a view is missing or is not a TextView. unbind nulls all five fields and then the
 * target, so a second call throws. Because of @CallSuper, a subclass that overrides unbind must
 * still call this one to keep the fields cleared.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class AwardAdapter$MyViewHolder_ViewBinding<T extends AwardAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AwardAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.tv_price = null;
    target.tv_price_type = null;
    target.tv_time = null;
    target.tv_status = null;

    this.target = null;
  }
}
