/*
 * Hosts an organization picker and implements IndustyDetailListFragment's return callback, so a
 * chosen value goes back to the caller. The screen itself only sets up the title bar and a back
 * button, which closes without a result.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.fragment.IndustyDetailListFragment;

/**
 * 设置用户组织
 */
public class UserOrganizeActivity extends FragmentActivity implements IndustyDetailListFragment.OnFragmentReturnListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_organize);
		
		TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
		titleText.setText(getResources().getString(R.string.user_organize));
		LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setVisibility(View.VISIBLE);
	}

	@Override
	public void returnListener(String ss) {
		// Hands the picked string back under extra "ss" with result code 4, then closes. The
		// caller must match code 4 to read it. The class set on the intent starts nothing here.
		Intent intent = new Intent(UserOrganizeActivity.this,UserCompanyActivity.class);
		intent.putExtra("ss", ss);
		setResult(4,intent);
		finish();
	}
}
