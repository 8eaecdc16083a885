/*
 * Shows one task screen picked by the integer "task_type" intent extra: values 1, 2 and 3 each
 * select one of three fragments, which setFragment slides into the taskFragment container while
 * setting the title text. Any other value, including a missing extra (read as 0), adds no fragment
 * and leaves the container empty. The title bar's back button finishes the activity. Value 1 also
 * hides the title text and the whole title bar and shows the task_tab_bar toggle instead.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alderia.cn.R;
import com.alderia.cn.fragment.task.BaskTaskFragment;
import com.alderia.cn.fragment.task.InvitedTaskFragment;
import com.alderia.cn.fragment.task.TaskFragment;

public class TaskActivity extends FragmentActivity{

	private InvitedTaskFragment mInvitedTaskFragment;
	private BaskTaskFragment mBaskTaskFragment;
	private TaskFragment mTransmitTaskFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task);
		initData();
	}

	private void initData() {
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.titleBar);
		
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ToggleButton taskBtn = (ToggleButton) findViewById(R.id.task_tab_bar);
		int taskType = getIntent().getIntExtra("task_type", 0);
		switch (taskType) {
		case 1:
			if(mTransmitTaskFragment == null)
				mTransmitTaskFragment = new TaskFragment();
			setFragment(titleText, mTransmitTaskFragment,getString(R.string.transmit_task));
			// setFragment still sets the title text, but hiding the text and the title bar here
			// leaves the toggle as the only visible header in this mode.
			titleText.setVisibility(View.GONE);
			taskBtn.setVisibility(View.VISIBLE);
			titleBarLayout.setVisibility(View.GONE);
			break;
			
		case 2:
			if(mBaskTaskFragment == null)
				mBaskTaskFragment = new BaskTaskFragment();
			setFragment(titleText, mBaskTaskFragment,getString(R.string.bask_task));
			break;

		case 3:
			if(mInvitedTaskFragment == null)
				mInvitedTaskFragment = new InvitedTaskFragment();
			setFragment(titleText, mInvitedTaskFragment,getString(R.string.invite_task));
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces whatever the R.id.taskFragment container holds with the given fragment, using
	 * slide-left enter and exit animations, then shows the given title.
	 */
	private void setFragment(TextView titleText, Fragment mFragment,String title) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		ft.replace(R.id.taskFragment, mFragment);
		// commit only schedules the transaction, so the fragment appears after this method
		// returns, while the title text changes right away.
		ft.commit();
		titleText.setText(title);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
