/*
 * Persists the current user's profile, third-party sign-in data and app start-up state in Android
 * SharedPreferences. Each static method opens a named private preferences file, then either reads
 * one key or writes keys and commits them synchronously. "user_info" holds the profile, sign,
 * version and balances. "thrid_login" holds the WX and WB entries, kept apart by key prefix, and
 * "start_app" holds the first-start flag and the image paths. Writers and readers share state only
 * through these keys, so a getter returns what the last matching save committed, or its default
 * when nothing was saved or after a clear.
 */
package com.alderia.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;

/**
 * Holds no fields; every call fetches the preferences again from the given Context, so the methods
 * can be called in any order.
 */
public class SharedUtils {

	/**
	 * Writes every profile field of userInfo into "user_info" through one editor and a single
	 * commit, whose boolean result is ignored. A null userInfo writes nothing and leaves earlier
	 * values in place. Keys this method does not touch, such as "company", "sign", "coinNum" and
	 * "cashNum", also keep their previous values.
	 */
	public static void saveUserInfo(Context context, UserInfo userInfo) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (userInfo != null) {
			sp.edit().putInt("id", userInfo.getId())
				.putInt("sex", userInfo.getSex())
				.putString("nickName", userInfo.getNickName())
				.putString("mobile", userInfo.getTelphone())
				.putString("last_login_time", userInfo.getLoginTime())
				.putString("validate", userInfo.getValidate())
				.putString("birth", userInfo.getBirth())
				.putString("status", userInfo.getStatus())
				.putString("bigCompany", userInfo.getBigCompany())
				.putString("smallCompany", userInfo.getSmallCompany())
				.putString("depart", userInfo.getDepart())
				.putString("bigTrade", userInfo.getBigTrand())
				.putString("smallTrade", userInfo.getSmallTrand())
				.putString("province", userInfo.getProvince())
				.putString("city", userInfo.getCity())
				.putString("invite", userInfo.getInviteCode())
				.putBoolean("loginStatus", userInfo.isIsLogin())
				.putInt("active", userInfo.getActive())
				.putInt("earn", userInfo.getEarn())
				.putInt("charm", userInfo.getCharm())
				.putInt("level", userInfo.getLevel())
				.putInt("score", userInfo.getScore())
				.putString("inviteFirst", userInfo.getUserInvite())
				.putString("versionCode",userInfo.getVersionCode())
				.commit();
		}
	}

	/**
	 * Builds a fresh UserInfo from "user_info", using 0, an empty string or false for any key
	 * never written, so after a clear it returns a blank object rather than null. It also reads
	 * "company", which saveUserInfo does not write; only saveUserCompany sets that key.
	 */
	public static UserInfo getUserInfo(Context context) {
		UserInfo userInfo = new UserInfo();
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userInfo.setId(sp.getInt("id", 0));
		userInfo.setSex(sp.getInt("sex", 0));
		userInfo.setBirth(sp.getString("birth", ""));
		userInfo.setNickName(sp.getString("nickName", ""));
		userInfo.setTelphone(sp.getString("mobile", ""));
		userInfo.setLoginTime(sp.getString("last_login_time", ""));
		userInfo.setValidate(sp.getString("validate", ""));
		userInfo.setBigTrand(sp.getString("bigTrade", ""));
		userInfo.setSmallTrand(sp.getString("smallTrade", ""));
		userInfo.setProvince(sp.getString("province", ""));
		userInfo.setCity(sp.getString("city", ""));
		userInfo.setCompany(sp.getString("company", ""));
		userInfo.setBigCompany(sp.getString("bigCompany", ""));
		userInfo.setSmallCompany(sp.getString("smallCompany", ""));
		userInfo.setInviteCode(sp.getString("invite", ""));
		userInfo.setDepart(sp.getString("depart", ""));
		userInfo.setStatus(sp.getString("status", ""));
		userInfo.setIsLogin(sp.getBoolean("loginStatus", false));
		userInfo.setActive(sp.getInt("active", 0));
		userInfo.setEarn(sp.getInt("earn", 0));
		userInfo.setLevel(sp.getInt("level", 0));
		userInfo.setCharm(sp.getInt("charm", 0));
		userInfo.setScore(sp.getInt("score", 0));
		userInfo.setUserInvite(sp.getString("inviteFirst", ""));
		userInfo.setVersionCode(sp.getString("versionCode", ""));
		return userInfo;
	}

	/**
	 * 保存当前用户的验证信息
	 */
	public static void saveUserValidate(Context context, String validate) {
		// Overwrites only "validate", the same key saveUserInfo writes, so the next getUserInfo
		// call sees this value.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("validate", validate).commit();
	}

	/**
	 * 保存当前用户的最后一次登陆时间
	 */
	public static void saveUserLoginTime(Context context, String loginTime) {
		// Overwrites only "last_login_time", which getUserInfo maps back into the login time.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("last_login_time", loginTime).commit();
	}
	
	/**
	 * Stores a file path under "icon" in "start_app"; getUserImage later opens that path and
	 * decodes it. This file is not emptied by clearUserInfo, so the path survives a user-info
	 * clear.
	 */
	public static void saveUserImage(Context context, String flag) {
		SharedPreferences sp = context.getSharedPreferences("start_app", Context.MODE_PRIVATE);
		sp.edit().putString("icon", flag).commit();
	}
	
	/**
	 * 图片地址
	 */
	public static void saveUserImagePath(Context context, String flag) {
		// Kept under a separate "iconPath" key and read back only by getUserImagePath, independent
		// of the "icon" path used for decoding.
		SharedPreferences sp = context.getSharedPreferences("start_app", Context.MODE_PRIVATE);
		sp.edit().putString("iconPath", flag).commit();
	}
	
	
	/**
	 * The "sign" key is in "user_info" but is neither written by saveUserInfo nor read by
	 * getUserInfo, so it is reachable only through this pair.
	 */
	public static void saveUserSign(Context context, String flag) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("sign", flag).commit();
	}
	
	/**
	 * Returns an empty string when nothing was saved or after the file was cleared.
	 */
	public static String getUserSign(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getString("sign", "");
	}
	
	/**
	 * The "version" key is distinct from "versionCode", which saveUserInfo writes; this pair reads
	 * and writes only "version".
	 */
	public static void saveUpdateVersion(Context context, String flag) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("version", flag).commit();
	}
	
	public static String getUpdateVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getString("version", "");
	}

	/**
	 * Decodes the file named by the "icon" path at full size, since an inSampleSize of 1 keeps
	 * every pixel. It returns null when the file does not exist, when decoding fails, or when no
	 * path was saved. In the last case the missing key yields null, the File constructor throws
	 * NullPointerException, and the catch block prints and swallows it.
	 */
	public static Bitmap getUserImage(Context mContext){
		Bitmap bitmap = null;
		try {
			SharedPreferences sp =mContext.getSharedPreferences("start_app",Context.MODE_PRIVATE);
			Options opts = new Options();
			opts.inSampleSize = 1; 
			String path = sp.getString("icon", null);
			File file = new File(path);
			if (file.exists()) {
			    FileInputStream in = new FileInputStream(file);
			    try {
			        bitmap = BitmapFactory.decodeStream(in, null, opts);
			    } finally {
			        // Closes the stream even when decoding throws, before the outer catch handles
			        // the exception.
			        in.close();
			    }
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Decodes the file at the given path with inSampleSize 2, keeping every second pixel in each
	 * direction. An 800 by 600 image therefore comes back as 400 by 300, using a quarter of the
	 * memory. A missing file gives null, as does any exception, which is printed and swallowed.
	 */
	public static Bitmap getDownLoadImage(Context mContext, String path){
		Bitmap bitmap = null;
		try {
			SharedPreferences sp =mContext.getSharedPreferences("start_app",Context.MODE_PRIVATE);
			Options opts = new Options();
			opts.inSampleSize = 2; 
			File file = new File(path);
			if (file.exists()) {
			    FileInputStream in = new FileInputStream(file);
			    try {
			        bitmap = BitmapFactory.decodeStream(in, null, opts);
			    } finally {
			        in.close();
			    }
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Returns null, not an empty string, when "iconPath" was never saved, so callers must check
	 * the result before using it as a path.
	 */
	public static String getUserImagePath(Context mContext){
		SharedPreferences sp =mContext.getSharedPreferences("start_app",Context.MODE_PRIVATE);
		return sp.getString("iconPath", null);
	}

	/**
	 * Updates the same "sex" key that saveUserInfo writes and getUserSex reads.
	 */
	public static void saveUserSex(Context context, int sex) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putInt("sex", sex).commit();
	}
	
	public static void saveUserNick(Context context, String nickname) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("nickName", nickname).commit();
	}
	
	public static int getUserSex(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Returns 0 when the key is unset, which cannot be told apart from a saved 0.
		return sp.getInt("sex", 0);
	}

	/**
	 * @category 保存当前用户的生日
	 */
	public static void saveUserBirth(Context context, String birth) {
		// Writes "birth", read back both here and by getUserInfo.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("birth", birth).commit();
	}
	
	public static String getUserBirth(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getString("birth", "");
	}

	/**
	 * @category 保存当前用户的大行业类别
	 */
	public static void saveUserBigTrand(Context context, String bigTrand) {
		// The key is "bigTrade", matching what saveUserInfo writes and getUserInfo reads, so the
		// value appears in the next full profile read.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("bigTrade", bigTrand).commit();
	}
	/**
	 * @category 保存当前用户的小行业类别
	 */
	public static void saveUserSmallTrand(Context context, String smallTrand) {
		// Uses "smallTrade", the key shared with saveUserInfo and getUserInfo.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("smallTrade", smallTrand).commit();
	}
	/**
	 * @category 保存当前用户的省
	 */
	public static void saveUserProvince(Context context, String province) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("province", province).commit();
	}
	/**
	 * @category 保存当前用户的市
	 */
	public static void saveUserCity(Context context, String city) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("city", city).commit();
	}
	/**
	 * @category 保存当前用户的手机号
	 */
	public static void saveUserMoblie(Context context, String phone) {
		// Writes "mobile", the key that holds the telphone value in saveUserInfo and getUserInfo.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("mobile", phone).commit();
	}
	/**
	 * @category 保存当前用户的公司
	 */
	public static void saveUserCompany(Context context, String company) {
		// The only method that writes "company". getUserInfo reads it, but saveUserInfo never sets
		// it, so a full profile save leaves this value as it was.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("company", company).commit();
	}
	/**
	 * @category 保存当前用户的邀请码
	 */
	public static void saveUserInvite(Context context, String company) {
		// Writes "invite", which getUserInfo maps to the invite code.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("invite", company).commit();
	}
	/**
	 * @category 保存当前用户的推荐人
	 */
	public static void saveUserInviteFirst(Context context, String company) {
		// Writes "inviteFirst", the key saveUserInfo fills from getUserInvite and getUserInfo
		// reads into setUserInvite.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("inviteFirst", company).commit();
	}
	public static String getUserInviteFirst(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Returns an empty string when unset.
		return sp.getString("inviteFirst", "");
	}
	/**
	 * @category 保存当前用户的大单位
	 */
	public static void saveUserBigCompany(Context context, String source) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("bigCompany", source).commit();
	}
	/**
	 * @category 保存当前用户的小单位
	 */
	public static void saveUserSmallCompany(Context context, String source) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("smallCompany", source).commit();
	}
	/**
	 * @category 保存当前用户的部门
	 */
	public static void saveUserDepart(Context context, String depart) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("depart", depart).commit();
	}
	/**
	 * @category 保存当前用户的身份
	 */
	public static void saveUserStatus(Context context, String status) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("status", status).commit();
	}
	
	/**
	 * @category 保存WX的登录信息
	 */
	public static void saveWXLoginInfo(Context context, ThridLoginInfo thridLoginInfo) {
		// Writes only the "wx_"-prefixed keys and "fx_type" of the shared "thrid_login" file in
		// one commit, so a saved WB entry is left intact. A null argument writes nothing.
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		if (thridLoginInfo != null) {
			sp.edit().putString("wx_nick_name", thridLoginInfo.getWXNickName())
				.putString("wx_open_id", thridLoginInfo.getWXOpenId())
				.putString("wx_token", thridLoginInfo.getWXToken())
				.putString("fx_type", thridLoginInfo.getWXType())
				.putBoolean("wx_login", thridLoginInfo.isIsWXLogin())
				.putBoolean("wx_boding", thridLoginInfo.isWXBoding())
				.commit();
		}
	}
	/**
	 * @category 保存WB的登录信息
	 */
	public static void saveWBLoginInfo(Context context, ThridLoginInfo thridLoginInfo) {
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		if (thridLoginInfo != null) {
			// Writes only "wb_"-prefixed keys, including the fans value that the WX entry does not
			// have, so the WX entry in the same file is untouched.
			sp.edit().putString("wb_nick_name", thridLoginInfo.getWBNickName())
				.putString("wb_open_id", thridLoginInfo.getWBOpenId())
				.putString("wb_token", thridLoginInfo.getWBToken())
				.putString("wb_type", thridLoginInfo.getWBType())
				.putString("wb_fans", thridLoginInfo.getWBFans())
				.putBoolean("wb_login", thridLoginInfo.isIsWBLogin())
				.putBoolean("wb_boding", thridLoginInfo.isWBBoding())
				.commit();
		}
	}
	
	/**
	 * @category 获取WX的登录信息
	 */
	public static ThridLoginInfo getWXLoginInfo(Context context) {
		// Returns a new object filled only with the WX fields, since its WB fields are not set
		// here. Missing keys give empty strings and false.
		ThridLoginInfo thridLoginInfo = new ThridLoginInfo();
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		thridLoginInfo.setWXToken(sp.getString("wx_token", ""));
		thridLoginInfo.setWXOpenId(sp.getString("wx_open_id", ""));
		thridLoginInfo.setWXNickName(sp.getString("wx_nick_name", ""));
		thridLoginInfo.setWXType(sp.getString("fx_type", ""));
		thridLoginInfo.setIsWXLogin(sp.getBoolean("wx_login", false));
		thridLoginInfo.setWXBoding(sp.getBoolean("wx_boding", false));
		return thridLoginInfo;
	}
	
	/**
	 * @category 获取WB的登录信息
	 */
	public static ThridLoginInfo getWBLoginInfo(Context context) {
		// Counterpart of getWXLoginInfo that fills only the WB fields, including fans.
		ThridLoginInfo thridLoginInfo = new ThridLoginInfo();
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		thridLoginInfo.setWBToken(sp.getString("wb_token", ""));
		thridLoginInfo.setWBOpenId(sp.getString("wb_open_id", ""));
		thridLoginInfo.setWBNickName(sp.getString("wb_nick_name", ""));
		thridLoginInfo.setWBType(sp.getString("wb_type", ""));
		thridLoginInfo.setWBFans(sp.getString("wb_fans", ""));
		thridLoginInfo.setIsWBLogin(sp.getBoolean("wb_login", false));
		thridLoginInfo.setWBBoding(sp.getBoolean("wb_boding", false));
		return thridLoginInfo;
	}

	/**
	 * 获取当前用户的登录状态
	 */
	public static boolean isLogin(Context context) {
		// Reads the same "loginStatus" flag that saveUserInfo and saveLoginStatus write. It
		// returns false when unset, including after clearUserInfo or clearUserOpen.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("loginStatus", false);
	}

	/**
	 * @category 保存当前用户的登陆状态
	 */
	public static void saveLoginStatus(Context context, boolean status) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("loginStatus", status).commit();
	}
	/**
	 * @category 保存当前wb的登录状态
	 */
	public static void saveWBLogin(Context context, boolean wbLogin) {
		// Changes only the login flag, leaving the stored WB token, open id and other keys
		// untouched.
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		sp.edit().putBoolean("wb_login", wbLogin).commit();
	}
	/**
	 * @category 保存当前wx的登录状态
	 */
	public static void saveWXLogin(Context context, boolean wxLogin) {
		// Changes only "wx_login"; the other WX keys keep their values.
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		sp.edit().putBoolean("wx_login", wxLogin).commit();
	}
	/**
	 * @category 保存wb的绑定状态
	 */
	public static void saveWBBoding(Context context, boolean loginStatus) {
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		// Same key that saveWBLoginInfo writes from isWBBoding and getWBLoginInfo reads back.
		sp.edit().putBoolean("wb_boding", loginStatus).commit();
	}
	/**
	 * @category 获取wb的绑定状态
	 */
	public static boolean getWBBoding(Context context) {
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		// Returns false when unset or after clearThridLoginInfo.
		return sp.getBoolean("wb_boding", false);
	}
	/**
	 * @category 保存wx的绑定状态
	 */
	public static void saveWXBoding(Context context, boolean loginStatus) {
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		sp.edit().putBoolean("wx_boding", loginStatus).commit();
	}
	
	/**
	 * @category 获取wx的绑定状态
	 */
	public static boolean getWXBoding(Context context) {
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		// Returns false when unset or after clearThridLoginInfo.
		return sp.getBoolean("wx_boding", false);
	}
	
	/**
	 * @category 保存金币数量
	 */
	public static void saveCoinNum(Context context, String coinNum) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Balances are stored as strings and are not part of getUserInfo, so they are read only
		// through getCoinNum and getCashNum.
		sp.edit().putString("coinNum", coinNum).commit();
	}
	
	/**
	 * @category 获取金币数量
	 */
	public static String getCoinNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Defaults to "0" when nothing was saved.
		return sp.getString("coinNum", "0");
	}
	
	/**
	 * @category 保存现金数量
	 */
	public static void saveCashNum(Context context, String cashNum) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString("cashNum", cashNum).commit();
	}

	/**
	 * @category 获取现金数量
	 */
	public static String getCashNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Defaults to "0.0" when nothing was saved.
		return sp.getString("cashNum", "0.0");
	}
	
	/**
	 * @category 保存活跃度
	 */
	public static void saveUserActive(Context context, int active) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Updates the "active" key also written by saveUserInfo and saveUserRich.
		sp.edit().putInt("active", active).commit();
	}
	
	/**
	 * @category 保存魅力值
	 */
	public static void saveUserCharm(Context context, int charm) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putInt("charm", charm).commit();
	}
	
	/**
	 * @category 保存挣取值
	 */
	public static void saveUserEarn(Context context, int earn) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putInt("earn", earn).commit();
	}
	
	/**
	 * @category 保存用户的等级
	 */
	public static void saveUserLevel(Context context, int level) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putInt("level", level).commit();
	}
	
	/**
	 * @category 获取用户的等级
	 */
	public static int getUserLevel(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getInt("level", 0);
	}
	
	/**
	 * @category 保存财富值
	 */
	public static void saveUserRich(Context context,int avtive, int earn, int charm, String coinNum, String cashNum) {
		// Writes the five values through one editor and one commit, so they are applied together
		// rather than by five separate writes. The coin and cash strings go to the same keys that
		// saveCoinNum and saveCashNum use.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putInt("active", avtive)
			.putInt("earn", earn)
			.putInt("charm", charm)
			.putString("coinNum", coinNum)
			.putString("cashNum", cashNum)
			.commit();
	}
	
	/**
	 * @category 清空第三方登录信息
	 */
	public static void clearThridLoginInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("thrid_login", Context.MODE_PRIVATE);
		// Removes every key in "thrid_login", covering both the WX and WB entries at once.
		sp.edit().clear().commit();
	}

	/**
	 * @category 清空用户的信息
	 */
	public static void clearUserInfo(Context context) {
		// Empties all of "user_info", including sign, version and balances, so every getter above
		// falls back to its default. "start_app" is not touched.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * @category 清除用户信息
	 */
	public static void clearUserOpen(Context context) {
		// Does the same as clearUserInfo, clearing the whole "user_info" file.
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
	/**
	 * @category 保存第一次启动的状态
	 */
	public static void saveFirstStartApp(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences("start_app", Context.MODE_PRIVATE);
		// Lives in "start_app", so clearing user or third-party data does not reset it.
		sp.edit().putBoolean("first_start_app", flag).commit();
	}

	/**
	 * @category 获取启动APP的状态
	 */
	public static boolean isFirstStartApp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("start_app", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as a first start until saveFirstStartApp
		// stores false.
		return sp.getBoolean("first_start_app", true);
	}
}
