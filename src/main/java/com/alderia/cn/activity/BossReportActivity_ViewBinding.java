/*
 * Connects BossReportActivity's views and back click following ButterKnife's binder pattern;
 * ButterKnife.bind(this) in the activity creates it. The constructor looks up the title text view
 * and the list by id, failing if either is missing or has the wrong type. It routes clicks on the
 * back row to the activity's back method through a debouncing listener. unbind reverses this once
 * and throws if it is called again.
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

public class BossReportActivity_ViewBinding<T extends BossReportActivity> implements Unbinder {
	protected T target;

	private View backView;

	@UiThread
	public BossReportActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
		backView = view;
		// DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls back only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.back(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call fails here instead of clearing
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_title_bar = null;
		target.recyclerView = null;

		// Removing the listener stops the back view from keeping a reference to the activity after
		// unbinding.
		backView.setOnClickListener(null);
		backView = null;

		this.target = null;
	}
}
