/*
 * Fills one row per gold conversion record from the caller's list. Each row's three text views are
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Convert;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 金币兑换记录: the gold converted, the cash it brought and the time. The list is the caller's, which
 * appends pages to it and calls notifyDataSetChanged.
 */
public class ConvertAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Convert> mItems;

	public ConvertAdapter(Context context, ArrayList<Convert> converts) {
		this.mContext = context;
		this.mItems = converts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coin_convert, null);
			mHolder.coinText = (TextView) convertView.findViewById(R.id.tv_gold);
			mHolder.incomeText = (TextView) convertView.findViewById(R.id.tv_price);
			mHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(mHolder);
		} else {
			// A recycled row always carries the holder that was set when it was first inflated.
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The position indexes the list directly, so rows and records stay in the same order.
		Convert convert = mItems.get(position);
		mHolder.coinText.setText(String.valueOf(convert.getCoinNum()));
		// Income always shows two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
		mHolder.incomeText.setText(new DecimalFormat("#0.00").format(convert.getIncome()));
		mHolder.timeText.setText(convert.getTime());
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row and reused on every later bind.
	 */
	class ViewHolder {

		TextView coinText;

		TextView incomeText;

		TextView timeText;
	}
}
