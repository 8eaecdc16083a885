/*
 * Binds a list of orders to list rows that show goods name, price, price unit label, order time
 * and a goods image. getView reuses recycled rows through a ViewHolder tag. It picks the price
 * format from the order's price type: two decimals with a yuan label for one named currency, and
 * whole numbers with a coin label for anything else. Each row's image URI goes to the shared
 * ImageLoader.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Order;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderItemAdapter extends BaseAdapter {
	private ArrayList<Order> mItems;
	private Context mContext;
	/**
	 * A two-decimal formatter built once and shared by every row.
	 */
	private DecimalFormat df;
	
	public OrderItemAdapter(Context context,ArrayList<Order> items){
		this.mContext = context;
		this.mItems = items;
		df = new DecimalFormat("#0.00");
	}
	
	@Override
	public int getCount() {
		return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be inside the list.
		return mItems != null && mItems.size() > 0 ? mItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_item, null);
			holder.mGoodsNameText = (TextView)convertView.findViewById(R.id.goodsName);
			holder.mGoodsPriceText = (TextView)convertView.findViewById(R.id.goodsPrice);
			holder.mGoodsImageView = (ImageView)convertView.findViewById(R.id.goodsImg);
			holder.mOrderTimeText = (TextView)convertView.findViewById(R.id.orderTime);
			holder.mGoodsPriceStatusText = (TextView)convertView.findViewById(R.id.goodsPriceStatus);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.mGoodsNameText.setText(mItems.get(position).getMallName());
		// The price type is matched against the literal "人民币", so it must not be null; any other
		// value, other spellings included, falls to the coin branch.
		if(mItems.get(position).getPriceType().equals("人民币")){
			holder.mGoodsPriceText.setText(df.format(mItems.get(position).getPrice()));
			holder.mGoodsPriceStatusText.setText("元");
		}else{
			// This local whole-number formatter shadows the field; for example, 99.6 shows as
			// "100".
			DecimalFormat df = new DecimalFormat("#0");
			holder.mGoodsPriceText.setText(df.format(mItems.get(position).getPrice()));
			holder.mGoodsPriceStatusText.setText("金币");
		}
		// The view is passed on every bind, so the current order's image takes the place of
		// whatever the recycled row showed.
		ImageLoader.getInstance().displayImage(mItems.get(position).getMallIcon(), holder.mGoodsImageView);
		holder.mOrderTimeText.setText(mItems.get(position).getTime());
		return convertView;
	}

	class ViewHolder{
		ImageView mGoodsImageView;
		TextView mGoodsNameText,mGoodsPriceText,mOrderTimeText;
		TextView mGoodsPriceStatusText;
	}
	
}
