/*
 * Shows the system message screen with a title bar, where the back button finishes the activity.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;

/**
 * 系统消息
 * */
public class SystemNoticeActivity extends Activity{
	
	private Context mContext;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is the system_message_item layout, which must also contain the title
		// bar views found below.
		setContentView(R.layout.system_message_item);
		mContext = this;
		TextView titleText = (TextView)findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.system_message));
		LinearLayout titalBtn = (LinearLayout)findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
