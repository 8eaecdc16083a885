/*
 * Lists RegisterReport.Content entries in item_boss_report rows. OnCreateViewHolder inflates a row
 * with no parent and wraps it in InfomationViewHolder, which binds tv_name and tv_content through
 * ButterKnife. Each item then goes through setData to bindItem, which records it with the base
 * setData. bindItem then copies the item's name and content into the two views, with no
 * formatting.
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
import com.alderia.cn.model.RegisterReport;

public class BossReportAdapter extends RecyclerArrayAdapter<RegisterReport.Content> {

    public BossReportAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfomationViewHolder(View.inflate(parent.getContext(), R.layout.item_boss_report, null));
    }

    class InfomationViewHolder extends BaseViewHolder<RegisterReport.Content> {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public InfomationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(RegisterReport.Content data) {
            bindItem(data);
        }

        public void bindItem(RegisterReport.Content mModelAll) {
            // The base setData is called first so the holder keeps the current item even though
            // the view filling is done here.
            super.setData(mModelAll);
            tv_name.setText(mModelAll.getName());
            tv_content.setText(mModelAll.getContent());
        }
    }
}
