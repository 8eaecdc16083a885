/*
 * Callbacks for a sign-up by mobile number and a sign-in by user name with data.
 */
package com.alderia.cn.utils;

import java.util.HashMap;

public interface OnLoginListener {
	boolean onSignUp(String mobilePhone);
	boolean onSignin(String UserName, HashMap<String, Object> maps);
}
