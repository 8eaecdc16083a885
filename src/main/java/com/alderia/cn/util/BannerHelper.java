package com.alderia.cn.util;

import android.text.TextUtils;

import com.alderia.cn.model.BannerInfo;

/**
 * 过滤首页banner, as MallFilter does for goods: a banner with an area list shows only to users of
 * one of those provinces or cities, one with a company id other than 0 only to that company's
 * members.
 */
public class BannerHelper {

  /**
   * The banner itself when it is meant for the signed-in user, else null.
   */
  public static BannerInfo.BannersBean validate(BannerInfo.BannersBean banner) {
    String area = banner.getArea();
    if (!TextUtils.isEmpty(area)) {
      boolean areaFlag = false;
      for (String a : area.split(",")) {
        if (a.equals(UserPrefs2.getProvince()) || a.equals(UserPrefs2.getCity())) {
          areaFlag = true;
        }
      }
      if (!areaFlag) return null;
    }
    if (banner.getC_f_id() != 0 && banner.getC_f_id() != UserPrefs2.getCFId()) return null;
    if (banner.getC_s_id() != 0 && banner.getC_s_id() != UserPrefs2.getCSId()) return null;
    return banner;
  }
}
