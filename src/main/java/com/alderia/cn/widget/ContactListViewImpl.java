/*
 * List whose fast-scroll thumb is on while browsing and off in search mode.
 */
package com.alderia.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可搜索的城市列表：浏览时可快速滚动，显示搜索结果时关闭快速滚动
 */
public class ContactListViewImpl extends ListView {

    private boolean inSearchMode = false;

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInSearchMode(boolean inSearchMode) {
        // Only a real change touches fast scroll, so repeated calls with the same mode do nothing.
        if (this.inSearchMode != inSearchMode) {
            this.inSearchMode = inSearchMode;
            setFastScrollEnabled(!inSearchMode);
        }
    }
}
