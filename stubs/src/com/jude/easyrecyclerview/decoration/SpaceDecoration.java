// Stand-in for com.jude.easyrecyclerview.decoration.SpaceDecoration (Jude95's EasyRecyclerView,
// not served by a registry): an even gap between the cells of a list or grid.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // header and footer rows of RecyclerArrayAdapter (negative view types) get no gap
        if (holder == null || holder.getItemViewType() < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (manager instanceof GridLayoutManager && lp instanceof GridLayoutManager.LayoutParams) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (manager instanceof StaggeredGridLayoutManager && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        }
        // the gaps at both edges and between cells are all equal to space
        outRect.left = space - spanIndex * space / spanCount;
        outRect.right = (spanIndex + 1) * space / spanCount;
        outRect.top = holder.getAdapterPosition() < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
