/*
 * Connects the tv_id and tv_title fields of an AnalysisReportAdapter row holder to views in its
 * row, and clears them again. The constructor looks each view up by id and fails if one is missing
 * or of another type. unbind nulls both fields and drops the target, so it may run only once per
 * binding.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class AnalysisReportAdapter$InfomationViewHolder_ViewBinding<T extends AnalysisReportAdapter.InfomationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AnalysisReportAdapter$InfomationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_id = null;
    target.tv_title = null;

    this.target = null;
  }
}
