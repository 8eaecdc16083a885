/*
 * Shows a list of income tasks, each row drawn in one of two forms chosen by the task's online
 * flag. A task with online == 1 gets a yellow background and an in-progress status line, and its
 * income label changes depending on whether the task has reached its maximum. Any other online
 * value gets the older-task background, the end date, and a Weibo or WeChat done icon chosen by
 * task type. Both forms then fill the same price, share count, title and total fields. The price
 * unit reads 元 for the 人民币 price type and 金币 for any other.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.IncomeTaskInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompleteItemAdapter extends BaseAdapter {

    private Context mContext;
    private int mIndex = 0;
    private ArrayList<IncomeTaskInfo> mItems;

    public CompleteItemAdapter(Context context, ArrayList<IncomeTaskInfo> mItems) {
        super();
        mContext = context;
        this.mItems = mItems;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null && mItems.size() > 0 ? mItems.get(position) : null;
    }

    @Override
    public int getCount() {
        return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks its views up once and stores them in a ViewHolder tag; a recycled row
        // reuses them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.complete_task_item, null);
            holder.mSinglePriceText = (TextView) convertView.findViewById(R.id.singlePriceText);
            holder.mReadTimeText = (TextView) convertView.findViewById(R.id.readTimeText);
            holder.mShareTimeText = (TextView) convertView.findViewById(R.id.shareTimeText);
            holder.mIncomeTypeText = (TextView) convertView.findViewById(R.id.incomeTypeText);
            holder.mIncomeTotalPriceText = (TextView) convertView.findViewById(R.id.incomeTotalPriceText);
            holder.mTaskItemBgLayout = (LinearLayout) convertView.findViewById(R.id.completeLayoutBg);
            holder.mWeChatIncomeIcon = (ImageView) convertView.findViewById(R.id.incomeWechatIcon);
            holder.mWeiBoIncomeIcon = (ImageView) convertView.findViewById(R.id.incomeWeiboIcon);
            holder.mSinglePrice = (TextView) convertView.findViewById(R.id.singlePrice);
            holder.mEndTimeLayout = (RelativeLayout) convertView.findViewById(R.id.endTimeLayout);
            holder.mIncomeTaskStatusLayout = (RelativeLayout) convertView.findViewById(R.id.incomeTaskStatusLayout);
            holder.mIncomeTaskStatusText = (TextView) convertView.findViewById(R.id.incomeTaskStatus);
            holder.mTitleTaskText = (TextView) convertView.findViewById(R.id.taskItemTitle);
            holder.mSinglePriceTypeText = (TextView) convertView.findViewById(R.id.singlePriceTypeText);
            holder.mReadTimeTypeText = (TextView) convertView.findViewById(R.id.readTimeTypeText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Any failure in a row is printed and the row keeps whatever the recycled view held.
        // An end time not in yyyy-MM-dd form is shown as given, and a null price type as empty.
        try {
            IncomeTaskInfo incomeTaskInfo = mItems.get(position);
            // A boxed Double, so a null price reaches String.valueOf(Object) below and is shown as
            // the text "null" instead of throwing.
            Double single = incomeTaskInfo.getSinglePrice();
            int times = incomeTaskInfo.getShareDegree();
            String typePrice = incomeTaskInfo.getPriceType() != null ? incomeTaskInfo.getPriceType() : "";
            int online = incomeTaskInfo.getOnLine();
            // Each branch sets the visibility of the status layout, end time and icons both ways,
            // because a recycled view may last have shown a row of the other form.
            if (online == 1) {
                holder.mEndTimeLayout.setVisibility(View.GONE);
                holder.mWeChatIncomeIcon.setVisibility(View.GONE);
                holder.mWeiBoIncomeIcon.setVisibility(View.GONE);
                holder.mIncomeTaskStatusLayout.setVisibility(View.VISIBLE);
                holder.mIncomeTaskStatusText.setText(mContext.getString(R.string.task_doing));
                holder.mTaskItemBgLayout.setBackgroundResource(R.drawable.yellow_corner);
                boolean isMax = incomeTaskInfo.isIsMaxLimit();
                // The two sub-branches set the same unit text and differ only in the label string:
                // income_max once the limit is reached, have_money before. The label's argument is
                // 元 for the 人民币 type and the raw type string for any other.
                if (isMax == true) {
                    if (typePrice.equals("人民币")) {
                        holder.mSinglePriceTypeText.setText("元");
                    } else {
                        holder.mSinglePriceTypeText.setText("金币");
                    }
                    holder.mIncomeTypeText.setText(mContext.getString(R.string.income_max, typePrice.equals("人民币") ? "元" : typePrice));
                } else {
                    if (typePrice.equals("人民币")) {
                        holder.mSinglePriceTypeText.setText("元");
                    } else {
                        holder.mSinglePriceTypeText.setText("金币");
                    }
                    holder.mIncomeTypeText.setText(mContext.getString(R.string.have_money, typePrice.equals("人民币") ? "元" : typePrice));
                }
            } else {
                holder.mIncomeTaskStatusLayout.setVisibility(View.GONE);
                holder.mEndTimeLayout.setVisibility(View.VISIBLE);
                holder.mWeChatIncomeIcon.setVisibility(View.VISIBLE);
                holder.mWeiBoIncomeIcon.setVisibility(View.VISIBLE);
                // Parsing and then formatting cuts the end time to year, month and day. parse
                // reads only the leading yyyy-MM-dd and ignores trailing text such as a time of
                // day, and format writes back only those fields.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                String endTime = incomeTaskInfo.getEndTime();
                try {
                    Date date = sd.parse(endTime);
                    endTime = sd.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.mShareTimeText.setText(endTime);
                holder.mTaskItemBgLayout.setBackgroundResource(R.drawable.old_task_corner);

                // Type 1 shows the Weibo done icon and type 2 the WeChat one, each clearing the
                // other's background so a recycled row never shows both. Any other type leaves
                // whatever backgrounds the recycled view held.
                int type = incomeTaskInfo.getType();
                if (type == 1) {
                    holder.mWeiBoIncomeIcon.setBackgroundResource(R.mipmap.wb_done_icon);
                    holder.mWeChatIncomeIcon.setBackgroundResource(0);
                } else if (type == 2){
                    holder.mWeChatIncomeIcon.setBackgroundResource(R.mipmap.wx_done_icon);
                    holder.mWeiBoIncomeIcon.setBackgroundResource(0);
                }

                // For a non-人民币 type, the unit reads 金币, but the label gets the raw type string,
                // just as in the online branch.
                if (typePrice.equals("人民币")) {
                    holder.mSinglePriceTypeText.setText("元");
                    holder.mIncomeTypeText.setText(mContext.getString(R.string.get_money, "元"));
                } else {
                    holder.mSinglePriceTypeText.setText("金币");
                    holder.mIncomeTypeText.setText(mContext.getString(R.string.get_money, typePrice));
                }
            }

            // The fields from here on are filled the same way for both forms, so they run after
            // the branch.
            holder.mSinglePriceTypeText.setVisibility(View.VISIBLE);
            holder.mSinglePriceText.setText(String.valueOf(single));
            holder.mSinglePrice.setText(mContext.getString(R.string.income_single));
            // The share count is shown with the unit set just below.
            holder.mReadTimeText.setText(String.valueOf(times));
            holder.mTitleTaskText.setText(incomeTaskInfo.getTitle());
            holder.mReadTimeTypeText.setText("次");
            // String concatenation turns the total into text whatever its numeric type.
            holder.mIncomeTotalPriceText.setText(incomeTaskInfo.getTotalPrice() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout mEndTimeLayout;
        TextView mIncomeTaskStatusText;
        TextView mSinglePrice;
        TextView mSinglePriceText;
        TextView mSinglePriceTypeText;
        TextView mReadTimeText;
        TextView mReadTimeTypeText;
        TextView mShareTimeText;
        TextView mIncomeTypeText;
        TextView mIncomeTotalPriceText;
        TextView mTitleTaskText;
        LinearLayout mTaskItemBgLayout;
        RelativeLayout mIncomeTaskStatusLayout;
        ImageView mWeChatIncomeIcon;
        ImageView mWeiBoIncomeIcon;
    }
}
