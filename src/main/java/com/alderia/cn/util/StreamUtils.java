/*
 * Reads a stream byte by byte to its end and decodes it with the platform default charset. The
 * caller closes the stream.
 */
package com.alderia.cn.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

  public static String readStreamToString(InputStream stream) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int read;
    while ((read = stream.read()) != -1) {
      baos.write(read);
    }

    return baos.toString();
  }
}
