package com.alderia.cn.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;

import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ToastUtil;
import com.jude.utils.JUtils;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the older screens. Where util/AppUtils has the same helper, this hands on to it.
 * Task times are "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd".
 */
public class JWBCMediaUtils {
	private static JWBCMediaUtils instance = null;

	private JWBCMediaUtils() {
	}

	public static synchronized JWBCMediaUtils getInstance() {
		if (instance == null) {
			instance = new JWBCMediaUtils();
		}
		return instance;
	}

	public void showToast(Context context, String msg) {
		ToastUtil.showToast(context, msg);
	}

	/**
	 * type 1 shows the success icon, 2 the error icon.
	 */
	public void toastShow(Context context, ViewGroup viewGroup, String msg, int type) {
		AppUtils.getInstance().showToast(context, viewGroup, msg, type);
	}

	public String filterName(String name) {
		return AppUtils.getInstance().removeSpecialChars(name);
	}

	public int getAge(String birth) {
		return AppUtils.getInstance().calculateAge(birth);
	}

	/**
	 * Returns null when birth is not yyyy-MM-dd.
	 */
	public Date getBirthTime(String birth) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birth);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	/**
	 * yyyy-MM-dd, or "" for no date.
	 */
	public String getHistoryTaskTime(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
	}

	public String getTimeNow(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
	}

	/**
	 * "N天", "N小时", "N分钟" or "0分钟" once the end has passed.
	 */
	public String getHoursToEnd(Date now, String end) {
		return AppUtils.getInstance().formatRemainingTime(now, end);
	}

	/**
	 * The time from now until start as {days, hours, minutes, seconds}, all 0 once start has passed.
	 */
	public long[] setCountDownTime(String now, String start) {
		long s = Math.max(0, (parseTime(start) - parseTime(now)) / 1000);
		return new long[]{s / 86400, s / 3600 % 24, s / 60 % 60, s % 60};
	}

	public boolean isTaskOnLine(String now, String end) {
		return parseTime(now) < parseTime(end);
	}

	private long parseTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/**
	 * The price of one task times the number of tasks, e.g. 3, "1.50" gives "4.50".
	 */
	public String getTotalMoney(int limit, String price) {
		return new BigDecimal(price).multiply(BigDecimal.valueOf(limit)).toPlainString();
	}

	/**
	 * "人民币" with two decimals, any other currency as a whole number.
	 */
	public String parsePrice(double price, String currency) {
		return AppUtils.getInstance().formatCurrency(String.valueOf(price), currency);
	}

	/**
	 * The cash left after a withdrawal of price.
	 */
	public String totalCash(String cash, String price) {
		return AppUtils.getInstance().subtractMoney(cash, price);
	}

	/**
	 * The gold left after goldCount was converted.
	 */
	public String totalCoin(String coin, String goldCount) {
		return String.valueOf(Integer.parseInt(coin.trim()) - Integer.parseInt(goldCount.trim()));
	}

	/**
	 * The cash after a conversion brought price.
	 */
	public String coinToCash(String price, String cash) {
		return new DecimalFormat("#0.00").format(Double.parseDouble(cash) + Double.parseDouble(price));
	}

	/**
	 * A link of the site (e.g. "/covers/1.png") as a full URL; a full URL stays as it is.
	 */
	public String combineDownLoadUrl(String link) {
		return link.startsWith("http") ? link : Constants.DOWN_LOAD_URL + link;
	}

	public String getContentMD5(String content) {
		return AppUtils.getInstance().md5(content);
	}

	/**
	 * The device's first IPv4 address that is not the loopback one, or "".
	 */
	public String getIPAdress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getMobileBrand() {
		return AppUtils.getInstance().getDeviceModel();
	}

	public String getMobileSystem() {
		return AppUtils.getInstance().getOsVersion();
	}

	public String getVersionName(Context context) {
		return JUtils.getAppVersionName();
	}

	public boolean isPhoneNumber(String phone) {
		return AppUtils.getInstance().isValidPhone(phone);
	}

	public boolean isEmail(String email) {
		return AppUtils.getInstance().isValidEmail(email);
	}

	public boolean isPassword(String password) {
		return AppUtils.getInstance().isValidPassword(password);
	}

	/**
	 * The Authorization value of the signed-in user: md5(mobile + lastLoginTime), the token the
	 * server issued at that sign-in.
	 */
	public String validateIdentity(Context context, String mobile, String lastLoginTime) {
		return getContentMD5(mobile + lastLoginTime);
	}

	/**
	 * False when a share failed because WeChat is not installed.
	 */
	public boolean isWeChatInstall(Throwable t) {
		return !"WechatClientNotExistException".equals(t.getClass().getSimpleName());
	}

	/**
	 * From Android 6 on, asks for the storage permission unless it is granted.
	 */
	public void isNewSdk(Activity activity, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
		}
	}

	public void onBackPressedFragment(Activity activity) {
		activity.onBackPressed();
	}
}
