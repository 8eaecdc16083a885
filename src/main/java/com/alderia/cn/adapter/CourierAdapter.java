/*
 * Lists KDInfo.TracesBean entries in item_courier rows, each showing a station text and its time.
 * OnCreateViewHolder creates a MyViewHolder bound with ButterKnife. setData routes each item to
 * bindItem, which stores it through the base setData before filling the views.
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
import com.alderia.cn.model.KDInfo;

public class CourierAdapter extends RecyclerArrayAdapter<KDInfo.TracesBean> {

    public CourierAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_courier, null));
    }

    class MyViewHolder extends BaseViewHolder<KDInfo.TracesBean> {

        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(KDInfo.TracesBean data) {
            bindItem(data);
        }

        public void bindItem(KDInfo.TracesBean mModelAll) {
            super.setData(mModelAll);
            // The two values are shown in the order the adapter holds the items; nothing here
            // sorts them.
            tv_content.setText(mModelAll.getAcceptStation());
            tv_time.setText(mModelAll.getAcceptTime());
        }
    }
}
