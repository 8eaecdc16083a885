// Stand-in for com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter (Jude95's EasyRecyclerView,
// not served by a registry): a list adapter with header views, item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        /** The footer came into view: load the next page. */
        void onMoreShow();

        void onMoreClick();
    }

    /** A header row: onCreateView gives its view, onBindView refreshes it. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;
    // footer states: nothing loaded yet, more to load, all loaded
    private static final int INITIAL = 0, MORE = 1, NO_MORE = 2;

    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnMoreListener moreListener;
    private int moreRes;
    private int noMoreRes;
    private int state = INITIAL;
    private boolean loading;

    /**
     * This stub drops the context. The real adapter keeps it and gives it back through
     * getContext().
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void add(T object) {
        objects.add(object);
        dataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        dataAdded(collection == null ? 0 : collection.size());
    }

    public void addAll(T[] items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void clear() {
        objects.clear();
        state = INITIAL;
        loading = false;
        notifyDataSetChanged();
    }

    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int res, OnMoreListener listener) {
        moreRes = res;
        moreListener = listener;
        if (!objects.isEmpty() && state == INITIAL) {
            state = MORE;
        }
        notifyDataSetChanged();
    }

    public void setNoMore(int res) {
        noMoreRes = res;
        notifyDataSetChanged();
    }

    public void stopMore() {
        setState(NO_MORE);
    }

    public void resumeMore() {
        setState(MORE);
    }

    /** The page failed: the footer asks again the next time it is shown. */
    public void pauseMore() {
        // In this stub, pausing only clears the loading flag, and the footer stays as it was. The
        // real adapter switches the footer to its error view.
        loading = false;
    }

    // a page with items keeps the footer loading; an empty page ends it
    private void dataAdded(int length) {
        loading = false;
        if (moreListener != null) {
            if (length == 0 && state != NO_MORE) {
                state = NO_MORE;
            } else if (length > 0 && state == INITIAL) {
                state = MORE;
            }
        }
        notifyDataSetChanged();
    }

    private void setState(int state) {
        this.state = state;
        loading = false;
        notifyDataSetChanged();
    }

    private int footerRes() {
        if (moreListener == null) return 0;
        if (state == MORE) return moreRes;
        if (state == NO_MORE) return noMoreRes;
        return 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (footerRes() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER - position;
        if (position >= headers.size() + objects.size()) return TYPE_FOOTER - footerRes();
        // This stub gives every data item view type 0. The real adapter takes the type from
        // getViewType(position), which subclasses can override.
        return 0;
    }

    private boolean isFullRow(int viewType) {
        return viewType <= TYPE_HEADER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!isFullRow(viewType)) {
            return OnCreateViewHolder(parent, viewType);
        }
        View view;
        if (viewType > TYPE_FOOTER) {
            view = headers.get(TYPE_HEADER - viewType).onCreateView(parent);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(TYPE_FOOTER - viewType, parent, false);
        }
        // headers and the footer take a whole row in staggered grids
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams full =
                    new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            full.setFullSpan(true);
            view.setLayoutParams(full);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new BaseViewHolder<Object>(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType > TYPE_FOOTER && viewType <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - viewType).onBindView(holder.itemView);
        } else if (viewType <= TYPE_FOOTER) {
            bindFooter(holder.itemView);
        } else {
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition() - headers.size();
                        if (itemClickListener != null && pos >= 0 && pos < objects.size()) {
                            itemClickListener.onItemClick(pos);
                        }
                    }
                });
            }
            holder.setData(getItem(position - headers.size()));
        }
    }

    private void bindFooter(View footer) {
        if (state != MORE) {
            footer.setOnClickListener(null);
            return;
        }
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) moreListener.onMoreClick();
            }
        });
        if (!loading) {
            loading = true;
            // not during the layout pass that binds the footer
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == MORE && moreListener != null) moreListener.onMoreShow();
                }
            });
        }
    }
}
