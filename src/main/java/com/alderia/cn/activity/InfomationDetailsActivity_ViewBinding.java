/*
 * Binds an InfomationDetailsActivity's views. The constructor fills the web view, like icon, like
 * label and title fields on the target, and gives three views a debouncing listener that calls
 * target.click. unbind undoes all of this and may be called only once per binding.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;
import com.alderia.cn.widget.ProgressWebView;

/**
 * Binds the web view, the like icon and label and the title, and sends ll_back, ll_share and
 * ll_dz clicks to click().
 */
public class InfomationDetailsActivity_ViewBinding<T extends InfomationDetailsActivity> implements Unbinder {
  /**
   * A null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewShare;

  private View viewDz;

  @UiThread
  public InfomationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type. The quoted
    // string names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.iv_dz = Utils.findRequiredViewAsType(source, R.id.iv_dz, "field 'iv_dz'", ImageView.class);
    target.tv_dz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tv_dz'", TextView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    viewBack = bindClick(source, R.id.ll_back, target);
    viewShare = bindClick(source, R.id.ll_share, target);
    viewDz = bindClick(source, R.id.ll_dz, target);
  }

  /**
   * Shared by the three click ids. DebouncingOnClickListener drops a further click that arrives
   * before the previous one has been handled on the main loop.
   */
  private View bindClick(View source, int id, final T target) {
    View view = Utils.findRequiredView(source, id, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.iv_dz = null;
    target.tv_dz = null;
    target.tv_title_bar = null;

    // Removing the listeners stops the views from holding on to the target after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDz.setOnClickListener(null);
    viewDz = null;

    this.target = null;
  }
}
