/*
 * Shows a ranking list of missions with each user's avatar, name, masked mobile number, rank and
 * reward, and highlights the row of the signed-in user. OnCreateViewHolder inflates the rank row.
 * MyViewHolder.setData reads the mission's user and total price to choose between a pending-reward
 * text and a ranked amount.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Ranks;

import java.text.DecimalFormat;

public class RankAdapter extends RecyclerArrayAdapter<Ranks.MissionsBean> {

    /**
     * Whole-number format shared by all holders of this adapter. It rounds half-even, so 12.5
     * shows as "12".
     */
    private DecimalFormat rankFormat = new DecimalFormat("#0");

    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_rank, null));
    }

    class MyViewHolder extends BaseViewHolder<Ranks.MissionsBean> {
        @BindView(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.ll_rank)
        LinearLayout ll_rank;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Ranks.MissionsBean mission) {
            super.setData(mission);
            simpleDraweeView.setImageURI(mission.getUser().getHeadshot());

            String name = mission.getUser().getName();
            String phone = mission.getUser().getMobile();
            // total_price must parse as a double, and the user and its mobile must be non-null, or
            // the bind throws.
            double price = Double.parseDouble(mission.getTotal_price());
            // Masking keeps characters 0 to 2 and 7 to 10, so the mobile needs at least 11
            // characters. For example, "12345678901" shows as "123****8901", while a shorter value
            // makes substring throw StringIndexOutOfBoundsException.
            String phone1 = phone.substring(0, 3);
            String phone2 = phone.substring(7, 11);


            tv_name.setText(TextUtils.isEmpty(name) ? "粉丝" : name);
            tv_phone.setText(phone1 + "****" + phone2);
            // A total of exactly zero shows an unknown rank and the text 红包未到账 instead of an
            // amount.
            if (price == 0) {
                tv_rank.setText("第 ? 名");
                tv_price.setText("红包未到账");
            } else {
                String priceType = mission.getCurrency();
                // Only 金币 is kept as the unit, and every other currency, null included, shows as
                // 积分. For example, 88.0 in 人民币 becomes "88积分".
                priceType = "金币".equals(priceType) ? priceType : "积分";
                tv_rank.setText("第 " + mission.getUser().getRank() + " 名");
                tv_price.setText(rankFormat.format(price) + priceType);
            }

            // Compared with the stored mobile of the signed-in user. Both branches set a
            // background, so a recycled row never keeps the highlight.
            if (phone.equals(UserPrefs2.getMobile())) {
                ll_rank.setBackgroundResource(R.mipmap.bg_i);
            } else {
                ll_rank.setBackgroundResource(R.color.white);
            }
        }
    }
}
