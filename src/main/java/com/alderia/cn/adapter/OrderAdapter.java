/*
 * Shows a list of orders, one row per order bean, and opens a courier tracking screen for shipped
 * orders. OnCreateViewHolder inflates the order row, and MyViewHolder binds its views through
 * ButterKnife. setData then fills in the mall icon, the mall name, the formatted price with its
 * unit, the creation time and the status. The adapter's context is shared with every holder, which
 * uses it to log an analytics event and start CourierActivity when the tracking button is pressed.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.activity.CourierActivity;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.model.Order;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class OrderAdapter extends RecyclerArrayAdapter<Order.OrderBean> {
    /**
     * Kept for the click handler in each holder, which needs it for the analytics call and to
     * start an activity.
     */
    private Context context;

    public OrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_order, null));
    }

    class MyViewHolder extends BaseViewHolder<Order.OrderBean> {

        @BindView(R.id.goodsImg)
        SimpleDraweeView goodsImg;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_price_type)
        TextView tv_price_type;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.btn_wl)
        Button btn_wl;

        /**
         * Created once per holder and reused on every rebind. The first format gives two decimals
         * and the second gives whole numbers.
         */
        private DecimalFormat yuanFormat = new DecimalFormat("#0.00");
        private DecimalFormat integerFormat = new DecimalFormat("#0");

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final Order.OrderBean orderBean) {
            super.setData(orderBean);

            final String status = orderBean.getStatus();
            final String courier = orderBean.getCourier();
            final String courierCode = orderBean.getCourier_code();
            final String number = orderBean.getNumber();
            goodsImg.setImageURI(orderBean.getMall_icon());
            tv_name.setText(orderBean.getMall_name());


            String price_type = orderBean.getCurrency();
            price_type = "人民币".equals(price_type) ? "元" : price_type;
            // Only the currency text 人民币 selects two decimals. For example, 人民币 with total_price
            // "12.5" shows "12.50" with unit 元. Any other currency, such as 金币 with "12.5", shows
            // "12", since DecimalFormat rounds half-even by default, and uses the currency text
            // itself as the unit.
            DecimalFormat usingFormat = "人民币".equals(orderBean.getCurrency()) ? yuanFormat : integerFormat;


            // total_price must parse as a double. A null throws NullPointerException and
            // non-numeric text throws NumberFormatException, so the bind fails.
            tv_price.setText(usingFormat.format(Double.parseDouble(orderBean.getTotal_price())));
            tv_price_type.setText(price_type);
            tv_time.setText(orderBean.getCreated_at());
            // The tracking button replaces the status text only when there is a courier code and a
            // tracking number and the status is exactly 已发货. The courier name is not checked, so
            // it may be null in the extras.
            if (!TextUtils.isEmpty(courierCode) && !TextUtils.isEmpty(number) && "已发货".equals(status)) {
                btn_wl.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                // A fresh listener is set on every bind, so a recycled button captures this row's
                // number and courier values rather than those of an earlier row.
                btn_wl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        // Appending "" turns each preference value into a string, and a null
                        // becomes the text "null".
                        params.put("user_id", UserPrefs2.getId() + "");
                        params.put("c_f_id", UserPrefs2.getCFId() + "");
                        params.put("mobile", UserPrefs2.getMobile() + "");
                        TCAgent.onEvent(context, "我的订单", "查看物流",
                                params);
                        // Passes the values captured at bind time under the keys number, courier
                        // and courier_code.
                        Intent intent = new Intent(context, CourierActivity.class);
                        intent.putExtra("number", number);
                        intent.putExtra("courier", courier);
                        intent.putExtra("courier_code", courierCode);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Each branch sets both visibilities, because a recycled row may come from the
                // other state.
                btn_wl.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
            }
            // Set in both branches, so the text is current if a later bind shows the status again.
            tv_status.setText(status);


        }
    }
}
