/*
 * Shows registration report sections, each with a title and a variable number of name and value
 * rows. OnCreateViewHolder inflates the section layout, and InfomationViewHolder.setData sets the
 * title and rebuilds the content container. It inflates one item_content row for each entry of the
 * bean's content list, in list order.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alderia.cn.R;
import com.alderia.cn.model.RegisterReport;

import java.util.List;

public class ReportAdapter extends RecyclerArrayAdapter<RegisterReport> {
    /**
     * Used to inflate the per-entry rows inside each holder.
     */
    private Context context;

    public ReportAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        InfomationViewHolder infomationViewHolder = new InfomationViewHolder(View.inflate(parent.getContext(), R.layout.item_report, null));
        return infomationViewHolder;
    }

    class InfomationViewHolder extends BaseViewHolder<RegisterReport> {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        public InfomationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(RegisterReport registerReport) {
            super.setData(registerReport);

            String title = registerReport.getTitle();
            // The list must be non-null, since the loop dereferences it. An empty list leaves the
            // section with just its title.
            List<RegisterReport.Content> contentList = registerReport.getContentList();
            tv_title.setText(title);

            // A recycled holder still carries the rows of its previous item
            ll_content.removeAllViews();
            for (RegisterReport.Content content : contentList) {
                // Each entry gets its own row, inflated with the adapter's context and no parent.
                // Its name and value are then set, and the row is appended below the earlier ones.
                View



                        item_Content = View.inflate(context, R.layout.item_content, null);
                TextView tv_name = (TextView) item_Content.findViewById(R.id.tv_name);
                TextView tv_content = (TextView) item_Content.findViewById(R.id.tv_content);
                tv_name.setText(content.getName());
                tv_content.setText(content.getContent());
                ll_content.addView(item_Content);

            }


        }
    }
}
