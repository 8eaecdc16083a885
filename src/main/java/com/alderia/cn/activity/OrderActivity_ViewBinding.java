/*
 * Looks up the order screen's views under a root view, assigns them to fields of the OrderActivity
 * target, and sends clicks on seven views to the target's single onClick method. unbind undoes
 * both steps. The constructor runs on the UI thread and needs every listed id to exist under
 * source, because each lookup is required and a missing view stops binding. The private view
 * fields keep the clickable views so unbind can detach their listeners. The target field also
 * records whether binding is still active, so unbind works only once.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alderia.cn.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind, so null means the bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Holds each click source so unbind can remove its listener. Only tv_identified among these is
     * also a field on the target.
     */
    private View viewIdentified;
    private View viewBack;
    private View viewInfo;
    private View viewSubtract;
    private View viewAdd;
    private View viewCommit;
    private View viewCommitJf;

    /**
     * source is the root searched for every id, and target receives both the views and the
     * forwarded clicks.
     */
    @UiThread
    public OrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class. The quoted text
        // names the field in the error raised when the view is absent or has another type.
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'iv_icon'", SimpleDraweeView.class);
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        target.ll_commit = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'll_commit'", LinearLayout.class);
        target.ll_commit_jf = Utils.findRequiredViewAsType(source, R.id.ll_commit_jf, "field 'll_commit_jf'", LinearLayout.class);

        target.ll_jb = Utils.findRequiredViewAsType(source, R.id.ll_jb, "field 'll_jb'", LinearLayout.class);
        target.ll_xj = Utils.findRequiredViewAsType(source, R.id.ll_xj, "field 'll_xj'", LinearLayout.class);
        target.ll_jf = Utils.findRequiredViewAsType(source, R.id.ll_jf, "field 'll_jf'", LinearLayout.class);

        target.tv_shr = Utils.findRequiredViewAsType(source, R.id.tv_shr, "field 'tv_shr'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
        target.edt_count = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edt_count'", EditText.class);
        target.tv_courier_price = Utils.findRequiredViewAsType(source, R.id.tv_courier_price, "field 'tv_courier_price'", TextView.class);
        target.tv_courier_price_type = Utils.findRequiredViewAsType(source, R.id.tv_courier_price_type, "field 'tv_courier_price_type'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_total_price_type = Utils.findRequiredViewAsType(source, R.id.tv_total_price_type, "field 'tv_total_price_type'", TextView.class);

        target.tv_jbdk = Utils.findRequiredViewAsType(source, R.id.tv_jbdk, "field 'tv_jbdk'", TextView.class);
        target.tv_xjdk = Utils.findRequiredViewAsType(source, R.id.tv_xjdk, "field 'tv_xjdk'", TextView.class);
        target.tv_jf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tv_jf'", TextView.class);

        target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
        target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
        target.tv_no_zfb = Utils.findRequiredViewAsType(source, R.id.tv_no_zfb, "field 'tv_no_zfb'", TextView.class);
        target.tv_zfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tv_zfb'", TextView.class);
        // tv_identified is both a field and a click source, so it is found once as a plain View.
        // It is then cast for the field and kept in viewIdentified for its listener.
        View view = Utils.findRequiredView(source, R.id.tv_identified, "field 'tv_identified' and method 'onClick'");
        target.tv_identified = Utils.castView(view, R.id.tv_identified, "field 'tv_identified'", TextView.class);
        viewIdentified = view;
        // Every listener forwards to target.onClick, so that method must tell the seven views
        // apart by id. The debouncing base class drops a click that arrives before the previous
        // click has been re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tb_jb = Utils.findRequiredViewAsType(source, R.id.tb_jb, "field 'tb_jb'", ToggleButton.class);
        target.tb_xj = Utils.findRequiredViewAsType(source, R.id.tb_xj, "field 'tb_xj'", ToggleButton.class);
        // Views bound only for clicks use findRequiredView with no cast, since the target has no
        // field for them.
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewInfo = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
        viewInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewSubtract = Utils.findRequiredView(source, R.id.btn_subtract, "method 'onClick'");
        viewSubtract.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewAdd = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        viewAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewCommit = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        viewCommit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewCommitJf = Utils.findRequiredView(source, R.id.btn_commit_jf, "method 'onClick'");
        viewCommitJf.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call stops here, before it would dereference the already-nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity release its references to the view tree.
        target.iv_icon = null;
        target.tv_title_bar = null;
        target.ll_commit = null;
        target.ll_commit_jf = null;

        target.ll_jb = null;
        target.ll_xj = null;
        target.ll_jf = null;

        target.tv_shr = null;
        target.tv_phone = null;
        target.tv_address = null;

        target.tv_name = null;
        target.tv_price = null;
        target.tv_price_type = null;
        target.edt_count = null;
        target.tv_courier_price = null;
        target.tv_courier_price_type = null;
        target.tv_total_price = null;
        target.tv_total_price_type = null;

        target.tv_jbdk = null;
        target.tv_xjdk = null;
        target.tv_jf = null;

        target.tv_jb = null;
        target.tv_xj = null;
        target.tv_no_zfb = null;
        target.tv_zfb = null;
        target.tv_identified = null;

        target.tb_jb = null;
        target.tb_xj = null;

        // Each anonymous listener captures target, so removing the listeners breaks that link
        // before the view references are dropped.
        viewIdentified.setOnClickListener(null);
        viewIdentified = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewSubtract.setOnClickListener(null);
        viewSubtract = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewCommitJf.setOnClickListener(null);
        viewCommitJf = null;

        // Cleared last so the null check above marks this binding as spent.
        this.target = null;
    }
}
