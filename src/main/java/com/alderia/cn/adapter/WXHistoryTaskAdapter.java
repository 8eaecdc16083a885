/*
 * Shows HistoryTask.WechatBean history entries in item_task_history rows, using more of the layout
 * than WBYXHistoryTaskAdapter: an image, plus optional single-price and read-count blocks.
 * OnCreateViewHolder wraps each inflated row in MyViewHolder, and setData casts the item and calls
 * bindHistoryTask. That method picks the image, padding and colour from whether the status
 * contains "完成" or "过期" and from the reward type. It then chooses the headline text and which
 * blocks are visible from the item's types value, reward type, price and status. One
 * JTimeTransform on the adapter formats dates for all holders.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JTimeTransform;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.model.HistoryTask;

import java.text.DecimalFormat;

public class WXHistoryTaskAdapter extends RecyclerArrayAdapter<HistoryTask.WechatBean> {
    private Context context;

    private JTimeTransform timeTransform = new JTimeTransform();
    public WXHistoryTaskAdapter(Context context) {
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

        @BindView(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;

        @BindView(R.id.tv_name)
        TextView tv_name; //内容

        @BindView(R.id.tv_singlePrice)
        TextView tv_singlePrice; //右下角值

        @BindView(R.id.tv_change_name)
        TextView tv_change_name; //右下角tip

        @BindView(R.id.tv_read_num)
        TextView tv_read_num; //读量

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
            String name = wechatBean.getName();//名字
            // Both prices are parsed first, so a non-numeric total_price or price throws before
            // any view is touched.
            double total_price = Double.parseDouble(wechatBean.getTotal_price());//总价
            double price = Double.parseDouble(wechatBean.getPrice());//单价
            String type = wechatBean.getTypes();// 品类
            String currency = wechatBean.getCurrency();//币种
            String created_at = wechatBean.getCreated_at();//开始时间
            int amount = wechatBean.getAmount();//已获得阅读量
            int upper_limit = wechatBean.getUpper_limit();//上限
            //红包任务
            int reward_type = wechatBean.getReward_type();//红包
            String status = wechatBean.getStatus();//状态
            //右上角
            tv_status.setText(status);




            // status.contains throws on a null status. Rows whose status contains neither "完成" nor
            // "过期" use the first image pair and, for reward type 1, a tinted price. All other rows
            // use the second pair with black text.
            if (!status.contains("完成")&&!status.contains("过期")){
                if (reward_type == 1) {
                    // Reward type 1 gets 30dp top padding in both branches; other rows reset it to
                    // zero because holders are reused.
                    tv_total.setPadding(0, JUtils.dip2px(30),0,0);
                    tv_total.setTextColor(ContextCompat.getColor(context,R.color.title_bg));
                    //红包
                    Uri uri = Uri.parse("res:///2130903178");
                    simpleDraweeView.setImageURI(uri);
                }else {
                    tv_total.setPadding(0,0,0,0);
                    tv_total.setTextColor(ContextCompat.getColor(context,R.color.black));
                    //积分
                    Uri uri = Uri.parse("res:///2130903180");
                    simpleDraweeView.setImageURI(uri);
                }
            }else {
                if (reward_type == 1) {
                    tv_total.setPadding(0, JUtils.dip2px(30),0,0);
                    tv_total.setTextColor(ContextCompat.getColor(context,R.color.black));
                    //红包
                    Uri uri = Uri.parse("res:///2130903179");
                    simpleDraweeView.setImageURI(uri);
                }else {
                    tv_total.setPadding(0,0,0,0);
                    tv_total.setTextColor(ContextCompat.getColor(context,R.color.black));
                    //积分
                    Uri uri = Uri.parse("res:///2130903116");
                    simpleDraweeView.setImageURI(uri);
                }
            }
            // Reads created_at and rewrites it with the yyyy-MM-dd pattern for the time label.
            JTimeTransform start_s = timeTransform.parse("yyyy-MM-dd",created_at);

            String startTime=start_s.toString("yyyy-MM-dd");
            //设置起始时间
            tv_time.setText(startTime);
            //设置名字
            tv_name.setText(name);
            String type_price = "";
            if ("金币".equals(currency)){
                type_price = "金币";
            }else {
                type_price = "积分";
            }
            // A types value of "效果" shows the read-count block. Any other value hides both blocks
            // and shows a single price instead.
            if ("效果".equals(type)){
                ll_read_num.setVisibility(View.VISIBLE);
                if (reward_type != 1){
                    ll_singlePrice.setVisibility(View.VISIBLE);
                    // Non-red-packet items label the read count as already obtained, e.g. amount
                    // 120 shows "120次".
                    tv_change_name.setText("已获阅读量");
                    tv_read_num.setText(amount+"次");
                    // A zero unit price turns the row into "资讯" and hides both blocks and the
                    // currency label, undoing the VISIBLE calls just above.
                    if(price==0){
                        tv_total.setText("资讯");
                        ll_singlePrice.setVisibility(View.GONE);
                        ll_read_num.setVisibility(View.GONE);
                        tv_price_type.setVisibility(View.GONE);
                    }else {
                        tv_price_type.setVisibility(View.VISIBLE);
                        tv_price_type.setText("已获"+"("+type_price+")");
                        // The headline shows the total earned and the lower block shows the unit
                        // price. With total 45.5 and price 1.5 they show "46" and "2", followed by
                        // the currency label.
                        tv_total.setText(decimalFormat.format(total_price));
                        tv_singlePrice.setText(decimalFormat.format(price)+type_price);
                    }
                }else {
                    // Reward type 1 hides the single price and shows upper_limit minus amount,
                    // e.g. 500 minus 120 gives "380次".
                    ll_singlePrice.setVisibility(View.GONE);
                    //还需阅读量为上限-已获阅读量
                    tv_change_name.setText("还需阅读量");
                    tv_read_num.setText((upper_limit-amount)+"次");
                    // Until the status contains "完成", the headline reads "红包" with no label; after
                    // that it shows the rounded total_price.
                    if (!status.contains("完成")){
                        tv_total.setText("红包");
                        tv_price_type.setVisibility(View.GONE);
                    }else {
                        tv_price_type.setVisibility(View.VISIBLE);
                        tv_price_type.setText(type_price);
                        tv_total.setText(decimalFormat.format(total_price));
                    }
                }
            }else {
                ll_singlePrice.setVisibility(View.GONE);
                ll_read_num.setVisibility(View.GONE);
                // Outside "效果", non-red-packet rows show the rounded unit price rather than the
                // total, or "资讯" when the unit price is zero.
                if (reward_type != 1){
                    //资讯类
                    if(price==0){
                        tv_total.setText("资讯");
                        tv_price_type.setVisibility(View.GONE);
                    }else {
                        tv_price_type.setVisibility(View.VISIBLE);
                        tv_price_type.setText(type_price);
                        tv_total.setText(decimalFormat.format(price));
                    }
                }else {
                    // Same red-packet rule as in the "效果" branch: "红包" until the status contains
                    // "完成", then the rounded total.
                    if (!status.contains("完成")){
                        tv_total.setText("红包");
                        tv_price_type.setVisibility(View.GONE);
                    }else {
                        tv_price_type.setVisibility(View.VISIBLE);
                        tv_price_type.setText(type_price);
                        tv_total.setText(decimalFormat.format(total_price));
                    }
                }
            }
        }
        @Override
        public void setData(Object data) {
            // Casts and binds; a different element type throws ClassCastException.
            bindHistoryTask((HistoryTask.WechatBean) data);
        }
    }
}
