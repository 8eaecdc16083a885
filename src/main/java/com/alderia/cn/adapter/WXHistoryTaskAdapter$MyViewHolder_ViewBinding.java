/*
 * Connects the view fields of a WXHistoryTaskAdapter row holder to views in its row, and clears
 * them again on unbind. Besides the price, name, time and status texts, it resolves the image
 * view, the single-price and read-count texts, and their two enclosing layouts: eleven fields in
 * all.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class WXHistoryTaskAdapter$MyViewHolder_ViewBinding<T extends WXHistoryTaskAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WXHistoryTaskAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws when the holder is
    // created, naming the quoted field. WXHistoryTaskAdapter inflates item_task_history, so that
    // layout must hold all eleven ids.
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_singlePrice = Utils.findRequiredViewAsType(source, R.id.tv_singlePrice, "field 'tv_singlePrice'", TextView.class);
    target.tv_change_name = Utils.findRequiredViewAsType(source, R.id.tv_change_name, "field 'tv_change_name'", TextView.class);
    target.tv_read_num = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ll_singlePrice = Utils.findRequiredViewAsType(source, R.id.ll_singlePrice, "field 'll_singlePrice'", LinearLayout.class);
    target.ll_read_num = Utils.findRequiredViewAsType(source, R.id.ll_read_num, "field 'll_read_num'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if an earlier call has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_total = null;
    target.tv_price_type = null;
    target.simpleDraweeView = null;
    target.tv_name = null;
    target.tv_singlePrice = null;
    target.tv_change_name = null;
    target.tv_read_num = null;
    target.tv_time = null;
    target.tv_status = null;
    target.ll_singlePrice = null;
    target.ll_read_num = null;

    // Dropping the target ends the binding, so any later unbind fails the check above.
    this.target = null;
  }
}
