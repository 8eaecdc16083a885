/*
 * Fills a report holder's title and content container from the item layout by id, and unbind
 * clears them. A second unbind throws IllegalStateException, because the target is already null.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class ReportAdapter$InfomationViewHolder_ViewBinding<T extends ReportAdapter.InfomationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReportAdapter$InfomationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Lookups fail at once if the layout lacks the id or the view type differs.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_content = null;

    this.target = null;
  }
}
