/*
 * Stateless helpers for the app's screens, reached through one lazily created instance: vendor
 * status-bar tinting by reflection, logout, money and date arithmetic, input checks with regular
 * expressions, MD5 hex digests, a custom toast and device info. logout works with UserPrefs2 by
 * clearing its stored user and social-account data before returning to the login screen. No method
 * keeps data between calls, so they can be called in any order.
 */
package com.alderia.cn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.jude.utils.JActivityManager;
import com.alderia.cn.R;
import com.alderia.cn.activity.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

  /**
   * volatile so that a thread which sees a non-null instance in getInstance also sees a fully
   * constructed object under the double-checked locking.
   */
  private static volatile AppUtils instance;

  private AppUtils() {
  }

  public static AppUtils getInstance() {

    if (instance == null) {
      synchronized (AppUtils.class) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        if (instance == null) {
          instance = new AppUtils();
        }
      }
    }

    return instance;
  }

  /**
   * Sets or clears the dark-icon bit in the window's vendor flags field, found by reflection.
   * Returns false for a null activity or when either field is absent, because the lookup throws
   * and the catch returns false.
   */
  public boolean setMeizuDarkStatusBar(Activity activity, boolean dark) {
    try {
      if (activity != null) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);

        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(params);

        if (dark) {
          // Example: if the bit were 0x200 and the flags 0x1, setting gives 0x201 and clearing
          // gives 0x1 again, with the other bits untouched.
          value |= bit;
        } else {
          value &= ~bit;
        }
        meizuFlags.setInt(params, value);
        // The changed params only take effect once they are written back to the window.
        activity.getWindow().setAttributes(params);

      } else {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Calls the window's setExtraFlags by reflection. The dark-mode flag is always the second
   * argument, and the first is either that flag or 0. Any reflection failure is printed and gives
   * false.
   */
  public boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
    Class<? extends Window> clazz = activity.getWindow().getClass();
    try {
      int darkModeFlag;
      Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      darkModeFlag = field.getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
      extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Order matters here. Third-party authorizations and both stored preference sets are wiped
   * first. Only then is the activity stack closed and the login screen started from cont.
   */
  public void logout(Context cont) {
    ShareSDK.initSDK(cont);
    Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
    // Only platforms with a currently valid authorization have removeAccount(true) called on them.
    if (sinaWeibo != null && sinaWeibo.isAuthValid()) {
      sinaWeibo.removeAccount(true);
    }

    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
    if (wechat != null && wechat.isAuthValid()) {
      wechat.removeAccount(true);
    }

    UserPrefs2.clearMediaInfo();
    UserPrefs2.clearUserInfo();

    closeAllActivities();
    cont.startActivity(new Intent(cont, LoginActivity.class));
  }

  private void closeAllActivities() {
    // Loops until JActivityManager reports no current activity, closing the current one on each
    // pass.
    while (true) {
      Activity act = JActivityManager.currentActivity();
      if (act == null) return;
      JActivityManager.closeActivity(act);
    }
  }

  /**
   * Subtracts used from all as doubles and formats a positive result with two decimals. For
   * example, "100" minus "30.5" gives "69.50". An empty argument, or a result of zero or less,
   * gives "0". Non-numeric text throws NumberFormatException from Double.valueOf.
   */
  public String subtractMoney(String all, String used) {
    if (TextUtils.isEmpty(all) || TextUtils.isEmpty(used)) return "0";

    Double allMoney = Double.valueOf(all);
    Double usedMoney = Double.valueOf(used);
    Double remainingMoney = allMoney - usedMoney;

    String remaining = "0";
    if (remainingMoney > 0) {
      DecimalFormat decimalFormat = new DecimalFormat("#0.00");
      remaining = decimalFormat.format(remainingMoney);
    }

    return remaining;
  }

  /**
   * Parses yyyy-MM-dd in the default locale. Any failure, including null input, is printed and
   * returns null.
   */
  private Date parseDate(String date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    try {
      return format.parse(date);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 根据生日计算年龄
   *
   * @param birthStr 2015-03-12
   */
  public int calculateAge(String birthStr) {
    int age = 0;
    Date birth = parseDate(birthStr);

    // A birthday that cannot be parsed gives age 0.
    if (birth == null) return age;

    Date now = new Date();
    SimpleDateFormat format_y = new SimpleDateFormat("yyyy", Locale.getDefault());
    SimpleDateFormat format_m = new SimpleDateFormat("MMdd", Locale.getDefault());

    String birth_year = format_y.format(birth);
    String now_year = format_y.format(now);
    String birth_month = format_m.format(birth);
    String now_month = format_m.format(now);
    // Example: born 2000-05-10, now 2024-05-03. 2024 - 2000 = 24, and "0503" < "0510", so the age
    // is 23. Two-digit months and days keep the string compare in numeric order.
    int yearMinus = Integer.parseInt(now_year) - Integer.parseInt(birth_year);
    int monthMinus = now_month.compareTo(birth_month);
    age = yearMinus; // 先大致赋值
    if (monthMinus < 0) {
      age = age - 1; // 没到生日前month要减1
    }
    // A birthday in the future gives a negative difference, which is clamped to 0.
    if (age < 0) {
      age = 0;
    }

    return age;
  }

  /**
   * 检查权限
   *
   * @param permission Manifest.permission
   */
  public boolean hasPermission(Context cont, String permission) {
    // Below API 23, permissions are granted at install time, so the runtime check is skipped and
    // true is returned.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            cont.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;

  }

  public boolean isWifiConnected(Context cont) {
    ConnectivityManager cm = (ConnectivityManager) cont.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean wifiConnected = false;
    if (cm != null) {
      NetworkInfo workNetInfo = cm.getActiveNetworkInfo();
      // Counts as Wi-Fi only if an active network exists, its type name is exactly WIFI and it
      // reports connected. A missing ConnectivityManager gives false.
      if (workNetInfo != null && workNetInfo.getTypeName().equals("WIFI") && workNetInfo.isConnected()) {
        wifiConnected = true;
      }
    }

    return wifiConnected;
  }

  /**
   * Inflates the toast layout into viewGroup and picks the icon by type: 1 is success, 2 is error,
   * anything else is the launcher icon. Shows the message vertically centred for the long
   * duration.
   */
  public void showToast(Context cont, ViewGroup viewGroup, String msg, int type) {
    View layout = LayoutInflater.from(cont).inflate(R.layout.view_toast, viewGroup);

    TextView textView = (TextView) layout.findViewById(R.id.toastText);
    ImageView imageView = (ImageView) layout.findViewById(R.id.toastImg);
    if (type == 1) {
      imageView.setBackgroundResource(R.mipmap.toast_success);
    } else if (type == 2) {
      imageView.setBackgroundResource(R.mipmap.toast_error);
    } else {
      imageView.setBackgroundResource(R.mipmap.ic_launcher);
    }

    textView.setText(msg);
    Toast toast = new Toast(cont);
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(layout);
    toast.show();
  }

  public String getOsVersion() {
    return "Android " + Build.VERSION.RELEASE;
  }

  public boolean isValidIdCard(String value) {
    // Accepts exactly 18 characters: a leading digit from 1 to 9, then sixteen digits, then one
    // letter or digit. For example, seventeen digits not starting with 0 followed by X matches.
    return value.matches("[1-9]\\d{16}[a-zA-Z0-9]{1}");
  }

  public String getDeviceModel() {
    return Build.MODEL;
  }

  /**
   * Hex-encodes the MD5 of the UTF-8 bytes into a 32-character lowercase string. If the algorithm
   * or charset is unavailable, the empty string is returned.
   */
  public String md5(String s) {
    MessageDigest digest;
    String str = "";
    try {
      digest = MessageDigest.getInstance("MD5");
      digest.update(s.getBytes("UTF-8"));
      byte[] messageDigest = digest.digest();
      StringBuilder hexString = new StringBuilder();
      for (byte aMessageDigest : messageDigest) {
        // 字节零扩展
        if (Integer.toHexString(0xFF & aMessageDigest).length() == 1) {
          // A byte such as 0x0a gives just "a" from toHexString, so a 0 is prefixed to keep two
          // characters per byte.
          hexString.append("0").append(Integer.toHexString(0xFF & aMessageDigest));
        } else {
          hexString.append(Integer.toHexString(0xFF & aMessageDigest));
        }
      }
      str = hexString.toString();
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
    }
    return str;
  }

  public boolean isValidPhone(String phone) {
    if (TextUtils.isEmpty(phone)) return false;

    // Eleven digits starting with 1. For example, 13800000000 matches, but the ten-digit
    // 1380000000 does not.
    String strPattern = "^[1][0-9]{10}$";
    Pattern p = Pattern.compile(strPattern);
    Matcher m = p.matcher(phone);

    return m.matches();
  }

  public String removeSpecialChars(String str) {
    // Removes each listed ASCII or full-width punctuation mark, then trims surrounding whitespace.
    // Letters, digits and unlisted characters remain.
    String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？丶《》]";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(str);
    return m.replaceAll("").trim();
  }

  String normalizeText(String text) {
    String textFormat = text.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]+", " ");
    // A non-empty input always leaves at least one character, so only an empty input reaches the
    // null return.
    if (!TextUtils.isEmpty(textFormat) && textFormat.length() > 0) {
      return textFormat;
    }

    return null;
  }

  public boolean isValidEmail(String txt) {
    // The local part is letters, digits, _, - or dots. The domain is either dotted labels or a
    // bracketed dotted numeric prefix. The final part is 2 to 4 letters or 1 to 3 digits.
    String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    Pattern p = Pattern.compile(strPattern);
    Matcher m = p.matcher(txt);
    return m.matches();
  }

  public boolean isValidPassword(String pwd) {
    // The lookaheads require at least one letter and one digit, and the body allows only 6 to 20
    // ASCII letters and digits. So "abc123" passes, while "abcdef" and "abc_123" fail.
    String strPattern = "^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,20}$";
    Pattern p = Pattern.compile(strPattern);
    Matcher m = p.matcher(pwd);
    return m.matches();
  }

  public String formatCurrency(String money, String unit) {
    DecimalFormat decimalFormat;
    String m;
    // Amounts in 人民币 keep two decimals. Any other unit is rounded to a whole number, so "12.6"
    // gives "13".
    if ("人民币".equals(unit)) {
      decimalFormat = new DecimalFormat("#0.00");
      m = decimalFormat.format(Double.parseDouble(money));
    } else {
      decimalFormat = new DecimalFormat("#0");
      m = decimalFormat.format(Double.parseDouble(money));
    }
    return m;
  }

  /**
   * 格式化到期时间
   *
   * @param current system_time
   */
  public String formatRemainingTime(Date current, String time_out) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    long l = 0;
    try {
      // Formatting and then reparsing current drops its seconds and milliseconds, so both dates
      // are compared at minute precision.
      Date now = simpleDateFormat.parse(simpleDateFormat.format(current));
      Date timeOut = simpleDateFormat.parse(time_out);
      l = timeOut.getTime() - now.getTime();

    } catch (Exception e) {
      // On a parse failure, l stays 0 and the result is "0分钟".
      e.printStackTrace();
    }


    // Example: 1 day 3 hours 20 minutes left gives day 1, hour 3, min 20, and the result is "1天".
    // 90 minutes gives "1小时". An expired time such as -90 minutes gives hour -1 and min -30, and
    // the result is "0分钟".
    long day = l / (24 * 60 * 60 * 1000);
    long hour = (l / (60 * 60 * 1000) - day * 24);
    long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);

    String remain = null;
    if (day > 0) {
      remain = day + "天";
    } else if (hour > 0 && hour < 24) {
      remain = hour + "小时";
    } else if (hour < 1) {
      remain = min > 0 ? min + "分钟" : "0分钟";
    }
    return remain;
  }
}
