/*
 * Measures as tall as all its rows, so the enclosing scroll view does the scrolling.
 */
package com.alderia.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 任务大厅的任务格子：放在可下拉刷新的 ScrollView 里，显示全部行，不自己滚动
 */
public class HallGridView extends GridView {

    public HallGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the grid report its full content height; shifting by two
        // keeps the value within MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
