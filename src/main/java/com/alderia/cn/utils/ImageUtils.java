/*
 * Builds the image-loader display options and frees bitmaps. The options show the same placeholder
 * while loading, on failure and for an empty URI.
 */
package com.alderia.cn.utils;

import android.graphics.Bitmap;

import com.alderia.cn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 网络图片的显示设置和位图回收
 */
public class ImageUtils {

	/**
	 * 加载中和失败时显示占位图，内存和磁盘都缓存
	 */
	public static DisplayImageOptions imageLoaderOptions() {
		// A new options object is built on each call, so every caller gets its own.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_i)
				.showImageOnFail(R.mipmap.bg_i)
				.showImageForEmptyUri(R.mipmap.bg_i)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public static void recycleBitmap(Bitmap bitmap) {
		// A null or already recycled bitmap is left alone, so a second call on the same bitmap
		// does nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
