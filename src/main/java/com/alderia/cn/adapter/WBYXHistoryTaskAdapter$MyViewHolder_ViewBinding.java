/*
 * Connects the view fields of a WBYXHistoryTaskAdapter row holder to views in its row, and clears
 * them again. The constructor resolves five text views and two linear layouts from source. unbind
 * nulls all seven fields and the target, and may run only once.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class WBYXHistoryTaskAdapter$MyViewHolder_ViewBinding<T extends WBYXHistoryTaskAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WBYXHistoryTaskAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if source lacks the id or holds a different view class, so
        // the row layout must contain all seven ids.
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.ll_singlePrice = Utils.findRequiredViewAsType(source, R.id.ll_singlePrice, "field 'll_singlePrice'", LinearLayout.class);
        target.ll_read_num = Utils.findRequiredViewAsType(source, R.id.ll_read_num, "field 'll_read_num'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_total = null;
        target.tv_price_type = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_status = null;
        target.ll_singlePrice = null;
        target.ll_read_num = null;

        this.target = null;
    }
}
