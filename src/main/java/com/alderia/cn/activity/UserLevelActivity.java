/*
 * Shows the signed-in user's level screen. onCreate reads the stored UserInfo once and uses it to
 * fill the name, a level grid and three progress bars with their value labels. onResume reloads
 * the saved avatar bitmap, so a picture changed elsewhere shows when the screen comes back.
 */
package com.alderia.cn.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.MediaAdapterBase;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.view.CircleImageView;

import java.io.File;

/**
 * 用户等级
 */
public class UserLevelActivity extends FragmentActivity {
	private TextView mNameText;
	private CircleImageView mHeadView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_level);
		
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setText(getResources().getString(R.string.user_level));
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setVisibility(View.VISIBLE);
		ProgressBar popBar = (ProgressBar)findViewById(R.id.level_pop);
		ProgressBar actBar = (ProgressBar)findViewById(R.id.active_level);
		ProgressBar cashBar = (ProgressBar)findViewById(R.id.cash_level);
		GridView level = (GridView)findViewById(R.id.level_grid);
		mNameText = (TextView)findViewById(R.id.level_name);
		mHeadView = (CircleImageView)findViewById(R.id.level_img);
		UserInfo userInfo = SharedUtils.getUserInfo(UserLevelActivity.this);
		// A stored literal "null" string and an empty name both count as unset, and the please_set
		// prompt shows instead.
		if(!userInfo.getNickName().equals("null")&&!TextUtils.isEmpty(userInfo.getNickName())){
			mNameText.setText(userInfo.getNickName());
		}else{
			mNameText.setText(getString(R.string.please_set));
		}
		
		TextView activeValue = (TextView)findViewById(R.id.activeValue);
		TextView charmValue = (TextView)findViewById(R.id.charmValue);
		TextView earnValue = (TextView)findViewById(R.id.earnValue);
		
		// The grid items come from MediaAdapterBase, built from the user's level and the
		// level_item image.
		level.setAdapter(new MediaAdapterBase(this).gridViewAdapter(userInfo.getLevel(), R.mipmap.level_item));
		// The maxima are fixed: charm out of 150, active out of 160 and earn out of 100.
		// ProgressBar clamps a progress above its max to the max, but the text labels still show
		// the raw value.
		popBar.setMax(150);
		popBar.setProgress(userInfo.getCharm());
		actBar.setMax(160);
		cashBar.setMax(100);
		// Each label reads value/max, using File.separator as the slash. For example, an active
		// value of 40 gives "40/160".
		activeValue.setText(userInfo.getActive()+File.separator+actBar.getMax());
		charmValue.setText(userInfo.getCharm()+File.separator+popBar.getMax());
		earnValue.setText(userInfo.getEarn()+File.separator+cashBar.getMax());
		cashBar.setProgress(userInfo.getEarn());
		actBar.setProgress(userInfo.getActive());
	}

	@Override
	protected void onResume() {
		// The avatar is loaded here rather than in onCreate so it refreshes on every return. A
		// null bitmap leaves whatever the view already shows.
		Bitmap bitmap = SharedUtils.getUserImage(UserLevelActivity.this);
		if(bitmap!=null){
			mHeadView.setImageBitmap(bitmap);
		}
		super.onResume();
	}
	
}
