/*
 * Wires OrderStatusActivity's annotated fields and click method to the inflated layout. The
 * constructor looks up each required view by id under source, casts it to the field's type and
 * assigns it into the target. The six clickable views (five buttons plus ll_back) each get a
 * debouncing listener that calls target.click with the clicked view. Those views are kept in
 * private fields so unbind can detach their listeners, after which it nulls every field and the
 * target; the constructor runs once per bind on the UI thread, and unbind may run only once.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

/**
 * T may be the activity or a subclass, so the same binding fills fields that a subclass inherits
 * from OrderStatusActivity.
 */
public class OrderStatusActivity_ViewBinding<T extends OrderStatusActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other view
   * fields below.
   */
  private View viewBtnFz;

  private View viewBtnPay;

  private View viewBtnCancel;

  private View viewBtnWl;

  private View viewBtnBuy;

  private View viewLlBack;

  /**
   * source is the root searched for every id; a missing id or a view of the wrong type throws
   * IllegalStateException, with the quoted field description in the message.
   */
  @UiThread
  public OrderStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, cast for the field, then given its
    // listener.
    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.iv_tag_one = Utils.findRequiredViewAsType(source, R.id.iv_tag_one, "field 'iv_tag_one'", ImageView.class);
    target.iv_tag_two = Utils.findRequiredViewAsType(source, R.id.iv_tag_two, "field 'iv_tag_two'", ImageView.class);
    target.iv_tag_three = Utils.findRequiredViewAsType(source, R.id.iv_tag_three, "field 'iv_tag_three'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.pb_one = Utils.findRequiredViewAsType(source, R.id.pb_one, "field 'pb_one'", ProgressBar.class);
    target.pb_two = Utils.findRequiredViewAsType(source, R.id.pb_two, "field 'pb_two'", ProgressBar.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_xnm = Utils.findRequiredViewAsType(source, R.id.ll_xnm, "field 'll_xnm'", LinearLayout.class);
    target.tv_xnm = Utils.findRequiredViewAsType(source, R.id.tv_xnm, "field 'tv_xnm'", TextView.class);
    // btn_fz is both a field and a click target, so it is looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.btn_fz, "field 'btn_fz' and method 'click'");
    target.btn_fz = Utils.castView(view, R.id.btn_fz, "field 'btn_fz'", Button.class);
    viewBtnFz = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted back, across all such listeners, so quick double taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_kdfy = Utils.findRequiredViewAsType(source, R.id.tv_kdfy, "field 'tv_kdfy'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_jbdk = Utils.findRequiredViewAsType(source, R.id.tv_jbdk, "field 'tv_jbdk'", TextView.class);
    target.tv_xjdk = Utils.findRequiredViewAsType(source, R.id.tv_xjdk, "field 'tv_xjdk'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.tv_person_name = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tv_person_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_addresses = Utils.findRequiredViewAsType(source, R.id.tv_addresses, "field 'tv_addresses'", TextView.class);
    target.tv_kdgs = Utils.findRequiredViewAsType(source, R.id.tv_kdgs, "field 'tv_kdgs'", TextView.class);
    target.tv_kddh = Utils.findRequiredViewAsType(source, R.id.tv_kddh, "field 'tv_kddh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'click'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'click'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wl, "field 'btn_wl' and method 'click'");
    target.btn_wl = Utils.castView(view, R.id.btn_wl, "field 'btn_wl'", TextView.class);
    viewBtnWl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'click'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_back has no field in the activity, only the click method, so it is stored only here.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Releases the view references so the activity no longer holds the layout; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field order mirrors the constructor, so a binding that is added or removed must change in
    // both places.
    target.tv_title_bar = null;
    target.iv_tag_one = null;
    target.iv_tag_two = null;
    target.iv_tag_three = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.pb_one = null;
    target.pb_two = null;
    target.tv_order_num = null;
    target.tv_name = null;
    target.ll_xnm = null;
    target.tv_xnm = null;
    target.btn_fz = null;
    target.tv_price = null;
    target.tv_kdfy = null;
    target.tv_num = null;
    target.tv_total_price = null;
    target.tv_jbdk = null;
    target.tv_xjdk = null;
    target.tv_pay = null;
    target.ll_info = null;
    target.tv_person_name = null;
    target.tv_phone = null;
    target.tv_addresses = null;
    target.tv_kdgs = null;
    target.tv_kddh = null;
    target.btn_pay = null;
    target.btn_cancel = null;
    target.btn_wl = null;
    target.btn_buy = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    viewBtnFz.setOnClickListener(null);
    viewBtnFz = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnWl.setOnClickListener(null);
    viewBtnWl = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    // Setting target to null last makes any later unbind hit the guard above.
    this.target = null;
  }
}
