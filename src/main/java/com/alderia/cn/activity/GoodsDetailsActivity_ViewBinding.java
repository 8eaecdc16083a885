/*
 * Connects GoodsDetailsActivity's annotated fields to their layout views by id and sends taps on
 * the back icon and the buy button to its click method. The tapped view is passed along so the
 * switch there can tell the two apart. unbind clears every field and both listeners and leaves the
 * binding unusable.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.alderia.cn.R;
import com.tencent.smtt.sdk.WebView;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeat call is
   * detected.
   */
  protected T target;

  /**
   * The back and buy views are held here rather than read from the activity fields, so unbind can
   * still remove their listeners after it has cleared those fields.
   */
  private View ivBackView;

  private View btnBuyView;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each element that needs both a field and a click listener.
    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the listener, and the description names both uses, so a
    // missing id gives a clear error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Debounced, so back-to-back taps within the same main-thread cycle reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.goodsSlideView = Utils.findRequiredViewAsType(source, R.id.goodsSlideView, "field 'goodsSlideView'", RollPagerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_zy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.tv_xg = Utils.findRequiredViewAsType(source, R.id.tv_xg, "field 'tv_xg'", TextView.class);
    target.tv_sy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tv_sy'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.iv_zfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'iv_zfb'", ImageView.class);
    target.iv_yzf = Utils.findRequiredViewAsType(source, R.id.iv_yzf, "field 'iv_yzf'", ImageView.class);
    target.iv_by = Utils.findRequiredViewAsType(source, R.id.iv_by, "field 'iv_by'", ImageView.class);
    target.tv_fw = Utils.findRequiredViewAsType(source, R.id.tv_fw, "field 'tv_fw'", TextView.class);
    target.tv_psfw = Utils.findRequiredViewAsType(source, R.id.tv_psfw, "field 'tv_psfw'", TextView.class);
    target.tv_wxts = Utils.findRequiredViewAsType(source, R.id.tv_wxts, "field 'tv_wxts'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'click'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_nogoods = Utils.findRequiredViewAsType(source, R.id.tv_nogoods, "field 'tv_nogoods'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.toolbar = null;
    target.iv_back = null;
    target.tv_title_bar = null;
    target.goodsSlideView = null;
    target.tv_name = null;
    target.tv_zy = null;
    target.tv_xg = null;
    target.tv_sy = null;
    target.tv_price = null;
    target.tv_price_type = null;
    target.iv_zfb = null;
    target.iv_yzf = null;
    target.iv_by = null;
    target.tv_fw = null;
    target.tv_psfw = null;
    target.tv_wxts = null;
    target.webView = null;
    target.btn_buy = null;
    target.tv_nogoods = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    btnBuyView.setOnClickListener(null);
    btnBuyView = null;

    // Clearing target last releases the activity and marks the binding as unbound.
    this.target = null;
  }
}
