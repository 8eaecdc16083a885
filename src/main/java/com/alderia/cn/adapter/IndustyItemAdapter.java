/*
 * Lists industry names as plain strings, one row each, from the caller's list held by reference.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderia.cn.R;

import java.util.List;

/**
 * 行业列表：每行一个行业名
 */
public class IndustyItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mItems;

    public IndustyItemAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string itself, and the item id is just the position.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Either way, its text is
            // reset to the current name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_industry, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(mItems.get(position));
        return convertView;
    }
}
