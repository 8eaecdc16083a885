/*
 * Static accessors over four SharedPreferences files. user_info holds the logged-in user's
 * profile, token and login flag. start_app holds data that survives logout. One file each holds
 * the bound WeChat and Weibo accounts. saveUser copies a UserBean into user_info and mirrors its
 * avatar and mobile into start_app. clearUserInfo and clearMediaInfo wipe only their own files.
 * Missing keys read back as 0, false or the empty string, so an unset value looks the same as a
 * stored default.
 */
package com.alderia.cn.util;

import android.content.SharedPreferences;

import com.jude.utils.JTimeTransform;
import com.jude.utils.JUtils;
import com.alderia.cn.model.UserInfo;

public class UserPrefs2 {

  /**
   * All four files are obtained once, when the class loads, through JUtils.getSharedPreference.
   */
  private static SharedPreferences userPrefs = JUtils.getSharedPreference("user_info");
  private static SharedPreferences appPrefs = JUtils.getSharedPreference("start_app");
  private static SharedPreferences wechatPrefs = JUtils.getSharedPreference("wechat");
  private static SharedPreferences weiboPrefs = JUtils.getSharedPreference("weibo");

  /**
   * A null bean is ignored, leaving the stored user as it was.
   */
  public static void saveUser(UserInfo.UserBean userBean) {
    if (userBean == null) return;

    String birthday = userBean.getBirthday();
    // The birthday is normalized to yyyy-MM-dd and written only when JTimeTransform parses it.
    // Otherwise any earlier stored birthday is kept.
    if (birthday != null) {
      JTimeTransform timeTransform = new JTimeTransform().parse("yyyy-MM-dd", birthday);
      if (timeTransform != null) {
        birthday = timeTransform.toString("yyyy-MM-dd");
        userPrefs.edit().putString("birthday", birthday).apply();
      }
    }

    // All other fields go into one editor and are committed together by apply, which returns at
    // once and writes to disk in the background.
    userPrefs.edit()
            .putInt("id", userBean.getId())
            .putInt("role", userBean.getRole())
            .putString("name", userBean.getName())
            .putString("mobile", userBean.getMobile())
            .putInt("sex", userBean.getSex())
            .putString("balance", userBean.getBalance())
            .putInt("score", userBean.getScore())
            .putInt("gold", userBean.getGold())
            .putInt("honor", userBean.getHonor())
            .putString("avatar", userBean.getAvatar())
            .putString("first_trade", userBean.getFirst_trade())
            .putString("last_trade", userBean.getLast_trade())
            .putString("status", userBean.getStatus())
            .putString("province", userBean.getProvince())
            .putString("city", userBean.getCity())
            .putString("invite", userBean.getInvite())
            .putInt("actives", userBean.getActives())
            .putInt("charm", userBean.getCharm())
            .putInt("earn", userBean.getEarn())
            .putInt("level", userBean.getLevel())
            .putString("c_f_name", userBean.getC_f_name())
            .putString("c_s_name", userBean.getC_s_name())
            .putString("company_name", userBean.getCompany_name())
            .putInt("c_f_id", userBean.getC_f_id())
            .putInt("c_s_id", userBean.getC_s_id())
            .putInt("c_t_id", userBean.getC_t_id())
            .putString("last_login_ip", userBean.getLast_login_ip())
            .putString("last_login_time", userBean.getLast_login_time())
            .putInt("tasks_count", userBean.getTasks_count())
            .putString("latest_version", userBean.getLatest_version())
            .apply();

    // Avatar and mobile are also copied into start_app, where clearUserInfo does not reach them.
    saveStartAvatar(userBean.getAvatar());
    saveStartMobile(userBean.getMobile());
  }

  /**
   * Reads any int field by key, with 0 for a missing key.
   */
  public static int getUserInt(String key) {
    return userPrefs.getInt(key, 0);
  }

  /**
   * The token is kept in user_info, so clearUserInfo removes it.
   */
  public static void saveToken(String token) {
    userPrefs.edit().putString("token", token).apply();
  }

  public static String getToken() {
    return userPrefs.getString("token", "");
  }

  public static String getCompanyName() {
    return userPrefs.getString("company_name", "");
  }

  public static String getName() {
    return userPrefs.getString("name", "");
  }

  public static String getProvince() {
    return userPrefs.getString("province", "");
  }

  public static String getCity() {
    return userPrefs.getString("city", "");
  }

  public static String getBirthday() {
    return userPrefs.getString("birthday", "");
  }

  public static String getFirstTrade() {
    return userPrefs.getString("first_trade", "");
  }

  public static String getLastTrade() {
    return userPrefs.getString("last_trade", "");
  }

  public static String getAvatar() {
    return userPrefs.getString("avatar", "");
  }

  public static int getRole() {
    return userPrefs.getInt("role", 0);
  }

  public static int getSex() {
    return userPrefs.getInt("sex", 0);
  }

  public static int getLevel() {
    return userPrefs.getInt("level", 0);
  }

  public static int getActives() {
    return userPrefs.getInt("actives", 0);
  }

  public static void saveSignTime(String time) {
    userPrefs.edit().putString("sign_time", time).apply();
  }

  public static String getSignTime() {
    return userPrefs.getString("sign_time", "");
  }

  public static String getCFName() {
    return userPrefs.getString("c_f_name", "");
  }

  public static String getCSName() {
    return userPrefs.getString("c_s_name", "");
  }

  public static int getCFId() {
    return userPrefs.getInt("c_f_id", 0);
  }

  public static int getCSId() {
    return userPrefs.getInt("c_s_id", 0);
  }

  public static int getCTId() {
    return userPrefs.getInt("c_t_id", 0);
  }

  /**
   * Updates the avatar in both user_info and start_app so the two copies stay the same.
   */
  public static void saveAvatar(String avatar) {
    userPrefs.edit().putString("avatar", avatar).apply();
    saveStartAvatar(avatar);
  }

  public static void saveGold(int gold) {
    userPrefs.edit().putInt("gold", gold).apply();
  }

  public static int getGold() {
    return userPrefs.getInt("gold", 0);
  }

  public static int getHonor() {
    return userPrefs.getInt("honor", 0);
  }

  public static String getBalance() {
    return userPrefs.getString("balance", "");
  }

  public static void saveBalance(String balance) {
    userPrefs.edit().putString("balance", balance).apply();
  }

  public static int getId() {
    return userPrefs.getInt("id", 0);
  }

  public static String getMobile() {
    return userPrefs.getString("mobile", "");
  }

  /**
   * The flag is kept in user_info, so isLoggedIn returns false after clearUserInfo.
   */
  public static void setLoggedIn() {
    userPrefs.edit().putBoolean("is_login", true).apply();
  }

  public static boolean isLoggedIn() {
    return userPrefs.getBoolean("is_login", false);
  }

  /**
   * Clears every user_info key, including the token, sign time and login flag. The start_app and
   * media files are left alone.
   */
  public static void clearUserInfo() {
    userPrefs.edit().clear().apply();
  }

  /*绑定微信和微博帐号*/
  public static void saveWechatInfo(UserInfo.UserBean.MediumBean medium) {
    wechatPrefs.edit()
            .putString("nickname", medium.getNickname())
            .putString("media_type", medium.getMedia_type())
            .putString("openid", medium.getOpenid())
            .putString("access_token", medium.getAccess_token())
            .putInt("fans", medium.getFans())
            .apply();
  }

  public static void saveWeiboInfo(UserInfo.UserBean.MediumBean medium) {
    weiboPrefs.edit()
            .putString("nickname", medium.getNickname())
            .putString("media_type", medium.getMedia_type())
            .putString("openid", medium.getOpenid())
            .putString("access_token", medium.getAccess_token())
            .putInt("fans", medium.getFans())
            .apply();
  }

  /**
   * Returns null unless a non-empty media_type was stored, since that key is the presence test.
   * The other fields fall back to the empty string or 0.
   */
  public static UserInfo.UserBean.MediumBean getWechatInfo() {
    UserInfo.UserBean.MediumBean mediumBean = null;
    String mType = wechatPrefs.getString("media_type", "");
    if (!"".equals(mType)) {
      mediumBean = new UserInfo.UserBean.MediumBean();
      mediumBean.setNickname(wechatPrefs.getString("nickname", ""));
      mediumBean.setMedia_type(mType);
      mediumBean.setOpenid(wechatPrefs.getString("openid", ""));
      mediumBean.setAccess_token(wechatPrefs.getString("access_token", ""));
      mediumBean.setFans(wechatPrefs.getInt("fans", 0));
    }

    return mediumBean;
  }

  /**
   * Same presence test on media_type as getWechatInfo, but reading the Weibo file.
   */
  public static UserInfo.UserBean.MediumBean getWeiboInfo() {
    UserInfo.UserBean.MediumBean mediumBean = null;
    String mType = weiboPrefs.getString("media_type", "");
    if (!"".equals(mType)) {
      mediumBean = new UserInfo.UserBean.MediumBean();
      mediumBean.setNickname(weiboPrefs.getString("nickname", ""));
      mediumBean.setMedia_type(mType);
      mediumBean.setOpenid(weiboPrefs.getString("openid", ""));
      mediumBean.setAccess_token(weiboPrefs.getString("access_token", ""));
      mediumBean.setFans(weiboPrefs.getInt("fans", 0));
    }

    return mediumBean;
  }

  public static void clearMediaInfo() {
    wechatPrefs.edit().clear().apply();
    weiboPrefs.edit().clear().apply();
  }

  /**
   * Kept in start_app, so it survives clearUserInfo.
   */
  public static void saveInterfaces(String interfaces) {
    appPrefs.edit().putString("interfaces", interfaces).apply();
  }

  public static String getInterfaces() {
    return appPrefs.getString("interfaces", "");
  }

  /**
   * Only saveUser writes this value, so it keeps the mobile of the last saved user even after
   * logout.
   */
  private static void saveStartMobile(String mobile) {
    appPrefs.edit().putString("mobile", mobile).apply();
  }

  public static String getStartMobile() {
    return appPrefs.getString("mobile", "");
  }

  /**
   * The identified name and id are kept in start_app and so are not cleared by logout.
   */
  public static void saveIdentifiedName(String name) {
    appPrefs.edit().putString("identified_name", name).apply();
  }

  public static String getIdentifiedName() {
    return appPrefs.getString("identified_name", "");
  }

  public static void saveIdentifiedId(String id) {
    appPrefs.edit().putString("identified_id", id).apply();
  }

  public static String getIdentifiedId() {
    return appPrefs.getString("identified_id", "");
  }

  /**
   * Called from saveUser and saveAvatar.
   */
  private static void saveStartAvatar(String avatar) {
    appPrefs.edit().putString("avatar", avatar).apply();
  }

  public static String getStartAvatar() {
    return appPrefs.getString("avatar", "");
  }

  public static void setFirstStart(boolean isFirst) {
    appPrefs.edit().putBoolean("first_start_app", isFirst).apply();
  }

  /**
   * The key is the current app version name, so each version has its own flag. A new version reads
   * false until the flag is set.
   */
  public static void setStartedForVersion(boolean value) {
    appPrefs.edit().putBoolean(JUtils.getAppVersionName(), value).apply();
  }

  public static boolean isStartedForVersion() {
    return appPrefs.getBoolean(JUtils.getAppVersionName(), false);
  }

}
