/*
 * Lists AnalysisReport.AnalysisBean entries, one item_analysis_report row each. OnCreateViewHolder
 * inflates a row and wraps it in InfomationViewHolder, whose constructor binds tv_id and tv_title
 * through ButterKnife. The list then hands each item to setData, which forwards it to bindItem.
 * bindItem stores the item through the base setData and then writes the ad id and the ad name.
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
import com.alderia.cn.model.AnalysisReport;

public class AnalysisReportAdapter extends RecyclerArrayAdapter<AnalysisReport.AnalysisBean> {

    public AnalysisReportAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's top view are not resolved against
        // the parent.
        return new InfomationViewHolder(View.inflate(parent.getContext(), R.layout.item_analysis_report, null));
    }

    class InfomationViewHolder extends BaseViewHolder<AnalysisReport.AnalysisBean> {
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public InfomationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(AnalysisReport.AnalysisBean data) {
            bindItem(data);
        }

        public void bindItem(AnalysisReport.AnalysisBean mModelAll) {
            super.setData(mModelAll);
            // An ad id of 42 shows as "ID:42". If the getter returns null, concatenation prints
            // "ID:null" instead of throwing.
            tv_id.setText("ID:"+mModelAll.getAd_id());
            tv_title.setText(mModelAll.getAd_name());
        }
    }
}
