/*
 * Connects SlidingMenuFragment to its inflated layout: each required view is looked up by id, cast
 * to its field type and assigned, and the five tappable views get debounced listeners that all
 * forward to the fragment's click method. References to those five views are kept so unbind can
 * detach their listeners. unbind nulls every field, listener and finally the target, so a second
 * call throws IllegalStateException.
 */
package com.alderia.cn.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class SlidingMenuFragment_ViewBinding<T extends SlidingMenuFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from each clickable view; for ll_coin and
   * ll_explain these are the only references, because the fragment has no fields for them.
   */
  private View avatarView;
  private View signView;
  private View cashView;
  private View coinView;
  private View explainView;

  @UiThread
  public SlidingMenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and castView throws if the view has the wrong
    // type; the quoted text names the field and method in the error.
    View avatar = Utils.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView' and method 'click'");
    target.simpleDraweeView = Utils.castView(avatar, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    avatarView = avatar;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches click only once.
    avatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View sign = Utils.findRequiredView(source, R.id.ibtn_sign, "field 'ibtn_sign' and method 'click'");
    target.ibtn_sign = Utils.castView(sign, R.id.ibtn_sign, "field 'ibtn_sign'", ImageButton.class);
    signView = sign;
    sign.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_whdj = Utils.findRequiredViewAsType(source, R.id.ll_whdj, "field 'll_whdj'", LinearLayout.class);
    View cash = Utils.findRequiredView(source, R.id.ll_cash, "field 'll_cash' and method 'click'");
    target.ll_cash = Utils.castView(cash, R.id.ll_cash, "field 'll_cash'", LinearLayout.class);
    cashView = cash;
    cash.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.number_progress_bar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'number_progress_bar'", NumberProgressBar.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_honor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'tv_honor'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    // ll_coin and ll_explain are looked up only to attach click listeners; no fragment field
    // receives them.
    View coin = Utils.findRequiredView(source, R.id.ll_coin, "method 'click'");
    coinView = coin;
    coin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    View explain = Utils.findRequiredView(source, R.id.ll_explain, "method 'click'");
    explainView = explain;
    explain.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the check and the clearing below both use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView = null;
    target.tv_name = null;
    target.ibtn_sign = null;
    target.ll_whdj = null;
    target.ll_cash = null;
    target.line = null;
    target.number_progress_bar = null;
    target.tv_cash = null;
    target.tv_coin = null;
    target.tv_honor = null;
    target.tv_level = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    signView.setOnClickListener(null);
    signView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    explainView.setOnClickListener(null);
    explainView = null;

    // target is cleared last, which makes any later unbind throw.
    this.target = null;
  }
}
