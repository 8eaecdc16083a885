package com.alderia.cn.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 极光推送: the device is addressed by the user (alias "android_" + id) and by tags for the
 * companies, area, sex and birthday, so a push can go to one user or to a group.
 */
public class JPushUtils {

	public static void setJpushTags(Context context, String id, String sex, String smallCompany,
			String bigCompany, String province, String city, String birthday) {
		Set<String> tags = new LinkedHashSet<String>();
		addTag(tags, Constants.C_S_ID, smallCompany);
		addTag(tags, Constants.C_F_ID, bigCompany);
		addTag(tags, "", province);
		addTag(tags, "", city);
		addTag(tags, "sex_", sex);
		addTag(tags, "", birthday);
		JPushInterface.setAliasAndTags(context, Constants.ANDROID + id, tags);
	}

	/** 空值和 "null" 不作标签 */
	private static void addTag(Set<String> tags, String prefix, String value) {
		if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
			tags.add(prefix + value);
		}
	}
}
