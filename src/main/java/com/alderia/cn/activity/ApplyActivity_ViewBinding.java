/*
 * Binds ApplyActivity's layout to its fields and click handler through ButterKnife. The
 * constructor looks up each required view in source and casts three of them into the activity's
 * text view fields. It routes taps on five views to target.click through debouncing listeners.
 * unbind undoes all of this, and a second call throws.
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

public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is nulled at the end of unbind, which marks
   * the binding as cleared.
   */
  protected T target;

  /**
   * Every clicked view is kept here so unbind can detach its listener, including ll_back and
   * tv_confirm, which have no field in the activity.
   */
  private View viewSecondCompany;

  private View viewThirdCompany;

  private View viewReason;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public ApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout mismatch fails at bind time rather than later.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_second_company, "field 'tv_second_company' and method 'click'");
    target.tv_second_company = Utils.castView(view, R.id.tv_second_company, "field 'tv_second_company'", TextView.class);
    viewSecondCompany = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third_company, "field 'tv_third_company' and method 'click'");
    target.tv_third_company = Utils.castView(view, R.id.tv_third_company, "field 'tv_third_company'", TextView.class);
    viewThirdCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tv_reason' and method 'click'");
    target.tv_reason = Utils.castView(view, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_back and tv_confirm are bound to the click method only. The description string names just
    // the method, and no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, because this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_second_company = null;
    target.tv_third_company = null;
    target.tv_reason = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    viewSecondCompany.setOnClickListener(null);
    viewSecondCompany = null;
    viewThirdCompany.setOnClickListener(null);
    viewThirdCompany = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
