/*
 * Connects a GatherLineFragment to its layout by looking up the name text view and the four line
 * charts, and clears those references on unbind.
 */
package com.alderia.cn.fragment.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.alderia.cn.R;

public class GatherLineFragment_ViewBinding<T extends GatherLineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GatherLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout must contain all five views.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.lc_rg = Utils.findRequiredViewAsType(source, R.id.lc_rg, "field 'lc_rg'", LineChart.class);
    target.lc_update = Utils.findRequiredViewAsType(source, R.id.lc_update, "field 'lc_update'", LineChart.class);
    target.lc_active = Utils.findRequiredViewAsType(source, R.id.lc_active, "field 'lc_active'", LineChart.class);
    target.lc_read = Utils.findRequiredViewAsType(source, R.id.lc_read, "field 'lc_read'", LineChart.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since the first call set target to null after clearing all
    // five fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.lc_rg = null;
    target.lc_update = null;
    target.lc_active = null;
    target.lc_read = null;

    this.target = null;
  }
}
