/*
 * Adds nothing to EasyRecyclerView; it only gives layouts a class in this package to name.
 */
package com.alderia.cn.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * 商品列表用的EasyRecyclerView, 供布局按本项目的类名引用。
 */
public class MyEasyRecyclerView extends EasyRecyclerView {

    public MyEasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
