// Stand-in for com.zhy.view.flowlayout.TagAdapter (hongyangAndroid's FlowLayout, not served by a
// registry): the tags of a TagFlowLayout and which of them start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selected = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    /** Positions shown selected at the next notifyDataChanged. */
    public void setSelectedList(Set<Integer> set) {
        selected.clear();
        if (set != null) selected.addAll(set);
    }

    Set<Integer> getPreCheckedList() {
        return selected;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    /** Rebuilds the tag views from the data and the selection. */
    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }
}
