/*
 * Shows a first-launch guide of four swipeable images with a row of page dots, or goes straight to
 * login on later launches. Swipes reach onPageSelected and dot taps reach onClick; both show the
 * enter button only on the last page and move the highlight through setCurrentPoint, which keeps
 * currentPageIndex in step with the pager.
 */
package com.alderia.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alderia.cn.R;
import com.alderia.cn.adapter.JWBCGuideAdapter;
import com.alderia.cn.utils.SharedUtils;

import java.util.ArrayList;

/**
 * 首次引导页
 * */
public class JWBCGudieActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener{

	/**
	 * Enter button shown only on the last page; tapping it opens login.
	 */
	private LinearLayout pressedBtn;
	private ArrayList<View> mViews;
	
	private Context mContext;
	
	/**你有多少个引导图片？*/
	private int pics[] = new int[]{R.mipmap.jwbc_guide1,R.mipmap.jwbc_guide2,R.mipmap.jwbc_guide3,R.mipmap.jwbc_guide4};
	/**你有多少个引导小圆圆？*/
	private int mPoints[] = new int[]{R.mipmap.guide_point,R.mipmap.guide_point,R.mipmap.guide_point,R.mipmap.guide_point};
	/**引导小圆圆*/
	private ImageView[] points;
	/**当前小圆圆的页码*/
	private int currentPageIndex;
	
	private ViewPager viewPager;
	private JWBCGuideAdapter guideAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_view);
		mContext = this;
		// After the first launch no views are built and login opens at once.
		boolean isFirstStart = SharedUtils.isFirstStartApp(this);
		if (isFirstStart) {
			initView();
			initData();
		}else {
			login();
		}
	}

	private void initView() { 
		mViews = new ArrayList<View>();
		pressedBtn = (LinearLayout)findViewById(R.id.guide_layout);
		viewPager = (ViewPager)findViewById(R.id.guide_view);
		// The adapter holds the same mViews list that initData fills before setAdapter.
		guideAdapter = new JWBCGuideAdapter(mViews);
		
		pressedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}
	
	/**
	 * 打开登录界面
	 * */
	private void login() {
		Intent intent = new Intent(mContext,LoginActivity.class);
		startActivity(intent);
		// Finished so Back from login does not return to the guide.
		finish();
	}

	private void initData() { 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// One full-size ImageView per entry in pics, added in page order.
		for (int i =0;i<pics.length;i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(lp);
			img.setBackgroundResource(pics[i]);
			mViews.add(img);
		}
	 
		viewPager.setAdapter(guideAdapter);
		viewPager.addOnPageChangeListener(this);
	 
		initPoint();
	}
	
	/**设置ViewPager当前的页面*/
	private void setCurrentPageView(int postion) { 
		if (postion<0 || postion > pics.length) {
			return;
		}
		viewPager.setCurrentItem(postion);
	}

	@Override
	public void onClick(View v) {
		//给小圆圆设置监听
		int postion = (Integer)v.getTag();
		// The last index (3 for four pages) shows the enter button; any other index hides it.
		if (postion == pics.length-1) {
			pressedBtn.setVisibility(View.VISIBLE);
		}else {
			pressedBtn.setVisibility(View.GONE);
		}
		
		setCurrentPageView(postion);
		setCurrentPoint(postion);
	}

	@Override
	public void onPageScrollStateChanged(int state) {//滑动状态改变
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//当前页面被滑动
		
	}

	@Override
	public void onPageSelected(int pos) {//新的页面被选中
		//判断如果滑动到最后一张则显示进入主界面按钮
		if (pos == pics.length-1) {
			pressedBtn.setVisibility(View.VISIBLE);
		}else {
			pressedBtn.setVisibility(View.GONE);
		}
		setCurrentPoint(pos);
	}
	
	/**初始化引导页面的小圆圆*/
	private void initPoint() { 
		LinearLayout layout = (LinearLayout)findViewById(R.id.pager_id);
		points = new ImageView[pics.length];
		for (int i = 0;i<pics.length;i++) {
			// Dots are existing children of the pager_id layout, taken in order, so that layout
			// needs at least pics.length children.
			points[i] = (ImageView)layout.getChildAt(i);
			points[i].setEnabled(true);
			points[i].setOnClickListener(this);
			points[i].setImageResource(mPoints[i]);
			points[i].setTag(i);
		}
		currentPageIndex = 0;
		// The current dot is disabled, so tapping it again does not fire onClick.
		points[currentPageIndex].setEnabled(false);
		points[currentPageIndex].setImageResource(R.mipmap.guide_point_pressed);
	}
 
	private void setCurrentPoint(int postion) { 
		// Out-of-range or unchanged positions do nothing. Moving from 0 to 2 presses dot 2,
		// restores dot 0 and sets currentPageIndex to 2.
		if (postion<0 || postion > pics.length-1 || currentPageIndex == postion) {
			return;
		}
	 
		points[postion].setEnabled(false);
		points[postion].setImageResource(R.mipmap.guide_point_pressed);
	 
		points[currentPageIndex].setEnabled(true);
		points[currentPageIndex].setImageResource(mPoints[currentPageIndex]);
	 
		currentPageIndex = postion;
	}

}
