/*
 * Builds app folder paths on external storage in the form <storage root>/jwbc/<subfolder>/, one
 * method per subfolder; nothing here creates the folders. For a root of /storage/emulated/0,
 * compose2CodeDir() gives "/storage/emulated/0/jwbc/2code/".
 */
package com.alderia.cn.utils;

import android.os.Environment;

import java.io.File;

public class LocalStorageUtils {

	public static final String LOCAL_DIR = "jwbc";
	public static final String APK = "apk";
	public static final String CODE = "2code";
	public static final String IMAGE = "image";
	public static final String SHARE = "share";
	public static final String ICON = "icon";
	public static final String THEME = "theme";
	public static final String PNG = ".png";
	public static final String TEMP = "temp";

	public static String compose2CodeDir() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ LOCAL_DIR + File.separator + CODE + File.separator;
	}

	/**
	 * The directory the share image named imgUrl is kept in; callers append the name.
	 */
	public static String composeShareIconDir(String imgUrl) {
		return Environment.getExternalStorageDirectory() + File.separator
				+ LOCAL_DIR + File.separator + SHARE + File.separator;
	}

	/**
	 * Points at the theme folder, not the icon folder.
	 */
	public static String composeTaskIconDir() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ LOCAL_DIR + File.separator + THEME + File.separator;
	}

	/**
	 * Unlike the others, the result has no trailing separator, so callers add one before a file
	 * name.
	 */
	public static String composeApkDir() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ LOCAL_DIR + File.separator + APK;
	}

	/**
	 * Uses the absolute path, while the other methods use the File's string form, which is its
	 * path.
	 */
	public static String composeImageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + LOCAL_DIR + File.separator + IMAGE
				+ File.separator;
	}

	public static String composeTempDir() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ LOCAL_DIR + File.separator + TEMP + File.separator;
	}

	public static String composeIconDir() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ LOCAL_DIR + File.separator + ICON + File.separator;
	}
}
