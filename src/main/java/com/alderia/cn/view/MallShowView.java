/*
 * Looping pager for the mall images, built like the hall banner but with Fresco views. Each page
 * is a SimpleDraweeView given the item's "mallImage" value as a URI string.
 */
package com.alderia.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城轮播图: 循环显示每项的 "mallImage" 图片。
 */
public class MallShowView extends RollPagerView {
    private final ArrayList<HashMap<String, Object>> imageUrls = new ArrayList<>();

    public MallShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrls(ArrayList<HashMap<String, Object>> urls) {
        imageUrls.clear();
        // The maps are copied into this view's own list, so clearing the caller's list leaves the
        // pages intact.
        imageUrls.addAll(urls);
        setAdapter(new LoopPagerAdapter(this) {
            @Override
            public View getView(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                // String.valueOf turns a missing key into the text "null" rather than a null URI.
                image.setImageURI(String.valueOf(imageUrls.get(position).get("mallImage")));
                return image;
            }

            @Override
            public int getRealCount() {
                return imageUrls.size();
            }
        });
    }

    public void start() {
        // Three seconds between pages, the same interval as the hall banner.
        setPlayDelay(3000);
        resume();
    }

    /** 停止轮播 (图片由Fresco管理, 无需手动回收) */
    public void destoryBitmaps() {
        pause();
    }
}
