/*
 * Feeds a list of Task.WechatBean items into a RecyclerView, one item_task row each.
 * OnCreateViewHolder inflates a row and wraps it in MyViewHolder, whose constructor binds the view
 * fields through ButterKnife. setData receives an item and forwards it to bindTask. bindTask
 * derives every displayed text, colour, padding and image from the item's price, currency, status,
 * ad type, reward type and counts, and from the current time. Because holders are reused, each
 * branch sets every property that some other branch changes, so no earlier item's look stays
 * behind.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.model.Task;

import java.text.DecimalFormat;
import java.util.Date;

public class TaskAdapter extends RecyclerArrayAdapter<Task.WechatBean> {
    /**
     * Used for the ContextCompat colour lookups. MyViewHolder is an inner class, so it reads this
     * field directly.
     */
    private Context context;


    public TaskAdapter(Context context) {
        super(context);
        this.context=context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(),
                R.layout.item_task, null));
    }

    class MyViewHolder extends BaseViewHolder {
        /**
         * The pattern "#0" prints whole numbers with no grouping, rounding half-even: 12.5 shows
         * as "12", 13.5 as "14", 0.4 as "0".
         */
        private DecimalFormat decimalFormat = new DecimalFormat("#0");
        @BindView(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.tv_price)
        TextView tv_price;  //单价
        @BindView(R.id.tv_price_type)
        TextView tv_price_type; //单价信息
        @BindView(R.id.tv_name)
        TextView tv_name; //内容
        @BindView(R.id.tv_endtime)
        TextView tv_endtime; //截至时间
        @BindView(R.id.tv_change_name)
        TextView tv_change_name; //右下角tip
        @BindView(R.id.tv_change_value)
        TextView tv_change_value; //右下角值
        @BindView(R.id.tv_done_num)
        TextView tv_done_num; //右上角值
        @BindView(R.id.tv_status)
        TextView tv_status; //右上角tip


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. They stay null until this runs, so it must
            // come before any bindTask call.
            ButterKnife.bind(this, itemView);
        }

        public void bindTask(Task.WechatBean wechatBean) {
            // Calls the base setData directly, not this class's override, which would loop back
            // into bindTask.
            super.setData(wechatBean);
            String price = wechatBean.getPrice();//单价
            int upper_limit = wechatBean.getUpper_limit();//上限
            String name = wechatBean.getName();//名字
            int count = wechatBean.getCount();//总量
            String currency = wechatBean.getCurrency();//币种
            int done_count = wechatBean.getDone_count();//已做
            String ad_type = wechatBean.getAd_type();//效果
            String end_at = wechatBean.getEnd_at();//截止
            int reward_type = wechatBean.getReward_type();//红包
            String status = wechatBean.getStatus();//状态

            // Remaining-time text from the current moment until end_at, as formatted by AppUtils.
            String remainingTime= AppUtils.getInstance().formatRemainingTime(new Date(System.currentTimeMillis()),end_at);

            // parseDouble throws NumberFormatException on a non-numeric price and
            // NullPointerException on null, so a row cannot bind without a numeric price.
            double unitPrice = Double.parseDouble(price);

            //设置时间
            tv_endtime.setText(remainingTime);

            //设置名字
            tv_name.setText(name);
            // Rounded unit price, used in the lower-right value and as the headline for items
            // whose ad type is not "效果".
            String price_back = decimalFormat.format(unitPrice);
            String type = "";

            // The literal comes first, so a null currency takes the else branch. Any currency
            // other than "金币" is shown as "积分".
            if ("金币".equals(currency)){
                 type = "金币";
            }else {
                type = "积分";
            }

            //右上角
            tv_status.setText(status);
            //进行中 两种状态
            if ("进行中".equals(status)){
                //设置右边背景图片

                if (wechatBean.getReward_type() == 1) {
                    // Reward type 1 pushes the price text down 35dp and tints it. The other branch
                    // resets padding and colour because holders are reused.
                    tv_price.setPadding(0, JUtils.dip2px(35), 0, 0);
                    tv_price.setTextColor(ContextCompat.getColor(context,R.color.title_bg));
                    //红包
                    Uri uri = Uri.parse("res:///2130903178");
                    simpleDraweeView.setImageURI(uri);
                }else {
                    tv_price.setPadding(0,0,0,0);
                    tv_price.setTextColor(ContextCompat.getColor(context,R.color.black));
                    //积分
                    Uri uri = Uri.parse("res:///2130903180");
                    simpleDraweeView.setImageURI(uri);
                }
                tv_done_num.setText(done_count+"");

                // The lower-right value shows the unit price only for "效果" ads that are not reward
                // type 1. Otherwise it shows count minus done_count, e.g. count 100 and done 40
                // give "60".
                if ("效果".equals(ad_type)&&reward_type!=1){
                    tv_change_name.setText("奖励单价");
                    tv_change_value.setText(price_back+type);
                }else {
                    tv_change_name.setText("剩余任务");
                    tv_change_value.setText((count-done_count)+"");
                }
                //非进行中
            }else {
                if (wechatBean.getReward_type() == 1) {
                    tv_price.setPadding(0, JUtils.dip2px(35), 0, 0);
                    tv_price.setTextColor(ContextCompat.getColor(context,R.color.white));
                    //红包
                    Uri uri = Uri.parse("res:///2130903179");
                    simpleDraweeView.setImageURI(uri);
                }else {
                    tv_price.setPadding(0,0,0,0);
                    tv_price.setTextColor(ContextCompat.getColor(context,R.color.black));
                            //积分
                    Uri uri = Uri.parse("res:///2130903116");
                    simpleDraweeView.setImageURI(uri);
                }
                //已下线 和 其他状态分开处理
                if("已下线".equals(status)){
                    // An item with status "已下线" shows the full count in the upper-right and sets
                    // the remaining tasks to "0" instead of subtracting.
                    tv_done_num.setText(count+"");
                    if ("效果".equals(ad_type)&&reward_type!=1){
                        tv_change_name.setText("奖励单价");
                        tv_change_value.setText(price_back+type);
                    }else {
                        tv_change_name.setText("剩余任务");
                        tv_change_value.setText("0");
                    }
                }else {
                    tv_done_num.setText(done_count+"");
                    if ("效果".equals(ad_type)&&reward_type!=1){
                        tv_change_name.setText("奖励单价");
                        tv_change_value.setText(price_back+type);
                    }else {
                        tv_change_name.setText("剩余任务");
                        tv_change_value.setText((count-done_count)+"");
                    }
                }
            }

            //效果
            //显示最高价 显示最高单价type
            if ("效果".equals(ad_type)) {
                // For "效果" ads the headline is upper_limit times the unit price, rounded:
                // upper_limit 200 at 0.5 shows "100". Its label marks it as a maximum in the
                // chosen currency.
                tv_price.setText(decimalFormat.format(upper_limit*unitPrice));
                tv_price_type.setText("最高("+type+")");
            }else {
                tv_price.setText(price_back);
                tv_price_type.setText(type);
            }

            // Runs last, so it overrides the price text set above. Reward type 1 always reads "红包"
            // and a zero unit price reads "资讯", and both hide the currency label; only other items
            // show it.
            if (reward_type==1){
                tv_price.setText("红包");
                tv_price_type.setVisibility(View.GONE);
            }else {
                if (unitPrice==0){
                    tv_price.setText("资讯");
                    tv_price_type.setVisibility(View.GONE);
                }else {
                    tv_price_type.setVisibility(View.VISIBLE);
                }
            }

        }
        @Override
        public void setData(Object data) {
            // Casts the item; an element of any other type throws ClassCastException here.
            bindTask((Task.WechatBean) data);
        }
    }
}
