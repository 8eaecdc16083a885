/*
 * Binds the views of a UserIndustryActivity layout onto the activity's title and two list fields,
 * and routes clicks on the back row to the activity's back method. The constructor must run on the
 * UI thread once the layout exists, because each lookup is required and fails when its id is
 * absent. unbind reverses all of it and may be called only once.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.alderia.cn.R;

public class UserIndustryActivity_ViewBinding<T extends UserIndustryActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public UserIndustryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", EasyRecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", EasyRecyclerView.class);
    // The back row is kept in its own field so unbind can detach its listener. The debouncing
    // listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
