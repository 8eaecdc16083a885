/*
 * Shows HistoryTask.WechatBean entries as item_task_history rows. OnCreateViewHolder inflates a
 * row and wraps it in MyViewHolder, which binds its fields with ButterKnife. setData casts each
 * item and hands it to bindHistoryTask, which fills in the status, creation date, name and price.
 * A single JTimeTransform owned by the adapter is used by every holder to handle dates.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JTimeTransform;
import com.alderia.cn.R;
import com.alderia.cn.model.HistoryTask;

import java.text.DecimalFormat;

public class WBYXHistoryTaskAdapter extends RecyclerArrayAdapter<HistoryTask.WechatBean> {
    private Context context;

    /**
     * One instance for all holders of this adapter, reached through the inner class.
     */
    private JTimeTransform timeTransform = new JTimeTransform();
    public WBYXHistoryTaskAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(),
                R.layout.item_task_history, null));
    }

    class MyViewHolder extends BaseViewHolder {
        private DecimalFormat decimalFormat = new DecimalFormat("#0");
        @BindView(R.id.tv_total)
        TextView tv_total;  //单价

        @BindView(R.id.tv_price_type)
        TextView tv_price_type; //单价信息

        @BindView(R.id.tv_name)
        TextView tv_name; //内容

        @BindView(R.id.tv_time)
        TextView tv_time; //时间

        @BindView(R.id.tv_status)
        TextView tv_status; //右上角tip

        @BindView(R.id.ll_singlePrice)
        LinearLayout ll_singlePrice;
        @BindView(R.id.ll_read_num)
        LinearLayout ll_read_num;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHistoryTask(HistoryTask.WechatBean wechatBean) {
            super.setData(wechatBean);
            String ad_name = wechatBean.getAd_name();//名字
            String total_price = wechatBean.getPrice();//价格
            String currency = wechatBean.getCurrency();//币种
            String created_at = wechatBean.getCreated_at();//开始时间
            String status = wechatBean.getStatus();//状态
            //右上角
            tv_status.setText(status);
            // Colour and padding are reset on every bind, so a reused row always starts black and
            // unpadded.
            tv_total.setTextColor(ContextCompat.getColor(context,R.color.black));
            tv_total.setPadding(0,0,0,0);

            // Reads created_at with the yyyy-MM-dd pattern and writes it back with the same
            // pattern for the time label.
            JTimeTransform start_s = timeTransform.parse("yyyy-MM-dd",created_at);

            String startTime=start_s.toString("yyyy-MM-dd");
            //设置起始时间
            tv_time.setText(startTime);
            //设置名字
            tv_name.setText(ad_name);
            // The single-price and read-count blocks of the shared layout are always hidden in
            // this adapter.
            ll_singlePrice.setVisibility(View.GONE);
            ll_read_num.setVisibility(View.GONE);
            // status.contains throws on a null status. Any status containing "完成" gets the gray
            // background; all others get the theme one.
            if (!status.contains("完成")){
                tv_total.setBackgroundResource(R.drawable.shape_theme);
            }else {
                tv_total.setBackgroundResource(R.drawable.shape_gray);
            }

            // A zero price shows "资讯" with no currency label. Otherwise the price is rounded, e.g.
            // 7.5 shows as "8", and labelled "金币", or "积分" for any other currency.
            double price = Double.parseDouble(total_price);
            if(price == 0){
                tv_total.setText("资讯");
                tv_price_type.setVisibility(View.GONE);
            }else {
                String price_type="";
                if ("金币".equals(currency)){
                    price_type = "金币";
                }else {
                    price_type = "积分";
                }
                tv_price_type.setVisibility(View.VISIBLE);
                tv_price_type.setText(price_type);
                tv_total.setText(decimalFormat.format(price));
            }

        }
        @Override
        public void setData(Object data) {
            // Casts the item and binds it; a different element type throws ClassCastException.
            bindHistoryTask((HistoryTask.WechatBean) data);
        }
    }
}
