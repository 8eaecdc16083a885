/*
 * Feeds Task.WechatBean items into task rows of a RecyclerView through the EasyRecyclerView array
 * adapter. ButterKnife binds each row's ViewHolder, and bindTask turns a task's image, tag, price,
 * currency, status and start time into view state. Rows whose view status is "倒计时" and whose start
 * is still in the future get a Timer that runs a CountdownTask once per second. The adapter keeps
 * the most recently started Timer so that clear can cancel it when the list is emptied.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JTimeTransform;
import com.alderia.cn.R;
import com.alderia.cn.util.CountdownHandler;
import com.alderia.cn.util.CountdownTask;
import com.alderia.cn.model.Task;

import java.text.DecimalFormat;
import java.util.Timer;

public class HomeTaskAdapter extends RecyclerArrayAdapter<Task.WechatBean> {

    public HomeTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates item_task_home with no parent root and wraps it in a holder; OnCreateViewHolder
     * uses this for every view type.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_task_home, null));
    }

    /**
     * Holds the Timer most recently started by any row's bindTask; each new countdown overwrites
     * it.
     */
    private Timer timer;

    @Override
    public void clear() {
        // Items are removed first, then that Timer is stopped; a null timer means no countdown has
        // been started.
        super.clear();
        if (timer != null)
            timer.cancel();
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_most)
        TextView tv_most;

        /**
         * The Timer started by this row's last countdown bind, cancelled when the row is bound again.
         */
        private Timer rowTimer;

        /**
         * The "#0" pattern prints at least one integer digit and no fraction, so a price of 1.6
         * shows as "2".
         */
        private DecimalFormat numberFormat = new DecimalFormat("#0");

        @Override
        public void setData(Object data) {
            bindTask((Task.WechatBean) data);
        }

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTask(Task.WechatBean task) {
            // Calls the base class's setData, not this holder's override, which would recurse back
            // into bindTask.
            super.setData(task);

            // Rows are recycled, so any countdown left from the task previously shown in this row
            // is stopped before the new task is bound.
            if (rowTimer != null) {
                rowTimer.cancel();
                rowTimer = null;
            }

            String view_image = task.getView_image();
            String tag = task.getTag();

            String name = task.getName();
            String ad_type = task.getAd_type();

            String price = task.getPrice();
            String status = task.getStatus();
            // Price must be a numeric string; parseDouble throws NumberFormatException otherwise.
            Double price_num = Double.parseDouble(price);
            String currency = task.getCurrency();
            int upper_limit = task.getUpper_limit();
            String view_status = task.getView_status();
            String start_at = task.getStart_at();

            if (start_at != null) {
                CountdownHandler handler = new CountdownHandler(tv_time, ll_price);
                JTimeTransform transfrom = new JTimeTransform().parse("yyyy-MM-dd HH:mm:ss", start_at);
                // diff is the start time minus the current time in whole seconds. It stays 0 if
                // parsing yields null, which keeps tv_time hidden.
                long diff = 0;
                if (transfrom != null)
                    diff = (transfrom.getTimestamp() - (System.currentTimeMillis() / 1000));
                if ("倒计时".equals(view_status) && diff > 0) {
                    tv_time.setVisibility(View.VISIBLE);
                    CountdownTask countdownTask = new CountdownTask(diff, handler);
                    // The Timer runs the task at once and then every 1000 ms. It is recorded both
                    // in the adapter field and in rowTimer, so either a rebind or clear can cancel
                    // it.
                    timer = new Timer();
                    rowTimer = timer;
                    timer.schedule(countdownTask, 0, 1000);
                } else {
                    tv_time.setVisibility(View.GONE);
                }
            }

            if (view_image != null)
                iv_icon.setImageURI(view_image);

            // A reward type of 1 always shows the icon_hb tag, whatever the tag says. Otherwise
            // "普通" hides the tag, "高额" and "热门" pick their icons, and any other non-null tag
            // leaves iv_tag as it was.
            if (task.getReward_type() == 1) {
                iv_tag.setBackgroundResource(R.mipmap.icon_hb);
                iv_tag.setVisibility(View.VISIBLE);
            } else {
                switch (tag) {
                    case "普通":
                        iv_tag.setVisibility(View.GONE);
                        break;
                    case "高额":
                        iv_tag.setBackgroundResource(R.mipmap.icon_high);
                        iv_tag.setVisibility(View.VISIBLE);
                        break;
                    case "热门":
                        iv_tag.setBackgroundResource(R.mipmap.icon_hot);
                        iv_tag.setVisibility(View.VISIBLE);
                        break;
                }
            }

            tv_name.setText(name);
            String price_double = numberFormat.format(price_num);
            // Only "金币" keeps that label; any other non-null currency is labelled "积分".
            switch (currency) {
                case "金币":
                    tv_type.setText("金币");
                    break;
                default:
                    tv_type.setText("积分");
                    break;
            }

            // Reward type 1 shows "抢红包" and a zero price shows "资讯"; both hide the unit and
            // tv_most. "效果" ads show price × upper_limit along with tv_most, for example 1.6 × 10
            // gives "16". Other ads show the formatted price alone.
            if (task.getReward_type() == 1) {
                tv_num.setText("抢红包");
                tv_type.setVisibility(View.GONE);
                tv_most.setVisibility(View.GONE);
            } else if (price_num == 0) {
                tv_num.setText("资讯");
                tv_type.setVisibility(View.GONE);
                tv_most.setVisibility(View.GONE);
            } else {
                tv_type.setVisibility(View.VISIBLE);
                if ("效果".equals(ad_type)) {
                    tv_num.setText(numberFormat.format(price_num * upper_limit));
                    tv_most.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setText(price_double);
                    tv_most.setVisibility(View.GONE);
                }
            }


            // Any status other than "进行中" replaces the price block with the status text.
            if (!"进行中".equals(status)) {
                tv_status.setText(status);
                tv_status.setVisibility(View.VISIBLE);
                ll_price.setVisibility(View.GONE);
            } else {
                tv_status.setVisibility(View.GONE);
                ll_price.setVisibility(View.VISIBLE);
            }

            // Runs after the countdown branch, so tv_time is hidden for non-countdown rows even
            // when start_at was null.
            if (!"倒计时".equals(view_status)) {
                tv_time.setVisibility(View.GONE);
            }
        }
    }
}
