/*
 * Lists companies by name, one row per item. It holds the caller's list by reference, so later
 * changes to that list appear after notifyDataSetChanged.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Company;

import java.util.ArrayList;

/**
 * 公司、分公司或部门列表：每行一个名称
 */
public class CompanyItemAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Company> mItems;

    public CompanyItemAdapter(Context context, ArrayList<Company> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep its layout params.
            // Reused rows only get new text.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mItems.get(position).getName());
        return convertView;
    }
}
