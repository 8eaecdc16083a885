/*
 * Handles local images for the screens, leaving storage checks, QR rendering and PNG writing to
 * StorageUtils: images are read from paths or content URIs, cropped through a system intent,
 * scaled, framed and written back. The methods are static and keep no state.
 */
package com.alderia.cn.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alderia.cn.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地图片文件：读写、裁剪、加边框、二维码
 */
public class FileUtils {

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	public static boolean hasSdcard() {
		return StorageUtils.isSdCardAvailable();
	}

	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static void saveBitmapToLocal(String dir, String name, Bitmap bitmap) {
		// Always written as PNG, whatever extension name carries, since saveBitmap compresses to
		// PNG.
		StorageUtils.saveBitmap(bitmap, new File(dir, name).getPath());
	}

	/**
	 * 系统裁剪界面，裁剪结果以 "data" 返回
	 */
	public static Intent startPhotoZoom1(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 4);
		// The 3:4 aspect matches the 300x400 output, so the crop is not stretched.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 400);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * 照片铺满 width x height，再把模板边框画在上面
	 */
	public static Bitmap addFrameToImage(Bitmap image, Bitmap frame, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect dst = new Rect(0, 0, width, height);
		// Photo first, then frame, so transparent parts of the frame show the photo; both are
		// stretched to the full rectangle regardless of their own ratio.
		canvas.drawBitmap(image, null, dst, null);
		canvas.drawBitmap(frame, null, dst, null);
		return result;
	}

	/**
	 * 按给定高度等比缩放
	 */
	public static Bitmap updateImageRatio(Bitmap bitmap, int height) {
		if (height <= 0) {
			return bitmap;
		}
		// Integer math multiplies before dividing: 800x600 scaled to height 300 gives 800 * 300 /
		// 600 = 400.
		int width = bitmap.getWidth() * height / bitmap.getHeight();
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap create2DCoderBitmap(String content, int width, int height) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		return StorageUtils.encodeQrCode(content, width, height);
	}

	/**
	 * 把 assets 中的文件写到本地 path + assetName
	 */
	public static void writeAssetsToLocal(Context context, String path, String assetName) {
		// Plain concatenation, so path needs its own trailing separator: "/data/app/" + "a.png"
		// works, while "/data/app" gives "/data/appa.png".
		File file = new File(path + assetName);
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(assetName);
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// file URIs and scheme-less ones are already paths; other URIs are looked up in the media
		// store's DATA column, giving null when there is no cursor or no row.
		if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
