/*
 * Decides whether a mall item matches the stored user's province or city and category ids. Returns
 * the item to show it, or null to hide it.
 */
package com.alderia.cn.util;

import android.text.TextUtils;

import com.alderia.cn.model.Malls;

public class MallFilter {

  /**
   * 过滤媒体
   * 城市和媒体类型为0表示全国
   */
  public static Malls.MallsBean filterMall(Malls.MallsBean mall) {
    String province = UserPrefs2.getProvince();
    String city = UserPrefs2.getCity();
    String area = mall.getArea();
    boolean areaFlag = true;
    // An empty area matches everywhere. Otherwise the item matches if any comma-separated entry
    // equals the province or the city.
    if (!TextUtils.isEmpty(area)) {
      String[] areas = area.split(",");
      for (String a : areas) {
        if (a.equals(province) || a.equals(city)) {
          areaFlag = true;
          break;
        } else {
          areaFlag = false;
        }
      }
    }

    int c_f_id = UserPrefs2.getCFId();
    int c_f = mall.getC_f_id();
    // An item id of 0 matches any user id.
    boolean typeFlag = !(c_f != 0)||c_f==c_f_id;

    int c_s_id = UserPrefs2.getCSId();
    int c_s = mall.getC_s_id();
    boolean secondFlag = !(c_s != 0)||c_s==c_s_id;

    //如果媒体所属城市不包含本地或媒体类型不符合或媒体二级类型不符合不显示
    if(!areaFlag || !secondFlag || !typeFlag) return null;
    else return mall;
  }
}
