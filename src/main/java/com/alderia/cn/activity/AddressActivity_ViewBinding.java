/*
 * Connects AddressActivity's annotated fields and its click method to the views of its layout. The
 * constructor looks up each required view by id, assigns it to the target, and wraps the back and
 * add views in debouncing listeners that forward to target.click. unbind reverses this by nulling
 * the target's view fields and detaching both listeners. A second call throws
 * IllegalStateException because target is already null.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener, since the activity holds no field for this
   * view.
   */
  private View backView;

  private View addView;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.rc = null;
    target.tv_title_bar = null;

    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
