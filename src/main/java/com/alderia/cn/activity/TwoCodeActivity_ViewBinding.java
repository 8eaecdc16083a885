/*
 * Connects TwoCodeActivity's three view fields to the views with matching ids in source; Utils
 * throws if a view is missing or of the wrong type. unbind nulls those fields and the stored
 * target. A second call finds target null and throws IllegalStateException, so each binding can be
 * cleared only once.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class TwoCodeActivity_ViewBinding<T extends TwoCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TwoCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_title_bar_right = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tv_title_bar_right'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_title_bar_right = null;
    target.iv = null;

    this.target = null;
  }
}
