/*
 * Binds TaskInfo entries to hall_task_item rows, each holding three alternative layouts: a
 * countdown, an open-task price panel and a completed panel. The first row always runs a
 * CountDownTextView, with a CountDownCompleteListener that switches panels when the countdown
 * reports. Every other row picks its panel from the remaining-time text that JWBCMediaUtils
 * returns. getPrice fills a unit label and also returns the price text that the other branches
 * parse and display. The listener reads mItems by position, so the list must still hold that
 * position when a countdown completes.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.impl.CountDownTimeListener;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.view.CountDownTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class HallTaskAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<TaskInfo> mItems;

	private DisplayImageOptions mOptions;

	private ImageLoader mImageLoader;

	/**
	 * The loader and options are stored once and used for every row image, so both must be
	 * non-null before rows are drawn.
	 */
	public HallTaskAdapter(Context context, ArrayList<TaskInfo> infos, ImageLoader loader, DisplayImageOptions options) {
		this.mContext = context;
		this.mItems = infos;
		this.mOptions = options;
		this.mImageLoader = loader;
	}

	@Override
	public int getCount() {
		return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems != null && mItems.size() > 0 ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hall_task_item, null);
			mHolder.mTaskShowImage = (ImageView) convertView.findViewById(R.id.hallTaskImage);
			mHolder.mTaskTitleText = (TextView) convertView.findViewById(R.id.hallTaskText);
			mHolder.mCountDownText = (CountDownTextView) convertView.findViewById(R.id.countDownText);
			mHolder.mHallSupTimeText = (TextView) convertView.findViewById(R.id.hallSupTimeText);
			mHolder.mOffLineTaskLayout = (RelativeLayout) convertView.findViewById(R.id.offLineTaskLayout);
			mHolder.mTaskCompleteLayout = (RelativeLayout) convertView.findViewById(R.id.taskCompleteLayout);
			mHolder.mCountDownTaskLayout = (RelativeLayout) convertView.findViewById(R.id.countDownTaskLayout);
			mHolder.mHallOffLinePriceText = (TextView) convertView.findViewById(R.id.hallMoneyText);
			mHolder.mHallTypeText = (TextView) convertView.findViewById(R.id.hallTypeText);
			mHolder.mHallPriceCompleteText = (TextView) convertView.findViewById(R.id.hallPriceText);
			mHolder.mHallTaskStatusText = (TextView) convertView.findViewById(R.id.hallTaskStatusText);
			mHolder.mHallTaskTypeText = (TextView) convertView.findViewById(R.id.hallTaskTypeText);
			mHolder.mTaskTagImage = (ImageView) convertView.findViewById(R.id.taskTagIcon);
			mHolder.mHallTotalIncomeText = (TextView) convertView.findViewById(R.id.totalIncomeText);
			mHolder.mHallTotalCompleteIncomeText = (TextView) convertView.findViewById(R.id.totalCompleteIncomeText);
			mHolder.mHallSupText = (TextView) convertView.findViewById(R.id.hallSupTime);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		TaskInfo mTaskInfo = mItems.get(position);
		// Tag 0 hides the tag icon, 1 shows the hot icon and 2 the high icon; any other value
		// leaves the icon as the recycled row left it.
		int tag = mTaskInfo.getTaskTag();
		switch (tag) {
		case 0:
			mHolder.mTaskTagImage.setVisibility(View.GONE);
			break;
		case 1:
			mHolder.mTaskTagImage.setVisibility(View.VISIBLE);
			mHolder.mTaskTagImage.setBackgroundResource(R.mipmap.icon_hot);
			break;
		case 2:
			mHolder.mTaskTagImage.setVisibility(View.VISIBLE);
			mHolder.mTaskTagImage.setBackgroundResource(R.mipmap.icon_high);
			break;
		}

		mHolder.mTaskTitleText.setText(mTaskInfo.getTitleName());
		mImageLoader.displayImage(mTaskInfo.getViewImage(), mHolder.mTaskShowImage, mOptions);
		// startTime is the current time as text; it is used only as the start of the first row's
		// countdown.
		String startTime = JWBCMediaUtils.getInstance().getTimeNow(new Date());
		String endTime = mTaskInfo.getEndTime();
		String supTime = JWBCMediaUtils.getInstance().getHoursToEnd(new Date(), endTime);
		// getPrice also writes the unit into mHallTypeText as a side effect, before the branches
		// below decide whether that label is visible.
		String money = getPrice(mHolder.mHallTypeText, mTaskInfo);
		// Only position 0 shows the countdown layout; its listener captures this row's views and
		// position so it can switch panels when the timer reports.
		if (position == 0) {
			mHolder.mCountDownTaskLayout.setVisibility(View.VISIBLE);
			mHolder.mOffLineTaskLayout.setVisibility(View.GONE);
			mHolder.mTaskCompleteLayout.setVisibility(View.GONE);
			long[] times = JWBCMediaUtils.getInstance().setCountDownTime(startTime, mTaskInfo.getStartTime());
			mHolder.mCountDownText.setTimes(times);
			mHolder.mCountDownText.setCountDownTimeListener(new CountDownCompleteListener(mHolder.mCountDownTaskLayout, mHolder.mOffLineTaskLayout, mHolder.mTaskCompleteLayout, mHolder.mHallTaskStatusText, mHolder.mHallPriceCompleteText, mHolder.mHallTaskTypeText, position, mHolder.mHallTotalCompleteIncomeText));
			// Checking isRolling avoids restarting the timer every time the first row is rebound,
			// e.g. while scrolling.
			if (!mHolder.mCountDownText.isRolling()) {
				mHolder.mCountDownText.start();
			}
		} else {
			// When the remaining-time text equals the literal zero-minute string, the row shows
			// the completed panel with the no_task message and the plain price with its unit.
			if (supTime.equals("0分钟")) {
				mHolder.mTaskCompleteLayout.setVisibility(View.VISIBLE);
				mHolder.mHallTaskStatusText.setText(mContext.getString(R.string.no_task));
				mHolder.mOffLineTaskLayout.setVisibility(View.GONE);
				mHolder.mHallPriceCompleteText.setText(money);
				mHolder.mHallTaskTypeText.setText(mTaskInfo.getCurrency() == 1 ? "元" : "金币");
			} else {
				int taskType = mTaskInfo.getTaskType();
				// Task type 4 shows a total instead of a unit price: getTotalMoney combines the
				// task limit with the price text. Its status reads task_doing once both the WeChat
				// and Weibo statuses are 2.
				if (taskType == 4) {
					int taskLimit = mTaskInfo.getTaskLimit();
					mHolder.mHallTotalIncomeText.setVisibility(View.VISIBLE);
					mHolder.mHallTotalIncomeText.setText(mContext.getString(R.string.high_money));
					String totalMoney = JWBCMediaUtils.getInstance().getTotalMoney(taskLimit, money);
					mHolder.mHallOffLinePriceText.setText(totalMoney);
					if (mTaskInfo.getWeChatStatus() == 2 && mTaskInfo.getWeiBoStatus() == 2) {
						mHolder.mHallSupTimeText.setText(mContext.getString(R.string.task_doing));
						mHolder.mHallSupText.setVisibility(View.GONE);
					} else {
						mHolder.mHallSupTimeText.setText(supTime);
						mHolder.mHallSupText.setVisibility(View.VISIBLE);
					}
				} else {
					if (mTaskInfo.getWeChatStatus() == 2 && mTaskInfo.getWeiBoStatus() == 2) {
						mHolder.mHallSupTimeText.setText(mContext.getString(R.string.complete));
						mHolder.mHallSupText.setVisibility(View.GONE);
					} else {
						mHolder.mHallSupTimeText.setText(supTime);
						mHolder.mHallSupText.setVisibility(View.VISIBLE);
					}
					mHolder.mHallOffLinePriceText.setText(money);
					mHolder.mHallTotalIncomeText.setVisibility(View.GONE);
				}
				// The price text is parsed back into a number, so getPrice must return a numeric
				// string; a zero price shows the "资讯" label and hides the unit.
				Double priceDou = Double.valueOf(money);
				if (priceDou == 0) {
					mHolder.mHallOffLinePriceText.setText("资讯");
					mHolder.mHallTypeText.setVisibility(View.GONE);
					mHolder.mTaskCompleteLayout.setVisibility(View.GONE);
					mHolder.mOffLineTaskLayout.setVisibility(View.VISIBLE);
				} else {
					mHolder.mHallOffLinePriceText.setText(money);
					mHolder.mHallTypeText.setVisibility(View.VISIBLE);
				}
				// Whatever the price branch did, an open task always ends with the completed panel
				// hidden and the price panel shown.
				mHolder.mTaskCompleteLayout.setVisibility(View.GONE);
				mHolder.mOffLineTaskLayout.setVisibility(View.VISIBLE);
				mHolder.mHallTypeText.setText(mTaskInfo.getCurrency() == 1 ? "元" : "金币");
			}
			mHolder.mCountDownTaskLayout.setVisibility(View.GONE);
			// The empty listener replaces any earlier one. A recycled view that once held the
			// first row therefore cannot switch this row's panels when its old countdown ends.
			mHolder.mCountDownText.setCountDownTimeListener(new CountDownTimeListener() {
				@Override
				public void countDownComplete(boolean status) {
				}
			});
		}
		return convertView;
	}

	/**
	 * Switches the first row's panels when its countdown reports. True shows the completed panel
	 * with its price and status; false shows only the countdown and hides the price view. The
	 * views are those captured at construction, while the task is read afresh from mItems when the
	 * countdown completes.
	 */
	private class CountDownCompleteListener implements CountDownTimeListener {

		private RelativeLayout countDownTextView;

		private RelativeLayout showText;

		private RelativeLayout taskStatus;

		private TextView statusView;

		private TextView complete;

		private TextView moneyView;

		private int position;

		private TextView typeView;

		public CountDownCompleteListener(RelativeLayout textView, RelativeLayout view, RelativeLayout taskStatusView, TextView statusText, TextView moneyText, TextView typeText, int position, TextView completeText) {
			this.countDownTextView = textView;
			this.showText = view;
			this.taskStatus = taskStatusView;
			this.statusView = statusText;
			this.moneyView = moneyText;
			this.position = position;
			this.typeView = typeText;
			this.complete = completeText;
		}

		@Override
		public void countDownComplete(boolean status) {
			TaskInfo mTaskInfo = mItems.get(position);
			if (status == true) {
				countDownTextView.setVisibility(View.GONE);
				showText.setVisibility(View.GONE);
				taskStatus.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat("#0.00");
				if (mTaskInfo.getTaskType() == 4) {
					int taskLimit = mTaskInfo.getTaskLimit();
					// For type 4 the total is limit times income, e.g. limit 3 and income 1.5 give
					// 4.5, shown as "4.50"; a zero total shows the "资讯" label instead.
					Double totalMoney = taskLimit * Double.valueOf(mTaskInfo.getTotalIncome());
					complete.setVisibility(View.VISIBLE);
					complete.setText(mContext.getString(R.string.high_money));
					if (totalMoney == 0) {
						moneyView.setText("资讯");
						typeView.setVisibility(View.GONE);
					} else {
						moneyView.setText(df.format(totalMoney));
						typeView.setText(mTaskInfo.getCurrency() == 1 ? "元" : "金币");
					}
					// The status text is set only when both statuses are 2; otherwise the status
					// view keeps whatever text it had.
					if (mTaskInfo.getWeChatStatus() == 2 && mTaskInfo.getWeiBoStatus() == 2) {
						statusView.setText(mContext.getString(R.string.task_doing));
					}
				} else {
					Double totalMoney = mTaskInfo.getTotalIncome();
					if (totalMoney == 0) {
						moneyView.setText("资讯");
						typeView.setVisibility(View.GONE);
					} else {
						// getPrice sets the unit label on typeView, and the next line sets it
						// again from the currency.
						moneyView.setText(getPrice(typeView, mItems.get(position)));
						typeView.setText(mTaskInfo.getCurrency() == 1 ? "元" : "金币");
					}

					// Unlike type 4, both statuses at 2 here means complete, and any other
					// combination shows task_doing.
					if (mTaskInfo.getWeChatStatus() == 2 && mTaskInfo.getWeiBoStatus() == 2) {
						statusView.setText(mContext.getString(R.string.complete));
					} else {
						statusView.setText(mContext.getString(R.string.task_doing));
					}
				}
			} else {
				showText.setVisibility(View.GONE);
				taskStatus.setVisibility(View.GONE);
				countDownTextView.setVisibility(View.VISIBLE);
				moneyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Currency 1 labels the view as yuan and 2 as coins. Any other value leaves the label
	 * unchanged but is still priced as coins, because only 1 maps to the "人民币" type passed to
	 * parsePrice.
	 */
	private String getPrice(TextView view, TaskInfo info) {
		int typeInt = info.getCurrency();
		if (typeInt == 1) {
			view.setText("元");
		} else if (typeInt == 2) {
			view.setText("金币");
		}
		String typeString = typeInt == 1 ? "人民币" : "金币";
		return JWBCMediaUtils.getInstance().parsePrice(info.getTotalIncome(), typeString);
	}

	/**
	 * Holds the looked-up views of one row; it is stored as the row tag and reused when the row is
	 * recycled.
	 */
	class ViewHolder {

		ImageView mTaskShowImage;

		TextView mTaskTitleText;

		CountDownTextView mCountDownText;

		TextView mHallSupTimeText;

		RelativeLayout mOffLineTaskLayout;

		RelativeLayout mTaskCompleteLayout;

		TextView mHallOffLinePriceText;

		TextView mHallTypeText;

		RelativeLayout mCountDownTaskLayout;

		TextView mHallPriceCompleteText;

		TextView mHallTaskStatusText;

		TextView mHallTaskTypeText;

		ImageView mTaskTagImage;

		TextView mHallSupText;

		TextView mHallTotalIncomeText;

		TextView mHallTotalCompleteIncomeText;

	}
}
