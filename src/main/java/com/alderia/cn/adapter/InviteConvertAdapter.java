/*
 * Binds InviteInfo records to invite_convert_item rows, reusing views through a ViewHolder in the
 * row tag. Every row gets its time, income, mobile and status text, and the status then decides
 * visibility. Only a status equal to "成功" shows the invitee, the income and the price layout with
 * the invite_user_by_me caption; any other status hides them and uses invite_user_not.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.InviteInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InviteConvertAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<InviteInfo> mItems;

	public InviteConvertAdapter(Context context, ArrayList<InviteInfo> items) {
		this.mContext = context;
		this.mItems = items;
	}

	class ViewHolder {

		TextView inviteByMe;

		TextView inviteIncome;

		TextView timeText;

		TextView statusText;

		TextView invitePersonText;

		LinearLayout invitePriceLayout;

	}

	@Override
	public int getCount() {
		// A null list is reported as empty rather than throwing.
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.invite_convert_item, null);
			mHolder.inviteByMe = (TextView) convertView
					.findViewById(R.id.inviteByMeText);
			mHolder.inviteIncome = (TextView) convertView
					.findViewById(R.id.inviteIncomeText);
			mHolder.timeText = (TextView) convertView
					.findViewById(R.id.inviteTimeText);
			mHolder.statusText = (TextView) convertView
					.findViewById(R.id.inviteStatusText);
			mHolder.invitePersonText = (TextView) convertView
					.findViewById(R.id.invitePersonText);
			mHolder.invitePriceLayout = (LinearLayout) convertView
					.findViewById(R.id.invitePriceLayout);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Income is shown with two decimals, e.g. 5 becomes "5.00".
		DecimalFormat df = new DecimalFormat("#0.00");
		mHolder.timeText.setText(mItems.get(position).getInviteTime());
		mHolder.inviteIncome.setText(df.format(mItems.get(position).getPrice()));
		// String.valueOf turns the mobile value into text even when it is not a String.
		mHolder.inviteByMe.setText(String
				.valueOf(mItems.get(position).getMobile()));
		InviteInfo info = mItems.get(position);
		// Both branches set every visibility they touch, so a recycled row never keeps the
		// previous row's state.
		if (info.getStatus().equals("成功")) {
			mHolder.inviteByMe.setVisibility(View.VISIBLE);
			mHolder.inviteIncome.setVisibility(View.VISIBLE);
			mHolder.invitePriceLayout.setVisibility(View.VISIBLE);
			mHolder.invitePersonText.setText(mContext
					.getString(R.string.invite_user_by_me));
		} else {
			mHolder.inviteByMe.setVisibility(View.GONE);
			mHolder.inviteIncome.setVisibility(View.GONE);
			mHolder.invitePriceLayout.setVisibility(View.GONE);
			mHolder.invitePersonText.setText(mContext
					.getString(R.string.invite_user_not));
		}
		// The raw status text is shown in both branches.
		mHolder.statusText.setText(mItems.get(position).getStatus());
		return convertView;
	}

}
