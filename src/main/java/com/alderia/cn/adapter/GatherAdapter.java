/*
 * Lists Gather.GatherBean entries as item_gather table rows with alternating background colours.
 * OnCreateViewHolder creates a MyViewHolder that binds six cells with ButterKnife. setData
 * forwards each item to bindItem, which stores it through the base setData. bindItem then picks a
 * background from the holder's adapter position and fills a name, four counts and a rate.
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
import com.alderia.cn.model.Gather;

public class GatherAdapter extends RecyclerArrayAdapter<Gather.GatherBean> {

    public GatherAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_gather, null));
    }

    /**
     * Only calls the base clear, so clearing works exactly as in RecyclerArrayAdapter.
     */
    @Override
    public void clear() {
        super.clear();
    }

    class MyViewHolder extends BaseViewHolder<Gather.GatherBean> {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_reg_sum)
        TextView tv_reg_sum;
        @BindView(R.id.tv_update_sum)
        TextView tv_update_sum;
        @BindView(R.id.tv_update_rate)
        TextView tv_update_rate;
        @BindView(R.id.tv_active_sum)
        TextView tv_active_sum;
        @BindView(R.id.tv_read_sum)
        TextView tv_read_sum;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Gather.GatherBean data) {
            bindItem(data);
        }

        public void bindItem(Gather.GatherBean mModelAll) {
            super.setData(mModelAll);

            // Uses the adapter position, not the item index. Position 1 gives 0 % 2 == 0 and so
            // gather_bg. Position 2 gives 1 and so gather_bg1. Position 0 gives -1 % 2 == -1 in
            // Java and so gather_bg1. A position of -1 gives -2 % 2 == 0 and so gather_bg.
            if ((getAdapterPosition() - 1) % 2 == 0) {
                // Every cell gets a background in both branches because holders are recycled.
                // Skipping one would leave the previous row's colour on it.
                tv_name.setBackgroundResource(R.color.gather_bg);
                tv_reg_sum.setBackgroundResource(R.color.gather_bg);
                tv_update_sum.setBackgroundResource(R.color.gather_bg);
                tv_update_rate.setBackgroundResource(R.color.gather_bg);
                tv_active_sum.setBackgroundResource(R.color.gather_bg);
                tv_read_sum.setBackgroundResource(R.color.gather_bg);

            } else {
                tv_name.setBackgroundResource(R.color.gather_bg1);
                tv_reg_sum.setBackgroundResource(R.color.gather_bg1);
                tv_update_sum.setBackgroundResource(R.color.gather_bg1);
                tv_update_rate.setBackgroundResource(R.color.gather_bg1);
                tv_active_sum.setBackgroundResource(R.color.gather_bg1);
                tv_read_sum.setBackgroundResource(R.color.gather_bg1);
            }

            String company_name = mModelAll.getCompany_name();
            tv_name.setText(company_name);
            // The counts are joined with "" so setText gets a String. If a count is an int,
            // passing it bare would be taken as a string resource id.
            tv_reg_sum.setText(mModelAll.getReg_sum() + "");
            tv_update_sum.setText(mModelAll.getUpdate_sum() + "");
            // The rate is passed as returned, with no formatting or percent sign added.
            tv_update_rate.setText(mModelAll.getUpdate_sum_rate());
            tv_active_sum.setText(mModelAll.getActive_sum() + "");
            tv_read_sum.setText(mModelAll.getRead_sum() + "");
        }
    }
}
