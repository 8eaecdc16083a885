/*
 * Connects MyFragment's annotated fields and click handler to the inflated layout. The constructor
 * looks up each required view in the source view and stores it in the fragment's package-visible
 * fields. For clickable views it also attaches a debouncing listener that forwards to
 * MyFragment.click, and it keeps each of those views in a private field. unbind then clears the
 * fragment's fields, detaches every listener and drops the target; a second call throws, so each
 * binding can be undone only once.
 */
package com.alderia.cn.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

/**
 * Bound to any MyFragment subtype so the same binding also serves subclasses.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind call detects that null.
   */
  protected T target;

  /**
   * Clickable views held only here so unbind can remove their listeners; some, like ll_info, have
   * no field in the fragment at all.
   */
  private View viewLlBelong;

  private View viewLlManager;

  private View viewLlBoss;

  private View viewBtnBind;

  private View viewLlInfo;

  private View viewLlWallet;

  private View viewLlOrder;

  private View viewLlTag;

  private View viewLlKf;

  private View viewLlVersion;

  private View viewLlSetting;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout; the quoted text names the field in
    // that error.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.line_belong = Utils.findRequiredView(source, R.id.line_belong, "field 'line_belong'");
    // The view is looked up once, then used both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_belong, "field 'll_belong' and method 'click'");
    target.ll_belong = Utils.castView(view, R.id.ll_belong, "field 'll_belong'", LinearLayout.class);
    viewLlBelong = view;
    // All eleven clickable views forward to the single click method, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.line_manager = Utils.findRequiredView(source, R.id.line_manager, "field 'line_manager'");
    view = Utils.findRequiredView(source, R.id.ll_manager, "field 'll_manager' and method 'click'");
    target.ll_manager = Utils.castView(view, R.id.ll_manager, "field 'll_manager'", LinearLayout.class);
    viewLlManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.line_boss = Utils.findRequiredView(source, R.id.line_boss, "field 'line_boss'");
    view = Utils.findRequiredView(source, R.id.ll_boss, "field 'll_boss' and method 'click'");
    target.ll_boss = Utils.castView(view, R.id.ll_boss, "field 'll_boss'", LinearLayout.class);
    viewLlBoss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.ll_whdj = Utils.findRequiredViewAsType(source, R.id.ll_whdj, "field 'll_whdj'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'click'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Rows bound only for clicks are not cast, because no typed field receives them.
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'click'");
    viewLlInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'click'");
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'click'");
    viewLlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag, "method 'click'");
    viewLlTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kf, "method 'click'");
    viewLlKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'click'");
    viewLlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'click'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise fail on the already cleared view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the view tree be released while the fragment itself
    // stays alive.
    target.simpleDraweeView = null;
    target.line_belong = null;
    target.ll_belong = null;
    target.line_manager = null;
    target.ll_manager = null;
    target.line_boss = null;
    target.ll_boss = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_version = null;
    target.ll_whdj = null;
    target.btn_bind = null;

    // Listeners are removed before the reference is dropped, so the detached views no longer call
    // into the fragment.
    viewLlBelong.setOnClickListener(null);
    viewLlBelong = null;
    viewLlManager.setOnClickListener(null);
    viewLlManager = null;
    viewLlBoss.setOnClickListener(null);
    viewLlBoss = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewLlInfo.setOnClickListener(null);
    viewLlInfo = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewLlOrder.setOnClickListener(null);
    viewLlOrder = null;
    viewLlTag.setOnClickListener(null);
    viewLlTag = null;
    viewLlKf.setOnClickListener(null);
    viewLlKf = null;
    viewLlVersion.setOnClickListener(null);
    viewLlVersion = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;

    // Cleared last; from here on, a further unbind throws the state exception above.
    this.target = null;
  }
}
