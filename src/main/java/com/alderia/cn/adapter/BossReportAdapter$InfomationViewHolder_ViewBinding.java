/*
 * Connects the tv_name and tv_content fields of a BossReportAdapter row holder to their views by
 * id, and fails if either is missing. unbind nulls both fields and the target. After that, any
 * further unbind throws IllegalStateException.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class BossReportAdapter$InfomationViewHolder_ViewBinding<T extends BossReportAdapter.InfomationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BossReportAdapter$InfomationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_content = null;

    this.target = null;
  }
}
