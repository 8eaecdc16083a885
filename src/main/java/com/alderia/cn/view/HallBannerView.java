/*
 * Looping banner pager for the task hall. setImageUrls copies the list and installs an adapter
 * that builds a centre-cropped image per page, loaded with the shared image options. start plays
 * at a three-second interval. destoryBitmaps pauses and empties the loader's memory cache.
 */
package com.alderia.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alderia.cn.model.BannerInfo;
import com.alderia.cn.utils.ImageUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 任务大厅轮播图：循环显示每条 banner 的图片
 */
public class HallBannerView extends RollPagerView {
    private final ArrayList<BannerInfo> mBanners = new ArrayList<>();

    public HallBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrls(ArrayList<BannerInfo> banners) {
        // The list is copied, so later changes to the caller's list do not reach the pages.
        mBanners.clear();
        mBanners.addAll(banners);
        setAdapter(new LoopPagerAdapter(this) {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every page view is created fresh, so each display call starts its own image
                // load.
                ImageLoader.getInstance().displayImage(mBanners.get(position).getIconLink(), image,
                        ImageUtils.imageLoaderOptions());
                return image;
            }

            @Override
            public int getRealCount() {
                return mBanners.size();
            }
        });
    }

    public void start() {
        setPlayDelay(3000);
        resume();
    }

    /** 停止轮播并释放图片 */
    public void destoryBitmaps() {
        pause();
        // This clears every image the loader holds in memory, not only the banners'.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
