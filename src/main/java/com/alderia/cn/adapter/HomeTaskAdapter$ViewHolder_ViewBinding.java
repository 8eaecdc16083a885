/*
 * Wires a HomeTaskAdapter.ViewHolder's view fields to the views of one inflated task row, and
 * later releases them. The constructor looks up each field by id under the given source view and
 * casts it to the field's type. unbind reverses this by nulling the same nine fields and then its
 * own target reference.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class HomeTaskAdapter$ViewHolder_ViewBinding<T extends HomeTaskAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. ButterKnife's required-view lookup throws if an id is missing from the
   * row layout or the view has a different type, so the layout and the field declarations must
   * change together.
   */
  @UiThread
  public HomeTaskAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_most = Utils.findRequiredViewAsType(source, R.id.tv_most, "field 'tv_most'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_icon = null;
    target.iv_tag = null;
    target.tv_name = null;
    target.tv_most = null;
    target.tv_num = null;
    target.tv_type = null;
    target.tv_status = null;
    target.ll_price = null;
    target.tv_time = null;

    this.target = null;
  }
}
