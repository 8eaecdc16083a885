/*
 * Shows a single money page, cash, coin or bill, chosen once by the "open_rich" extra. The page
 * goes in the userRich container and the title changes to match. Each fragment gets the stored
 * validate token and phone number as arguments. onSaveInstanceState saves nothing, so after
 * recreation the page is rebuilt from the intent rather than restored.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.fragment.rich.BillNewFragment;
import com.alderia.cn.fragment.rich.CashNewFragment;
import com.alderia.cn.fragment.rich.CoinNewFragment;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.utils.SharedUtils;

/**
 * 
 * 我的金币
 * 
 */
public class UserRichNewActivity extends FragmentActivity{
	private Context mContext;
	public UserInfo mUserInfo;
	private BillNewFragment mBillNewFragment;
	private CashNewFragment mCashNewFragment;
	private CoinNewFragment mCoinNewFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_rich_new);
		
		mContext = this;
		JWBCApplication.getInstance().addActivity(UserRichNewActivity.this);
		mUserInfo = SharedUtils.getUserInfo(mContext);
		initView();
		
	}
  
    // 不保存实例状态
    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
          
    } 
	
	private void initView() {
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
		
		// The default 0 matches no case, so a missing or unknown value leaves the container empty
		// and the title as user_riches. The codes differ from UserRichActivity's page indexes:
		// here 1 is cash, 2 is coin and 3 is bill.
		int type = getIntent().getIntExtra("open_rich", 0);
        switch (type) {
		case 1:
			if(mCashNewFragment==null){
				mCashNewFragment = new CashNewFragment();
			}
			setFragment(titleText,mCashNewFragment,getString(R.string.cash));
			break;
		case 2:
			if(mCoinNewFragment==null){
				mCoinNewFragment = new CoinNewFragment();
			}
			setFragment(titleText,mCoinNewFragment,getString(R.string.coin));
			break;
		case 3:
			if(mBillNewFragment==null){
				mBillNewFragment = new BillNewFragment();
			}
			setFragment(titleText,mBillNewFragment,getString(R.string.bill));
			break;
		}
	}
	/**
	 * Arguments are set before commit adds the fragment, since Fragment.setArguments is refused
	 * once a fragment is active. The title is set at the end to match the shown page.
	 */
	private void setFragment(TextView titleText,Fragment mFragment,String title) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.userRich, mFragment);
		Bundle bundle=new Bundle();
		bundle.putString("validate", mUserInfo.getValidate());
		bundle.putString("mobile", mUserInfo.getTelphone());
		mFragment.setArguments(bundle);
		ft.commit();
		titleText.setText(title);
	}

}
