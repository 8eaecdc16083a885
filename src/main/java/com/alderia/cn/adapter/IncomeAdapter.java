/*
 * Binds Income records to income_item rows showing a type label, an amount and a time, and reuses
 * row views through a ViewHolder kept in the view tag. The wage type decides both the label and
 * how the amount is written. Cash task types use two decimals with the currency icon visible,
 * while coin types show a count with a suffix and hide the icon.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Income;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class IncomeAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Income> mItems;

	public IncomeAdapter(Context context, ArrayList<Income> incomes) {
		this.mContext = context;
		this.mItems = incomes;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in that case.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.income_item, null);
			mHolder.taskTypeText = (TextView) convertView.findViewById(R.id.taskType);
			mHolder.taskIncome = (TextView) convertView.findViewById(R.id.taskIncome);
			mHolder.taskTime = (TextView) convertView.findViewById(R.id.taskTime);
			mHolder.incomeIcon = (TextView) convertView.findViewById(R.id.incomeYuan);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Income income = mItems.get(position);
		// A recycled row may come from a coin row, which hid the currency icon.
		mHolder.incomeIcon.setVisibility(View.VISIBLE);
		String type = income.getWageType();
		// A null or empty wage type falls back to the reType text as the label. In that case the
		// amount is left empty.
		if(!TextUtils.isEmpty(type)) {
			DecimalFormat df = new DecimalFormat("#0.00");
			// The "zhuanfa" and "shaidan" types print the income with two decimals, e.g. 3.456
			// becomes "3.46".
			if (type.equals("zhuanfa")) {
				mHolder.taskTypeText.setText("转发任务");
				mHolder.taskIncome.setText(df.format(income.getIncome()));
			} else if (type.equals("shaidan")) {
				mHolder.taskTypeText.setText("晒单任务");
				mHolder.taskIncome.setText(df.format(income.getIncome()));
			} else if(type.equals("Task")){
				mHolder.taskTypeText.setText("金币任务");
				mHolder.incomeIcon.setVisibility(View.GONE);
				mHolder.taskIncome.setText(income.getCounts() == 0 ? null : String.valueOf(income.getCounts()) + " 枚");
			} else if (type.equals("Registration")) {
				mHolder.taskTypeText.setText("签到奖励");
				mHolder.incomeIcon.setVisibility(View.GONE);
				mHolder.taskIncome.setText(income.getCounts() == 0 ? null : String.valueOf(income.getCounts()) + " 枚");
			} else {
				mHolder.taskTypeText.setText(income.getReType());
				mHolder.taskIncome.setText(null);
			}
		} else {
			mHolder.taskTypeText.setText(income.getReType());
			mHolder.taskIncome.setText(null);
		}
		// The time is shown on every row, whatever the type.
		mHolder.taskTime.setText(mItems.get(position).getTime());
		return convertView;
	}

	class ViewHolder {

		TextView taskTypeText;

		TextView taskIncome;

		TextView taskTime;

		TextView incomeIcon;

		TextView reType;

	}
}
