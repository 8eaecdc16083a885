/*
 * Hosts the old-task list fragment under a title bar whose back button finishes the activity;
 * onCreate places the fragment in oldTaskLayout and sets the title.
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.fragment.task.OldTaskFragment;

public class OldTaskListActivity extends FragmentActivity{
	
	private OldTaskFragment mOldTaskFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_task);
		
		TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The field is always null in a newly created activity, so a new fragment is made on each
		// onCreate.
		if (mOldTaskFragment == null) {
			mOldTaskFragment = new OldTaskFragment();
		}
		setFragment(titleText,mOldTaskFragment,getString(R.string.old_task_string));
		
	}


	private void setFragment(TextView titleText,Fragment mFragment,String title) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Replaces whatever fragment is already in oldTaskLayout with this one.
		ft.replace(R.id.oldTaskLayout,mFragment);
		ft.commit();
		
		titleText.setText(title);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Without the super call nothing is written to the bundle, so a recreated activity rebuilds
	 * its fragment from onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
}
