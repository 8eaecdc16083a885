// Stand-in for com.jude.easyrecyclerview.decoration.DividerDecoration (Jude95's EasyRecyclerView,
// not served by a registry): a coloured line of a given height under each item.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawHeaderFooter;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /** Also draws under the adapter's header and footer rows. */
    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    // header and footer rows of RecyclerArrayAdapter have negative view types
    private boolean divided(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        return holder != null && (drawHeaderFooter || holder.getItemViewType() >= 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This stub always reserves the divider's height below each item, as for a vertical list,
        // whatever the layout manager; the EasyRecyclerView class reserves the space to the right
        // of the item in a horizontal LinearLayoutManager.
        outRect.set(0, 0, 0, divided(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getAlpha() == 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!divided(child, parent)) continue;
            float top = child.getBottom() + child.getTranslationY();
            c.drawRect(child.getLeft() + paddingLeft, top, child.getRight() - paddingRight, top + height, paint);
        }
    }
}
