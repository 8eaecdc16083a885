/*
 * Binds the report list screen's title text and recycler view to TaskReportListActivity and
 * forwards back-row clicks to its back method; unbind undoes all of this exactly once.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class TaskReportListActivity_ViewBinding<T extends TaskReportListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back row's click listener, since the activity has no field for
   * that row.
   */
  private View llBackView;

  @UiThread
  public TaskReportListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    // Must resolve to an EasyRecyclerView; otherwise binding throws, with this field named in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    View view;
    llBackView = view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.recyclerView = null;
    // Detaching the listener drops the view's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    this.target = null;
  }
}
