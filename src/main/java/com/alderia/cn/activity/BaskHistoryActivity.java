/*
 * Shows one past 晒安利 task passed in through the intent. It fills the title, date and description
 * text views and loads the task image into an image view. The title bar back button just finishes
 * the screen.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.OldTaskInfo;
import com.alderia.cn.utils.ImageUtils;
import com.alderia.cn.utils.LocalStorageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * 晒安利 历史任务界面
 */
public class BaskHistoryActivity extends FragmentActivity {

	/**
	 * Held so other code in the activity can reach it as a Context, set to this activity in
	 * onCreate.
	 */
	private Context mContext;
	private ImageView historyImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bask_history);
		mContext = this;
		TextView titleText = (TextView) findViewById(R.id.titelBarTitle);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("历史任务");
		LinearLayout titalBtn = (LinearLayout) findViewById(R.id.titleBackBtn);
		titalBtn.setVisibility(View.VISIBLE);
		titalBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView historyTitleText = (TextView) findViewById(R.id.historyTitleText);
		TextView historyTimeText = (TextView) findViewById(R.id.historyTimeText);
		TextView historyDesText = (TextView) findViewById(R.id.historyDesText);
		historyImage = (ImageView) findViewById(R.id.historyImage);
		
		// The task arrives as a Parcelable under the key "bask_task". If it is missing, none of
		// the views are filled and they keep their layout defaults.
		OldTaskInfo oldTaskInfo = getIntent().getParcelableExtra("bask_task");
		if (oldTaskInfo!=null) {
			historyTitleText.setText(oldTaskInfo.getTaskName());
			historyTimeText.setText(oldTaskInfo.getDate());
			historyDesText.setText(oldTaskInfo.getTxt());
			
			// 图片显示
			LocalStorageUtils
							.composeImageDir();
					StringBuffer hrefLinks = new StringBuffer();
					String imageLink = oldTaskInfo.getHistoryImage();
					// The image URL is loaded asynchronously by Universal Image Loader with the
					// app's shared display options, so the view fills in after onCreate returns.
					DisplayImageOptions options = ImageUtils.imageLoaderOptions();
					ImageLoader.getInstance().displayImage(imageLink,
							historyImage, options);	
		}

	}

}
