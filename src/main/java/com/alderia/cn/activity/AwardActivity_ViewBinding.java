/*
 * Binds AwardActivity's views by id. The constructor fills recyclerView and tv_title_bar and
 * routes taps on ll_back to click() through a debouncing listener, and unbind() clears those
 * fields and the listener. Construction must come before unbind, which can run once; a second call
 * throws.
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

public class AwardActivity_ViewBinding<T extends AwardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View viewBack;

  @UiThread
  public AwardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the id is missing or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_title_bar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
