/*
 * Binds a list of past tasks to list rows, one row per OldTaskInfo. getView inflates the row
 * layout only when no recycled view is offered, keeps its child views in a ViewHolder stored as
 * the view's tag, and then fills in status, name, date, a type icon and a bonus amount. The bonus
 * format and its labels depend on the task's currency code. The constructor keeps the list it is
 * given rather than a copy, so every count and lookup reads that same list.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.activity.TaskInfoActivity;
import com.alderia.cn.model.OldTaskInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OldTaskItemAdapter extends BaseAdapter {

	private ArrayList<OldTaskInfo> mItems;
	private Context mCotext;

	public OldTaskItemAdapter(Context context, ArrayList<OldTaskInfo> items) {
		this.mCotext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
	}

	@Override
	public OldTaskInfo getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be inside the list.
		return mItems != null && mItems.size() > 0 ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();

			// Inflation and the lookups below run only for a fresh row; recycled rows take their
			// holder from the tag instead.
			convertView = LayoutInflater.from(mCotext).inflate(R.layout.old_task_item, null);
			mHolder.mContentText = (TextView) convertView.findViewById(R.id.oldTaskItemTitle);
			mHolder.mTotalBonusText = (TextView) convertView.findViewById(R.id.totalBonus);
			mHolder.mDateTimeText = (TextView) convertView.findViewById(R.id.oldTaskTime);
			mHolder.mItemBackGround  = (LinearLayout)convertView.findViewById(R.id.taskItemBg);
			mHolder.mTaskTypeIcon = (ImageView)convertView.findViewById(R.id.completeIcon);
			// Every row gets this same background, set once when it is inflated.
			mHolder.mItemBackGround.setBackgroundResource(R.drawable.old_task_corner);
			mHolder.mOldTaskStatusText = (TextView)convertView.findViewById(R.id.oldTaskStatus);
			mHolder.mCurrentyText = (TextView)convertView.findViewById(R.id.oldCurrenty);
			mHolder.mOldyuanText = (TextView)convertView.findViewById(R.id.oldyuan);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		OldTaskInfo taskInfo = mItems.get(position);

		mHolder.mOldTaskStatusText.setText(mItems.get(position).getStatus());
		mHolder.mContentText.setText(mItems.get(position).getTaskName());
		// This raw value stays only when the currency code is neither 1 nor 2, because both
		// branches below overwrite it.
		mHolder.mTotalBonusText.setText(String.valueOf(mItems.get(position).getBaseBonus()));
		
		//货币类型
		Double total = taskInfo.getBaseBonus();
				
		// Currency 1 shows two decimals, so a bonus of 12.5 becomes "12.50", and a zero bonus
		// shows "资讯" and hides the yuan label instead. Comparing total with 0 unboxes the Double,
		// so it must not be null.
		if(taskInfo.getCurrency()==1){//显示两位小数
			DecimalFormat df = new DecimalFormat("#0.00");
			if(total==0){
				mHolder.mOldyuanText.setVisibility(View.GONE);
				mHolder.mTotalBonusText.setText("资讯");
				mHolder.mCurrentyText.setText(" ");
			}else{
				mHolder.mCurrentyText.setText("现金");
				mHolder.mCurrentyText.setVisibility(View.VISIBLE);
				mHolder.mOldyuanText.setVisibility(View.VISIBLE);
				mHolder.mTotalBonusText.setText(df.format(total));
			}
			
		}else if(taskInfo.getCurrency()==2){//不显示小数
			// Currency 2 shows whole numbers with DecimalFormat's default half-even rounding, so
			// 12.6 becomes "13".
			DecimalFormat df = new DecimalFormat("#0");
			if(total==0){
				mHolder.mCurrentyText.setVisibility(View.GONE);
				mHolder.mTotalBonusText.setText("资讯");
			}else{
				mHolder.mCurrentyText.setText("金币");
				mHolder.mCurrentyText.setVisibility(View.VISIBLE);
				mHolder.mTotalBonusText.setText(df.format(total));
			}
			// For currency 2 the yuan label is hidden whatever the bonus is.
			mHolder.mOldyuanText.setVisibility(View.GONE);
		}
		
		mHolder.mDateTimeText.setText(mItems.get(position).getDate());

		// Task type 1 gets one icon and any other type gets the other.
		int iconRes = (mItems.get(position).getTaskType() == 1) ? R.mipmap.wb_done_icon : R.mipmap.wx_done_icon;
		mHolder.mTaskTypeIcon.setBackgroundResource(iconRes);
		return convertView;
	}

	/**
	 * Picks one of three backgrounds from the position modulo 3; for example, position 4 gives 1
	 * and the blue corner.
	 */
	private void setTaskItemBackground(ViewHolder viewHolder, int position) {
		switch (position % 3) {
		case 0:
			viewHolder.mItemBackGround.setBackgroundResource(R.drawable.yellow_corner);
			break;
		case 1:
			viewHolder.mItemBackGround.setBackgroundResource(R.drawable.blue_corner);
			break;
		case 2:
			viewHolder.mItemBackGround.setBackgroundResource(R.drawable.old_task_corner);
			break;
		}
	}

	/**
	 * Holds the row's child views and is attached to the row as its tag, so a recycled row reuses
	 * them.
	 */
	public class ViewHolder {
		TextView mContentText;
		TextView mTotalBonusText;
		TextView mDateTimeText;
		ImageView mTaskTypeIcon;
		LinearLayout mItemBackGround;
		TextView mOldTaskStatusText;
		TextView mCurrentyText;
		TextView mOldyuanText;
	}

	private class SharedOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Starts TaskInfoActivity with no extras, so that screen is not told which row was
			// tapped.
			Intent intent = new Intent(mCotext, TaskInfoActivity.class);
			mCotext.startActivity(intent);
		}
	}

}
