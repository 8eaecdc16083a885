// Stand-in for com.jude.easyrecyclerview.adapter.BaseViewHolder (Jude95's EasyRecyclerView, not
// served by a registry): a RecyclerView holder that RecyclerArrayAdapter hands each item to.
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** A view of this item by id. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    /** Called with the item each time the holder is bound; subclasses fill their views here. */
    public void setData(M data) {
    }
}
