/*
 * Binds the nine text views of the report screen to TaskReportActivity's fields and sends back-row
 * clicks to its back method. Construction and unbind are marked for the main thread. unbind clears
 * every field and the one listener, exactly once.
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

public class TaskReportActivity_ViewBinding<T extends TaskReportActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the back row's listener, since the activity has no field for
   * this view.
   */
  private View llBackView;

  @UiThread
  public TaskReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source layout or the view is not a
    // TextView, so all nine views are required.
    target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_dxyq = Utils.findRequiredViewAsType(source, R.id.tv_dxyq, "field 'tv_dxyq'", TextView.class);
    target.tv_rwwcsl = Utils.findRequiredViewAsType(source, R.id.tv_rwwcsl, "field 'tv_rwwcsl'", TextView.class);
    target.tv_sjfscb = Utils.findRequiredViewAsType(source, R.id.tv_sjfscb, "field 'tv_sjfscb'", TextView.class);
    target.tv_ggbgl = Utils.findRequiredViewAsType(source, R.id.tv_ggbgl, "field 'tv_ggbgl'", TextView.class);
    target.tv_scydl = Utils.findRequiredViewAsType(source, R.id.tv_scydl, "field 'tv_scydl'", TextView.class);
    target.tv_scydcb = Utils.findRequiredViewAsType(source, R.id.tv_scydcb, "field 'tv_scydcb'", TextView.class);
    View view;
    llBackView = view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The listener captures target, so the view keeps the activity reachable until unbind replaces
    // the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_bar = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_dxyq = null;
    target.tv_rwwcsl = null;
    target.tv_sjfscb = null;
    target.tv_ggbgl = null;
    target.tv_scydl = null;
    target.tv_scydcb = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    // Cleared last, which is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
