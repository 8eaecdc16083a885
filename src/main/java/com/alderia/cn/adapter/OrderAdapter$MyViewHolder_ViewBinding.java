/*
 * Connects an order row holder to the views of its item layout. The constructor finds each
 * required view under source by its id and stores it in the matching holder field, and unbind
 * later drops those references. The constructor must run before the holder reads any field, and
 * unbind works once only.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class OrderAdapter$MyViewHolder_ViewBinding<T extends OrderAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public OrderAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type, so the
    // layout and the holder's field types must agree.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.btn_wl = Utils.findRequiredViewAsType(source, R.id.btn_wl, "field 'btn_wl'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_price_type = null;
    target.tv_time = null;
    target.tv_status = null;
    target.btn_wl = null;

    this.target = null;
  }
}
