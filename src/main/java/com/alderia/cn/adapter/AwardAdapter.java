/*
 * Lists Award.AwardsBean entries in item_award rows. Each row shows an invite message, a price, a
 * time and a status. OnCreateViewHolder creates a MyViewHolder, which binds its views with
 * ButterKnife. setData forwards each item to bindItem, which stores it through the base setData
 * and fills the row. The price views appear only for one status value.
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
import com.alderia.cn.model.Award;

public class AwardAdapter extends RecyclerArrayAdapter<Award.AwardsBean> {

    public AwardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_award, null));
    }

    class MyViewHolder extends BaseViewHolder<Award.AwardsBean> {

        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_price_type)
        TextView tv_price_type;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_status)
        TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Award.AwardsBean data) {
            bindItem(data);
        }

        public void bindItem(Award.AwardsBean mModelAll) {
            super.setData(mModelAll);

            String status = mModelAll.getStatus();
            // Only a status exactly equal to this literal takes the first branch. Calling equals
            // on the literal sends a null status to the else branch instead of throwing.
            if ("成功".equals(status)) {
                tv_content.setText("您已经成功邀请用户" + mModelAll.getMobile());
                tv_price.setText(mModelAll.getRmb());
                // Visibility is set in both branches because holders are reused. A row that was
                // hidden for one item must be shown again for the next.
                tv_price.setVisibility(View.VISIBLE);
                tv_price_type.setVisibility(View.VISIBLE);
            } else {
                tv_content.setText("您邀请了一位用户");
                // Only visibility changes here. tv_price keeps whatever text it last had while it
                // is hidden.
                tv_price.setVisibility(View.GONE);
                tv_price_type.setVisibility(View.GONE);
            }
            tv_time.setText(mModelAll.getCreated_at());
            // The raw status string is shown whichever branch ran.
            tv_status.setText(status);
        }
    }
}
