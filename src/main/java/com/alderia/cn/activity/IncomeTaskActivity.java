/*
 * Hosts two task fragments, RewardTaskFragment and CompleteTaskFragment, in task_tab_content. A
 * ToggleButton switches between them through FragmentTabAdapter. The intent extra
 * "complete_task_key" decides the toggle's starting state, which defaults to unchecked when the
 * extra is absent.
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alderia.cn.R;
import com.alderia.cn.adapter.FragmentTabAdapter;
import com.alderia.cn.fragment.task.CompleteTaskFragment;
import com.alderia.cn.fragment.task.RewardTaskFragment;

import java.util.ArrayList;

/**
 * 收益任务：开关左边是可参与的分享赚钱任务，右边是已参与的任务及其收益。
 * "complete_task_key" 为 true 时打开即显示已参与的任务。
 */
public class IncomeTaskActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_task);

		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.income_task));
		View titleBtn = findViewById(R.id.titleBackBtn);
		titleBtn.setVisibility(View.VISIBLE);
		titleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// List order is the reward fragment first and the completed-task fragment second.
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(new RewardTaskFragment());
		fragments.add(new CompleteTaskFragment());
		ToggleButton taskBtn = (ToggleButton) findViewById(R.id.task_tab_bar);
		new FragmentTabAdapter(getSupportFragmentManager().beginTransaction(), this, fragments,
				R.id.task_tab_content, taskBtn);
		// The toggle is checked only after the adapter has been built around it. A missing extra
		// gives false.
		taskBtn.setChecked(getIntent().getBooleanExtra("complete_task_key", false));
	}

	/**
	 * Writes nothing to outState and does not call the superclass, so no fragment state is saved.
	 * After the activity is recreated, onCreate builds both fragments anew.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
}
