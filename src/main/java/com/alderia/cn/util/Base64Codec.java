/*
 * Wraps android.util.Base64: encode writes one unbroken line with NO_WRAP, while decode uses the
 * DEFAULT flags.
 */
package com.alderia.cn.util;

import android.util.Base64;

/**
 * Base64编解码 (不换行), 供签名使用。
 */
public class Base64Codec {

  public static byte[] decode(String data) {
    return Base64.decode(data, Base64.DEFAULT);
  }

  public static String encode(byte[] data) {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}
