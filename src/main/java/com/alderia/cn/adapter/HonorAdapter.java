/*
 * Shows InCome.WagesBean entries as honor rows, inflating one item_honor layout per entry.
 * ButterKnife binds the text views that receive the reference type, the count and the creation
 * time.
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
import com.alderia.cn.model.InCome;

public class HonorAdapter extends RecyclerArrayAdapter<InCome.WagesBean>{

    public HonorAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_honor, null));

    }

    class MyViewHolder extends BaseViewHolder{

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_price)
        TextView tv_price;

        @Override
        public void setData(Object data) {
            bindWage((InCome.WagesBean) data);
        }

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindWage(InCome.WagesBean wage) {
            // Uses the base class's setData directly, because the override would call bindWage
            // again.
            super.setData(wage);

            tv_name.setText(wage.getReference_type());
            // Concatenating "" turns the count into text, since TextView.setText given an int
            // would look it up as a string resource id.
            tv_price.setText(wage.getCount()+"");
            tv_time.setText(wage.getCreated_at());

        }
    }
}
