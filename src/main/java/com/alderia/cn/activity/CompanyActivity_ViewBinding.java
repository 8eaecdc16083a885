/*
 * Connects CompanyActivity's title view, its list and its back-row click following ButterKnife's
 * binder pattern; ButterKnife.bind(this) in the activity creates it. The constructor looks up each
 * view by id, failing if a view is missing or has the wrong type. Back-row clicks are sent to the
 * activity's click method through a debouncing listener. unbind clears these references once and
 * throws if called again.
 */
package com.alderia.cn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alderia.cn.R;

public class CompanyActivity_ViewBinding<T extends CompanyActivity> implements Unbinder {
	protected T target;

	private View backView;

	@UiThread
	public CompanyActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
		target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
		backView = view;
		// Rapid repeat taps are ignored, so a double tap calls click only once.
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
		// A null target means the bindings were already cleared by an earlier unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_title_bar = null;
		target.rc = null;

		// The listener is removed so the back view no longer holds the activity after unbinding.
		backView.setOnClickListener(null);
		backView = null;

		this.target = null;
	}
}
