/*
 * Shows Messages.UsernoticesBean entries as message rows. Each row has an unread marker, a title
 * and icon chosen by reference type, the notice title as its content, and the pull time
 * reformatted as a date. One JTimeTransform instance, created with the adapter, is reused to parse
 * every row's time.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JTimeTransform;
import com.alderia.cn.R;
import com.alderia.cn.model.Messages;

public class MessageAdapter extends RecyclerArrayAdapter<Messages.UsernoticesBean> {
    public MessageAdapter(Context context) {
        super(context);
    }
    private JTimeTransform timeTransform = new JTimeTransform();

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfomationViewHolder(View.inflate(parent.getContext(), R.layout.item_message, null));
    }

    class InfomationViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;

        @Override
        public void setData(Object data) {
            bindMessage((Messages.UsernoticesBean) data);
        }

        public InfomationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindMessage(Messages.UsernoticesBean message) {
            // Calls the base setData directly, since this holder's override would call bindMessage
            // again.
            super.setData(message);

            String time = message.getPull_at();
            String type = message.getReference_type();

            // A true status hides the iv_new marker and false shows it. Both branches set
            // visibility because rows are recycled.
            if(message.isStatus()){
                iv_new.setVisibility(View.GONE);
            }else {
                iv_new.setVisibility(View.VISIBLE);
            }

            // "Apprise" selects the personal-message title and icon; any other value, including
            // null, falls to the general notice.
            if("Apprise".equals(type)){
                tv_title.setText("个人消息");
                iv.setImageResource(R.mipmap.icon_notice_personal);
            }else {
                tv_title.setText("通知");
                iv.setImageResource(R.mipmap.icon_notice);
            }

            // Parses pull_at with a "yyyy-MM-dd" pattern and writes it back with the same pattern,
            // so tv_time shows only year, month and day.
            JTimeTransform transform = timeTransform.parse("yyyy-MM-dd", time);
            String s = transform.toString("yyyy-MM-dd");

            tv_time.setText(s);
            tv_content.setText(message.getTitle());
        }
    }
}
