/*
 * Wires MessageAdapter.InfomationViewHolder's two ImageViews and three TextViews to one message
 * row. The constructor resolves each view by id under source, using a typed lookup that fails on a
 * missing or mismatched view. unbind nulls all five fields and then target.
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

public class MessageAdapter$InfomationViewHolder_ViewBinding<T extends MessageAdapter.InfomationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageAdapter$InfomationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_new = null;
    target.iv = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;

    this.target = null;
  }
}
