/*
 * Binds CourierActivity's seven views and its three handlers. The back layout, ask button and
 * number label are each looked up once. That view is stored in the activity field and also given a
 * listener: a debounced click for back and ask, and a plain long-click for the number. The other
 * four views are field lookups only. unbind nulls all fields, detaches each listener with the
 * setter that attached it, and throws IllegalStateException if called twice.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class CourierActivity_ViewBinding<T extends CourierActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got listeners are kept here so that unbind can detach them.
   */
  private View backView;

  private View numberView;

  private View askView;

  @UiThread
  public CourierActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error points at
    // both users of this id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ask, "field 'btn_ask' and method 'openConversation'");
    target.btn_ask = Utils.castView(view, R.id.btn_ask, "field 'btn_ask'", Button.class);
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConversation();
      }
    });
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_courier = Utils.findRequiredViewAsType(source, R.id.tv_courier, "field 'tv_courier'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tv_number' and method 'click'");
    target.tv_number = Utils.castView(view, R.id.tv_number, "field 'tv_number'", TextView.class);
    numberView = view;
    // Not debounced. It returns the activity's result, so its true return consumes the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.click();
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeat call fails here before touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.btn_ask = null;
    target.tv_title_bar = null;
    target.tv_courier = null;
    target.tv_number = null;
    target.tv_status = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    askView.setOnClickListener(null);
    askView = null;
    // Detached with the long-click setter, matching how this listener was attached in the
    // constructor.
    numberView.setOnLongClickListener(null);
    numberView = null;

    this.target = null;
  }
}
