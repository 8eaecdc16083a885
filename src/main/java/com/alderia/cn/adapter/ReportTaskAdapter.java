/*
 * Shows a list of report tasks, each row being a name and an icon. OnCreateViewHolder inflates the
 * task row, and MyViewHolder binds its two views through ButterKnife. setData then copies the
 * task's name and icon resource into them.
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
import com.alderia.cn.R;
import com.alderia.cn.model.ReportTask;

public class ReportTaskAdapter extends RecyclerArrayAdapter<ReportTask> {

    public ReportTaskAdapter(Context context) {
        super(context);
    }


    /**
     * Only delegates to the base clear, so the behavior matches the parent adapter.
     */
    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_task_report, null));
    }

    class MyViewHolder extends BaseViewHolder<ReportTask> {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(ReportTask task) {
            super.setData(task);
            tv_name.setText(task.getName());
            // getIconID must be a valid drawable resource id. It is set as the view's background,
            // so it fills the view's bounds instead of being scaled as image content.
            iv_icon.setBackgroundResource(task.getIconID());
        }
    }
}
