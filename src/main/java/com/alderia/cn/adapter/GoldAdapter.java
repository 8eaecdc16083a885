/*
 * Lists InCome.WagesBean entries in item_gold rows, one per wage record. OnCreateViewHolder
 * creates a MyViewHolder whose views ButterKnife binds. setData sends each item to bindItem, which
 * stores it through the base setData. bindItem then shows the reference type, the price and the
 * creation time.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.model.InCome;

public class GoldAdapter extends RecyclerArrayAdapter<InCome.WagesBean> {

    public GoldAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_gold, null));
    }

    class MyViewHolder extends BaseViewHolder<InCome.WagesBean> {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(InCome.WagesBean data) {
            bindItem(data);
        }

        public void bindItem(InCome.WagesBean mModelAll) {
            super.setData(mModelAll);

            // The reference type string itself is the label shown in tv_name; no lookup or mapping
            // is applied.
            String reference_type = mModelAll.getReference_type();
            tv_name.setText(reference_type);
            tv_price.setText(mModelAll.getPrice());
            tv_time.setText(mModelAll.getCreated_at());
        }
    }
}
