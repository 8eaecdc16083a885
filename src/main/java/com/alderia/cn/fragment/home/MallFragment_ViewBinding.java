/*
 * Connects MallFragment's annotated fields and click handlers to the views of an inflated layout,
 * and disconnects them again. The constructor looks up each required view by id, casts it into the
 * target's field, and gives each clickable view a DebouncingOnClickListener that forwards to click
 * (iv_dd) or onClick (the six shortcuts). It keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind nulls the fields, listeners and target, so it works
 * once; a second call throws.
 */
package com.alderia.cn.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.alderia.cn.R;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  protected T target;

  /**
   * These view references exist only so unbind can remove the click listeners.
   */
  private View viewLlJf;

  private View viewLlLs;

  private View viewLlSm;

  private View viewLlSh;

  private View viewLlXn;

  private View viewLlDb;

  private View viewIvDd;

  @UiThread
  public MallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is of another
    // type.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_dd, "field 'iv_dd' and method 'click'");
    target.iv_dd = Utils.castView(view, R.id.iv_dd, "field 'iv_dd'", ImageView.class);
    viewIvDd = view;
    // The debouncing listener keeps a quick repeat tap from opening the order list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'rollPagerView'", RollPagerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    // ll_jf is both a field, for updateJfVisibility, and a click source for onClick.
    view = Utils.findRequiredView(source, R.id.ll_jf, "field 'll_jf' and method 'onClick'");
    target.ll_jf = Utils.castView(view, R.id.ll_jf, "field 'll_jf'", LinearLayout.class);
    viewLlJf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining shortcuts are click sources only; no fragment field refers to them.
    view = Utils.findRequiredView(source, R.id.ll_ls, "method 'onClick'");
    viewLlLs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sm, "method 'onClick'");
    viewLlSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sh, "method 'onClick'");
    viewLlSh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xn, "method 'onClick'");
    viewLlXn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_db, "method 'onClick'");
    viewLlDb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.toolbar = null;
    target.iv_dd = null;
    target.tv_title_bar = null;
    target.rollPagerView = null;
    target.swipeRefreshLayout = null;
    target.rc = null;
    target.ll_jf = null;

    // Detaching the listeners ensures that no later click reaches a fragment that has been
    // unbound.
    viewIvDd.setOnClickListener(null);
    viewIvDd = null;
    viewLlJf.setOnClickListener(null);
    viewLlJf = null;
    viewLlLs.setOnClickListener(null);
    viewLlLs = null;
    viewLlSm.setOnClickListener(null);
    viewLlSm = null;
    viewLlSh.setOnClickListener(null);
    viewLlSh = null;
    viewLlXn.setOnClickListener(null);
    viewLlXn = null;
    viewLlDb.setOnClickListener(null);
    viewLlDb = null;

    this.target = null;
  }
}
