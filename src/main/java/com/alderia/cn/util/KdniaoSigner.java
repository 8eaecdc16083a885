/*
 * Signs request content: the 32 hex digits, not the raw 16-byte digest, are Base64-encoded, so
 * every signature is 44 characters long.
 */
package com.alderia.cn.util;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 快递鸟请求签名: DataSign = Base64(MD5小写十六进制(请求数据 + AppKey))。
 * AppKey是本项目的设置 (测试用, 非真实商户密钥), 与后端 mall.json 的 kdniao.AppKey 一致。
 */
public class KdniaoSigner {
  public static final String APP_KEY = "alderia-kdniao-dev-key";

  public String sign(String content) throws Exception {
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    StringBuilder hex = new StringBuilder();
    for (byte b : md5.digest((content + APP_KEY).getBytes("UTF-8"))) {
      // b & 0xff gives 0 to 255, so byte -1 prints as ff and each byte adds exactly two digits.
      hex.append(String.format("%02x", b & 0xff));
    }
    return Base64Codec.encode(hex.toString().getBytes("UTF-8"));
  }

  public String urlEncode(String str, String charset) throws Exception {
    return URLEncoder.encode(str, charset);
  }
}
