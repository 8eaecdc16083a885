package com.alderia.cn.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alderia.cn.utils.Constants;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 数据统计用户信息: the push service groups users by their companies, area and trades, and
 * addresses one user by the alias "android_" + id.
 */
public class UserPrefs {

    /** After registration: the new user's profile. */
    public static void saveProfile(Context context, int userId, int c_f_id, int c_s_id, String province,
                                   String city, String first_trade, String last_trade) {
        updateStatisticsUser(context, userId, c_f_id, c_s_id, province, city, first_trade, last_trade);
    }

    /** After each profile refresh: the tags replace the ones set before. */
    public static void updateStatisticsUser(Context context, int id, int c_f_id, int c_s_id, String province,
                                            String city, String first_trade, String last_trade) {
        Set<String> tags = new LinkedHashSet<>();
        tags.add(Constants.C_F_ID + c_f_id);
        tags.add(Constants.C_S_ID + c_s_id);
        for (String tag : new String[]{province, city, first_trade, last_trade}) {
            if (!TextUtils.isEmpty(tag)) {
                tags.add(tag);
            }
        }
        JPushInterface.setAliasAndTags(context, Constants.ANDROID + id, tags);
    }
}
