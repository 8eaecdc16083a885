/*
 * Connects the tv_gold, tv_price and tv_time fields of a ConversionsAdapter row holder to their
 * views by id. A missing or mistyped view makes the constructor fail. unbind nulls the three
 * fields and the target, and a repeat call throws.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class ConversionsAdapter$MyViewHolder_ViewBinding<T extends ConversionsAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConversionsAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_gold = null;
    target.tv_price = null;
    target.tv_time = null;

    this.target = null;
  }
}
