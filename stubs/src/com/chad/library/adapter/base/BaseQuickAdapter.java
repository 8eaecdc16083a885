// Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (CymChad's BaseRecyclerViewAdapter-
// Helper 2.x, not served for the support libraries): a list adapter over the caller's own list,
// with one item layout, an empty view, item and child clicks, and a load-more footer.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_EMPTY = -2;
    private static final int TYPE_LOAD_MORE = -3;

    /** The list's context, set when its first row is made (convert can read it). */
    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;
    private View emptyView;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnd;
    private boolean animate;
    private int lastAnimated = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** Items fade in the first time they show. */
    public void openLoadAnimation() {
        animate = true;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    /**
     * This stub ignores the RecyclerView argument; the library keeps it as the adapter's
     * RecyclerView.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loading = false;
        loadMoreEnd = false;
    }

    /** The page has arrived: the footer may ask for the next one. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** The page failed: the footer asks again the next time it is shown. */
    public void loadMoreFail() {
        // This stub neither redraws nor changes the footer text here, so the footer asks again
        // only the next time it is bound, for instance after it scrolls out of view and back. The
        // library instead shows a failure footer and retries only when that footer is tapped.
        loading = false;
    }

    /** There are no more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
        notifyDataSetChanged();
    }

    void childClicked(View view, int position) {
        if (itemChildClickListener != null) itemChildClickListener.onItemChildClick(this, view, position);
    }

    private boolean showsEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return 1;
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return TYPE_EMPTY;
        return position < data.size() ? 0 : TYPE_LOAD_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_EMPTY) {
            // a fresh frame each time, since the empty view can have only one parent
            if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.addView(emptyView);
            view = fullRow(frame, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            view = fullRow(footer, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private View fullRow(View view, int height) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_LOAD_MORE) {
            ((TextView) holder.itemView).setText(loadMoreEnd ? "没有更多数据" : "正在加载...");
            if (!loadMoreEnd && !loading) {
                loading = true;
                // not during the layout pass that binds the footer
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreListener != null && !loadMoreEnd) loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            return;
        }
        if (type != 0) return;
        holder.itemView.setOnClickListener(itemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                }
            }
        });
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animate && holder.getItemViewType() == 0 && position > lastAnimated) {
            lastAnimated = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
