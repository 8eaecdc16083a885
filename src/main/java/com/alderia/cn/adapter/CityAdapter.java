/*
 * Lists cities with a header above the first row of each section. Section 0 is the located city's
 * full name, and later sections are the first character of each full name. Search mode hides every
 * header.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.widget.ContactItemInterface;

import java.util.List;

/**
 * 城市列表：按拼音首字母分组，每组第一行带字母标题；搜索结果不分组
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {

    private int resource;
    private boolean inSearchMode = false;

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    /**
     * 第一行是定位城市，标题用它的全称；其余用拼音首字母
     */
    private String section(int position) {
        String fullName = getItem(position).getCityItem().getFullName();
        // Each full name needs at least one character. Position 1 is compared with the whole name
        // at position 0, so it gets a header unless that name is one character long.
        return position == 0 ? fullName : fullName.substring(0, 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        TextView sectionView = (TextView) convertView.findViewById(R.id.sectionTextView);
        TextView nameView = (TextView) convertView.findViewById(R.id.cityName);
        // Example: after the located city "Beijing", the rows "Anshan", "Anyang" and "Baoding" get
        // the headers "A", none and "B".
        boolean first = position == 0 || !section(position).equals(section(position - 1));
        if (!inSearchMode && first) {
            sectionView.setText(section(position));
            sectionView.setVisibility(View.VISIBLE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
        nameView.setText(getItem(position).getDisplayInfo());
        return convertView;
    }
}
