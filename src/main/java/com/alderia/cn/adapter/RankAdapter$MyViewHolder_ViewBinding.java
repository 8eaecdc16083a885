/*
 * Connects a rank row holder to the views of its item layout. The constructor looks up each
 * required view under source by id and assigns it to the holder field of the same name, and unbind
 * clears those fields and the target. Lookups must succeed before setData runs, and unbind may be
 * called only once.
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

public class RankAdapter$MyViewHolder_ViewBinding<T extends RankAdapter.MyViewHolder> implements Unbinder {
  /**
   * Null once unbind has run, which makes a repeated unbind detectable.
   */
  protected T target;

  @UiThread
  public RankAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the found view has a different type.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.ll_rank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'll_rank'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView = null;
    target.ll_rank = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_rank = null;
    target.tv_price = null;

    this.target = null;
  }
}
