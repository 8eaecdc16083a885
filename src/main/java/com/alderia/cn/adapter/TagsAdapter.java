/*
 * Supplies one inflated text view per interest tag to a TagFlowLayout, showing the tag's name.
 */
package com.alderia.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alderia.cn.R;
import com.alderia.cn.model.Tags;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 兴趣标签：每个标签一个文字块，选中状态由 TagFlowLayout 给出
 */
public class TagsAdapter extends TagAdapter<Tags.TagsBean> {

    private LayoutInflater inflater;

    public TagsAdapter(Context context, List<Tags.TagsBean> tags) {
        super(tags);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, Tags.TagsBean tag) {
        // A fresh view is inflated on each call, with no recycling, and attaching is left to the
        // flow layout.
        TextView view = (TextView) inflater.inflate(R.layout.item_tag, parent, false);
        view.setText(tag.getName());
        return view;
    }
}
