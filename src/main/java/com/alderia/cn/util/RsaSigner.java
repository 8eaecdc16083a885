/*
 * Signs data with SHA1WithRSA using a PKCS#8 private key decoded by Base64Codec. Returns the
 * signature encoded by Base64Codec, or null after printing any failure such as a malformed key.
 */
package com.alderia.cn.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

  public static String signWithRsa(String data, String privateKey) {
    String signature = null;
    try {
      byte[] encodedKey = Base64Codec.decode(privateKey);
      KeySpec privateKeySpec = new PKCS8EncodedKeySpec(encodedKey);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      PrivateKey prikey = keyFactory.generatePrivate(privateKeySpec);
      Signature sig = Signature.getInstance("SHA1WithRSA");
      sig.initSign(prikey);
      // The data is signed as UTF-8 bytes, so a verifier must use the same encoding.
      sig.update(data.getBytes("UTF-8"));
      byte[] signBytes = sig.sign();
      signature = Base64Codec.encode(signBytes);
    } catch (Exception invalidKeySpecException) {
      invalidKeySpecException.printStackTrace();
    }

    return signature;
  }
}
