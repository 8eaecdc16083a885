/*
 * Binds a list of Goods to rows of the goods_item layout. Each row's views are cached in a
 * ViewHolder stored as the row tag, so recycled rows skip the findViewById lookups. A row shows
 * the name, a price whose unit depends on the price type, an image loaded through the injected
 * ImageLoader, ordered and remaining counts, and an optional quota line. setImageLoader and
 * setOptions must be called before the first getView, because getView uses the loader without a
 * null check.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Goods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsItemAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Goods> mItems;

	private ImageLoader mImageLoader;

	private DisplayImageOptions mOptions;

	/**
	 * Two-decimal format for yuan prices, e.g. 12.5 becomes "12.50"; other price types use a
	 * whole-number format built inside getView.
	 */
	private DecimalFormat df;

	class ViewHolder {

		TextView mGoodsNameText;

		TextView mGoodsPriceText;

		TextView mGoodsPriceTypeText;

		ImageView mGoodsImageView;

		GridView mGoodsLevelView;

		TextView mGoodsConvertText;

		TextView mGoodsQuotaText;

	}

	public GoodsItemAdapter(Context context, ArrayList<Goods> goods) {
		this.mContext = context;
		this.mItems = goods;
		df = new DecimalFormat("#0.00");
	}

	public void setImageLoader(ImageLoader loader) {
		this.mImageLoader = loader;
	}

	public void setOptions(DisplayImageOptions options) {
		this.mOptions = options;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter created before data arrives shows nothing
		// instead of failing.
		return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems != null && mItems.size() > 0 ? mItems.get(position)
				: null;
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
					R.layout.goods_item, null);
			mHolder.mGoodsNameText = (TextView) convertView
					.findViewById(R.id.goodsName);
			mHolder.mGoodsPriceText = (TextView) convertView
					.findViewById(R.id.goodsPrice);
			mHolder.mGoodsImageView = (ImageView) convertView
					.findViewById(R.id.goodsImg);
			mHolder.mGoodsConvertText = (TextView) convertView
					.findViewById(R.id.goodsConvertInfoText);
			mHolder.mGoodsPriceTypeText = (TextView) convertView
					.findViewById(R.id.goodsPriceType);
			mHolder.mGoodsQuotaText = (TextView) convertView
					.findViewById(R.id.quotaText);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Goods mGoods = mItems.get(position);
		mHolder.mGoodsNameText.setText(mGoods.getName());
		// Only the exact "人民币" price type is shown as yuan with two decimals; every other type is
		// shown as a whole coin amount, e.g. 12.6 becomes "13".
		if (mGoods.getPriceType().equals("人民币")) {
			mHolder.mGoodsPriceText.setText(df.format(mGoods.getPrice()));
			mHolder.mGoodsPriceTypeText.setText("元");
		} else {
			DecimalFormat df = new DecimalFormat("#0");
			mHolder.mGoodsPriceText.setText(df.format(mGoods.getPrice()));
			mHolder.mGoodsPriceTypeText.setText("金币");
		}
		mImageLoader.displayImage(mGoods.getImageUrl(),
				mHolder.mGoodsImageView, mOptions);
		// Remaining stock is total minus ordered, e.g. 100 total and 30 ordered gives 70; the
		// ordered count and the remainder fill the convert_goods_info format string in that order.
		int supCount = mGoods.getTotalCount() - mGoods.getOrderCount();
		String convertGoods = String.format(
				mContext.getString(R.string.convert_goods_info),
				mGoods.getOrderCount(), supCount);
		mHolder.mGoodsConvertText.setText(convertGoods);

		// 设置限额信息
		String quota = mGoods.getQuota();
		// A literal "null" string is treated like a missing quota, and the view is then hidden
		// rather than left showing a recycled row's quota text.
		if (!TextUtils.isEmpty(quota) && !quota.equals("null")) {
			String quotaText = String.format(
					mContext.getString(R.string.quota_goods), quota);
			mHolder.mGoodsQuotaText.setText(quotaText);
			mHolder.mGoodsQuotaText.setVisibility(View.VISIBLE);
		} else {
			mHolder.mGoodsQuotaText.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
