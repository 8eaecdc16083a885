/*
 * Binds a list of current tasks to list rows showing title, remaining time, remaining count,
 * participants, per-platform status icons and an income figure. getView inflates a row and caches
 * its views in a ViewHolder on first use. On each bind it sets the icons from the two platform
 * statuses, formats the summed income by currency, and lets income types 1 and 2 replace that
 * figure with getWeChatIncome times getTaskLimit. It then switches between two sub-layouts by
 * WeChat status and finally overrides much of the row when the task status is not 1. The order
 * matters, because later steps overwrite text and visibility set by earlier ones.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.TaskInfo;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class TaskItemAdapter extends BaseAdapter {

	private static final int IMAGE_REQUEST_CODE = 0;
	private LinkedList<TaskInfo> mItems;
	private Context mCotext;
	private ListView mListView;

	public TaskItemAdapter(Context context, LinkedList<TaskInfo> items) {
		this.mCotext = context;
		mItems = items;
	}

	public TaskItemAdapter(Context context, LinkedList<TaskInfo> items,
			ListView listView) {
		this.mListView = listView;
		this.mCotext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
	}

	@Override
	public TaskInfo getItem(int position) {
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

			convertView = LayoutInflater.from(mCotext).inflate(
					R.layout.new_task_item, null);
			mHolder.mContentText = (TextView) convertView
					.findViewById(R.id.taskItemTitle);
			mHolder.mIncomeText = (TextView) convertView
					.findViewById(R.id.inCome);
			mHolder.mItemBackGround = (LinearLayout) convertView
					.findViewById(R.id.taskItemBg);
			mHolder.mSurpulsTimeText = (TextView) convertView
					.findViewById(R.id.timeSurplus);
			mHolder.mSurplusTaskText = (TextView) convertView
					.findViewById(R.id.taskSurplus);
			mHolder.mTotalPersonText = (TextView) convertView
					.findViewById(R.id.totalPerson);
			mHolder.mTransLayout = (RelativeLayout) convertView
					.findViewById(R.id.transLayout);
			mHolder.mBaskLayout = (RelativeLayout) convertView
					.findViewById(R.id.baskLayout);
			mHolder.mWeiboIcon = (ImageView) convertView
					.findViewById(R.id.weiboIcon);
			mHolder.mWechatIcon = (ImageView) convertView
					.findViewById(R.id.wechatIcon);
			mHolder.mMoneyTaskText = (TextView) convertView
					.findViewById(R.id.moneyTask);
			mHolder.mTaskDecText = (TextView) convertView
					.findViewById(R.id.taskDec);
			mHolder.mIconTaskFinish = (ImageView) convertView
					.findViewById(R.id.taskFinishImage);

			// The visibility picked here from the item bound at inflation is overwritten on every
			// bind by the WeChat status check further down.
			int type = mItems.get(position).getTaskType();

			if (type == 2 || type == 1) {
				mHolder.mTransLayout.setVisibility(View.VISIBLE);
				mHolder.mBaskLayout.setVisibility(View.GONE);
			} else {
				if (mItems.get(position).getWeChatStatus() == 3) {
					mHolder.mTransLayout.setVisibility(View.GONE);
					mHolder.mBaskLayout.setVisibility(View.VISIBLE);
				}
			}

			// Also replaced on every bind by the task status check near the end.
			setTaskItemBackground(mHolder, position);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		int wxStatus = mItems.get(position).getWeChatStatus();
		int wbStatus = mItems.get(position).getWeiBoStatus();
		// A status of 2 clears the icon with resource 0, and any other status shows the
		// in-progress icon.
		int wxResource = (wxStatus == 2) ? 0 : R.mipmap.wx_doing_icon;
		int wbResource = (wbStatus == 2) ? 0 : R.mipmap.wb_doing_icon;

		mHolder.mWechatIcon.setBackgroundResource(wxResource);
		mHolder.mWeiboIcon.setBackgroundResource(wbResource);

		TaskInfo taskInfo = mItems.get(position);

		mHolder.mSurplusTaskText
				.setText(String.valueOf(taskInfo.getSurplusTask()));
		mHolder.mTotalPersonText
				.setText(String.valueOf(taskInfo.getPartPerson()));
		mHolder.mContentText.setText(taskInfo.getTitleName());
		mHolder.mSurpulsTimeText.setText(taskInfo.getSurpulsTime());

		// 货币类型
		int currency = taskInfo.getCurrency();
		Double wxIncome = taskInfo.getWeChatIncome();
		Double wbIncome = taskInfo.getWeiBoIncome();

		// Currency 1 sums both incomes with two decimals, so 1.5 and 0.25 give "1.75". If both are
		// zero, "资讯" shows and both labels are hidden. The comparisons unbox the Doubles, so
		// neither may be null.
		if (currency == 1) {// 显示2位小数
			DecimalFormat df = new DecimalFormat("#0.00");
			if (wxIncome == 0 && wbIncome == 0) {// 微信微博都为零资讯
				mHolder.mIncomeText.setText("资讯");
				mHolder.mMoneyTaskText.setVisibility(View.GONE);
				mHolder.mTaskDecText.setVisibility(View.GONE);
			} else {
				mHolder.mMoneyTaskText.setVisibility(View.VISIBLE);
				mHolder.mTaskDecText.setVisibility(View.VISIBLE);
				mHolder.mTaskDecText.setText("现金");
				mHolder.mIncomeText.setText(df.format(wxIncome + wbIncome));
			}
		} else if (currency == 2) {
			// Currency 2 uses whole numbers with half-even rounding, and the money label is hidden
			// in both cases.
			DecimalFormat df = new DecimalFormat("#0");
			if (wxIncome == 0 && wbIncome == 0) {
				mHolder.mIncomeText.setText("资讯");
				mHolder.mTaskDecText.setVisibility(View.GONE);
			} else {
				mHolder.mTaskDecText.setVisibility(View.VISIBLE);
				mHolder.mTaskDecText.setText("金币");
				mHolder.mIncomeText.setText(df.format(wxIncome + wbIncome));
			}

			mHolder.mMoneyTaskText.setVisibility(View.GONE);
		}

		// 币别
		if (taskInfo.getIncomeType() == 2 || taskInfo.getIncomeType() == 1) {
			if(currency==1){
				mHolder.mTaskDecText.setText(String.format(mCotext.getString(R.string.total_money),"元"));	
			}else if(currency==2){
				mHolder.mTaskDecText.setText(String.format(mCotext.getString(R.string.total_money),"金币"));	
			}
			
			DecimalFormat df = new DecimalFormat("#0.00");
			mHolder.mIncomeText.setText(df.format(taskInfo.getWeChatIncome()
					* (taskInfo.getTaskLimit())));
		}

		// A WeChat status of 3 shows the second layout instead of the first. Both branches set
		// both views, so a recycled row is always reset.
		if (taskInfo.getWeChatStatus() == 3) {// 完成上传图片
			mHolder.mTransLayout.setVisibility(View.GONE);
			mHolder.mBaskLayout.setVisibility(View.VISIBLE);
		} else {
			mHolder.mBaskLayout.setVisibility(View.GONE);
			mHolder.mTransLayout.setVisibility(View.VISIBLE);
		}

		int taskStatus = taskInfo.getTaskStatus();
		// Only status 1 keeps the active look with the cycled background. Any other status shows
		// the finish image, a fixed background, no platform icons and zero counters. It also puts
		// the summed task items in the participants field and the unformatted total income in the
		// income field, replacing the values set above.
		if (taskStatus == 1) {
			mHolder.mIconTaskFinish.setVisibility(View.GONE);
			setTaskItemBackground(mHolder, position);
		} else {
			mHolder.mIconTaskFinish.setVisibility(View.VISIBLE);
			mHolder.mItemBackGround
					.setBackgroundResource(R.drawable.old_task_corner);
			mHolder.mWechatIcon.setBackgroundResource(0);
			mHolder.mWeiboIcon.setBackgroundResource(0);
			mHolder.mSurpulsTimeText.setText("0");
			mHolder.mSurplusTaskText.setText("0");

			int totalTask = taskInfo.getWeChatTaskItems()
					+ taskInfo.getWeiBoTaskItems();

			mHolder.mTotalPersonText.setText(totalTask != 0 ? String
					.valueOf(totalTask) : "0");

			mHolder.mIncomeText.setText(""+taskInfo.getTotalIncome());
		}

		return convertView;
	}

	/**
	 * Cycles three backgrounds by position modulo 3; for example, position 5 gives 2 and the green
	 * corner.
	 */
	private void setTaskItemBackground(ViewHolder viewHolder, int position) {
		switch (position % 3) {
		case 0:
			viewHolder.mItemBackGround
					.setBackgroundResource(R.drawable.yellow_corner);
			break;
		case 1:
			viewHolder.mItemBackGround
					.setBackgroundResource(R.drawable.blue_corner);
			break;
		case 2:
			viewHolder.mItemBackGround
					.setBackgroundResource(R.drawable.green_corner);
			break;
		}
	}

	/**
	 * Holds the row's child views and is attached to the row as its tag, so recycled rows skip the
	 * lookups.
	 */
	public class ViewHolder {
		TextView mContentText;
		TextView mIncomeText;
		TextView mSurpulsTimeText;
		TextView mSurplusTaskText;
		TextView mTotalPersonText;
		TextView mMoneyTaskText;
		TextView mTaskDecText;
		ImageView mWeiboIcon;
		ImageView mWechatIcon;
		ImageView mIconTaskFinish;
		LinearLayout mItemBackGround;
		RelativeLayout mTransLayout, mBaskLayout;
	}

}
