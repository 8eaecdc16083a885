/*
 * Wires a ManageActivity-type target to its layout: the constructor looks up the title TextView
 * into the target's field and attaches debounced click listeners to four views that all forward to
 * target.click, passing the tapped view so one method can branch on it. unbind reverses each of
 * these steps. The binding is single-use, since a second unbind finds target null and throws.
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

public class ManageActivity_ViewBinding<T extends ManageActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Each view is kept only so that unbind can remove its listener later.
   */
  private View backView;

  private View issueView;

  private View reportView;

  private View belongView;

  @UiThread
  public ManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at construction when the ID is absent from source; the quoted string
    // names the member in that error.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_issue, "method 'click'");
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'click'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_belong, "method 'click'");
    belongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;

    backView.setOnClickListener(null);
    backView = null;
    issueView.setOnClickListener(null);
    issueView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    belongView.setOnClickListener(null);
    belongView = null;

    this.target = null;
  }
}
