/*
 * Connects each view field of a TaskAdapter row holder to the matching view in the row it was
 * created from, and clears those fields again. The constructor looks up every id in source and
 * stores the typed view in the holder. unbind reverses this once; after it runs, all nine view
 * fields are null.
 */
package com.alderia.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class TaskAdapter$MyViewHolder_ViewBinding<T extends TaskAdapter.MyViewHolder> implements Unbinder {
    /**
     * Holder receiving the views. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public TaskAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if source lacks the id or holds a view of another class, and
        // the quoted field name appears in that message. So the row layout must contain all nine
        // ids.
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
        target.tv_change_name = Utils.findRequiredViewAsType(source, R.id.tv_change_name, "field 'tv_change_name'", TextView.class);
        target.tv_change_value = Utils.findRequiredViewAsType(source, R.id.tv_change_value, "field 'tv_change_value'", TextView.class);
        target.tv_done_num = Utils.findRequiredViewAsType(source, R.id.tv_done_num, "field 'tv_done_num'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.simpleDraweeView = null;
        target.tv_price = null;
        target.tv_price_type = null;
        target.tv_name = null;
        target.tv_endtime = null;
        target.tv_change_name = null;
        target.tv_change_value = null;
        target.tv_done_num = null;
        target.tv_status = null;

        this.target = null;
    }
}
