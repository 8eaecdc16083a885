/*
 * Displays the user_company layout with a fixed title and a visible back button that closes the
 * screen; it loads no data and saves nothing.
 */
package com.alderia.cn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;

/**
 * 用户总公司号
 */
public class UserCompanyActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_company);
		
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		// The title view is shown only at the end of onCreate, after the back button has been
		// wired.
		titleText.setText("总公司");
		
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setVisibility(View.VISIBLE);
	}
}
