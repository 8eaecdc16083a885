/*
 * Shows one withdrawal record per row. The holder finds its four text views once, then each bind
 * writes the Alipay account, the amount in yuan, the status text and the update time.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.model.Withdrawal;

/**
 * 提现记录: the Alipay account, the amount, the review status and the time of each withdrawal.
 */
public class WithDrawalAdapter extends RecyclerArrayAdapter<Withdrawal.WithdrawalsBean> {

    public WithDrawalAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithDrawalViewHolder(View.inflate(parent.getContext(), R.layout.item_withdrawal, null));
    }

    /**
     * Static because binding needs only the record.
     */
    static class WithDrawalViewHolder extends BaseViewHolder<Withdrawal.WithdrawalsBean> {
        private final TextView tv_name;
        private final TextView tv_price;
        private final TextView tv_status;
        private final TextView tv_time;

        WithDrawalViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void setData(Withdrawal.WithdrawalsBean data) {
            super.setData(data);
            // The account is prefixed by the fixed label 提现到支付宝 and a space.
            tv_name.setText("提现到支付宝 " + data.getPay_account());
            tv_price.setText(data.getPrice() + " 元");
            // The status is shown as the server's text, with no mapping.
            tv_status.setText(data.getStatus());
            // The time shown is updated_at, not a creation time.
            tv_time.setText(data.getUpdated_at());
        }
    }
}
