/*
 * Wires InformationAdapter.InfomationViewHolder's image, title, content, read-count, like-count
 * and like-button fields to one information row, and releases them on unbind. Each lookup is by id
 * under source and is cast to the field's declared type. A lookup throws if the view is missing or
 * of another type.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class InformationAdapter$InfomationViewHolder_ViewBinding<T extends InformationAdapter.InfomationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InformationAdapter$InfomationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_read_num = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read_num'", TextView.class);
    target.tv_dz_num = Utils.findRequiredViewAsType(source, R.id.tv_dz_num, "field 'tv_dz_num'", TextView.class);
    target.ibtn_dz = Utils.findRequiredViewAsType(source, R.id.ibtn_dz, "field 'ibtn_dz'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a repeat call fails here rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_read_num = null;
    target.tv_dz_num = null;
    target.ibtn_dz = null;

    this.target = null;
  }
}
