/*
 * Shows cash income records in the gold row layout. Each holder finds its three text views once
 * and fills them from one wage.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.model.InCome;

/**
 * 现金收益记录: the source, the amount in yuan and the time of each wage, in the gold row layout.
 */
public class WageAdapter extends RecyclerArrayAdapter<InCome.WagesBean> {

    public WageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared item_gold layout must have tv_name, tv_price and tv_time views for the holder
        // to find.
        return new WageViewHolder(View.inflate(parent.getContext(), R.layout.item_gold, null));
    }

    /**
     * Static because a row needs nothing from the adapter.
     */
    static class WageViewHolder extends BaseViewHolder<InCome.WagesBean> {
        private final TextView tv_name;
        private final TextView tv_price;
        private final TextView tv_time;

        WageViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void setData(InCome.WagesBean data) {
            super.setData(data);
            tv_name.setText(data.getReference_type());
            // The price is followed by a space and 元 as given, with no formatting, so a price of
            // 5.5 shows "5.5 元".
            tv_price.setText(data.getPrice() + " 元");
            tv_time.setText(data.getCreated_at());
        }
    }
}
