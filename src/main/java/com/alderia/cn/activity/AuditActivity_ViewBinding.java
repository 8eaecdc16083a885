/*
 * Binds AuditActivity's layout to its fields and click handler through ButterKnife. The
 * constructor assigns ten required text views into the activity. It routes taps on tv_pass,
 * tv_refuse and ll_back to target.click through debouncing listeners. unbind nulls those fields,
 * detaches the three listeners and clears target, so a second call throws.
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

public class AuditActivity_ViewBinding<T extends AuditActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners. ll_back has no field
   * in the activity, so this is the only reference to it.
   */
  private View viewPass;

  private View viewRefuse;

  private View viewBack;

  @UiThread
  public AuditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TextView, so a
    // mismatched layout fails here at bind time.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_old_second_company = Utils.findRequiredViewAsType(source, R.id.tv_old_second_company, "field 'tv_old_second_company'", TextView.class);
    target.tv_old_third_company = Utils.findRequiredViewAsType(source, R.id.tv_old_third_company, "field 'tv_old_third_company'", TextView.class);
    target.tv_second_company = Utils.findRequiredViewAsType(source, R.id.tv_second_company, "field 'tv_second_company'", TextView.class);
    target.tv_third_company = Utils.findRequiredViewAsType(source, R.id.tv_third_company, "field 'tv_third_company'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // tv_pass and tv_refuse are found once and used both for the activity's field and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'click'");
    target.tv_pass = Utils.castView(view, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    viewPass = view;
    // Debouncing means a quick double tap on pass or refuse reaches click only once, so only one
    // audit request is sent per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tv_refuse' and method 'click'");
    target.tv_refuse = Utils.castView(view, R.id.tv_refuse, "field 'tv_refuse'", TextView.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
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
    // Fails fast on a repeated unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_name = null;
    target.tv_old_second_company = null;
    target.tv_old_third_company = null;
    target.tv_second_company = null;
    target.tv_third_company = null;
    target.tv_reason = null;
    target.tv_status = null;
    target.tv_pass = null;
    target.tv_refuse = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    viewPass.setOnClickListener(null);
    viewPass = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
