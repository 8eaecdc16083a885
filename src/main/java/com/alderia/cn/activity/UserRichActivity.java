/*
 * Shows the user's coin, cash and bill pages as tabs. FragmentRadioGroupAdapter links the radio
 * group, view pager and sliding bottom line. The stored UserInfo supplies the validate token and
 * phone number passed to the first two tabs. The "open_rich" extra chooses the starting page.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.adapter.FragmentRadioGroupAdapter;
import com.alderia.cn.fragment.rich.BillFragment;
import com.alderia.cn.fragment.rich.CashFragment;
import com.alderia.cn.fragment.rich.CoinFragment;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.SharedUtils;

/**
 * 
 * 我的金币
 * 
 */
public class UserRichActivity extends FragmentActivity{
	private Context mContext;
	public UserInfo mUserInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_rich);
		
		mContext = this;
		// Joins the application's tracked activity list.
		JWBCApplication.getInstance().addActivity(UserRichActivity.this);
		mUserInfo = SharedUtils.getUserInfo(mContext);
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.user_riches));
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageView bottomLine = (ImageView)findViewById(R.id.bottom_slide);
		RadioGroup menuGroup = (RadioGroup)findViewById(R.id.rich_radiogroup);
		ViewPager viewPager = (ViewPager)findViewById(R.id.rich_viewpager);
		
		FragmentRadioGroupAdapter adapter = new FragmentRadioGroupAdapter(this,menuGroup,viewPager);
		// The coin and cash tabs load the account of the "mobile" argument with the "validate" token.
		Bundle args = new Bundle();
		args.putString("validate", mUserInfo.getValidate());
		args.putString("mobile", mUserInfo.getTelphone());
		// Tab order sets the page index: 0 is coin, 1 is cash and 2 is bill. The bill tab gets no
		// arguments.
		adapter.addTab(CoinFragment.class, args);
		adapter.addTab(CashFragment.class, args);
		adapter.addTab(BillFragment.class);
		adapter.setBottomLine(bottomLine);
		// A missing extra defaults to 1, the cash tab, and an explicit -1 also falls back to 1.
		// Any other value goes straight to ViewPager, which clamps it into the valid page range.
		// For example, 5 opens the bill tab.
		int currentItem = getIntent().getIntExtra("open_rich", 1);
		if(currentItem!=-1){
			viewPager.setCurrentItem(currentItem);
		}else{
			viewPager.setCurrentItem(1);
		}
		
	}
	
}
