/*
 * Connects HomeFragment's annotated fields and handlers to views under a given root: it finds the
 * recycler view and both icons, stores them on the target, and routes clicks on both icons to
 * click and long presses on the message icon to longClick. unbind reverses this once, clearing the
 * fields and listeners.
 */
package com.alderia.cn.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Both icon views are kept so unbind can detach their listeners later.
   */
  private View iconView;

  private View msgView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'click'");
    target.iv_icon = Utils.castView(view, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
    iconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'iv_msg', method 'click', and method 'longClick'");
    target.iv_msg = Utils.castView(view, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.longClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_icon = null;
    target.iv_msg = null;

    iconView.setOnClickListener(null);
    iconView = null;
    msgView.setOnClickListener(null);
    msgView.setOnLongClickListener(null);
    msgView = null;

    this.target = null;
  }
}
