/*
 * Lists Conversion.ConversionsBean entries in item_coin_convert rows, one per conversion.
 * OnCreateViewHolder creates a MyViewHolder that binds its three views with ButterKnife. setData
 * passes each item to bindItem, which stores it through the base setData. bindItem then shows the
 * gold count, the creation time and the price.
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
import com.alderia.cn.model.Conversion;

public class ConversionsAdapter extends RecyclerArrayAdapter<Conversion.ConversionsBean> {

    public ConversionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_coin_convert, null));
    }

    class MyViewHolder extends BaseViewHolder<Conversion.ConversionsBean> {

        @BindView(R.id.tv_gold)
        TextView tv_gold;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Conversion.ConversionsBean data) {
            bindItem(data);
        }

        public void bindItem(Conversion.ConversionsBean mModelAll) {
            super.setData(mModelAll);
            // Appending "" turns the count into a String. If the count is an int, passing it alone
            // would select setText(int) and look it up as a string resource id.
            tv_gold.setText(mModelAll.getGold_count()+"");
            tv_time.setText(mModelAll.getCreate_at());
            // The price is passed as returned, with no number formatting.
            tv_price.setText(mModelAll.getPrice());
        }
    }
}
