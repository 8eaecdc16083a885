/*
 * Binds the activity's title view and back button to its layout through ButterKnife. The
 * constructor looks up both views and routes back-button clicks to target.back(v). unbind releases
 * them and may run once per binding.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class HistoryTaskListActivity_ViewBinding<T extends HistoryTaskListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public HistoryTaskListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
