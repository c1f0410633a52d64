/*
 * Byte helpers that invert every bit of an array, compute SHA-1 digests and encode bytes as
 * lowercase hex, which sha1Hex uses to render its digest.
 */
package com.aldelio.notecal.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

  public static byte[] xorBytes(byte[] raw) {
    byte[] result = new byte[raw.length];

    for (int i = 0; i < raw.length; i++) {
      // XOR with 0xff flips all eight bits, so 0x0f becomes 0xf0; the result goes into a new array
      // and the input is not changed.
      result[i] = (byte) (raw[i] ^ 0xff);
    }

    return result;
  }

  public static String sha1Hex(byte[] bytes) throws NoSuchAlgorithmException {
    // Every Java platform is required to provide SHA-1, so the declared exception is not expected
    // in practice.
    MessageDigest digest = MessageDigest.getInstance("SHA-1");
    digest.update(bytes);
    return toHexString(digest.digest());
  }

  public static String toHexString(byte[] bytes) {
    StringBuilder builder = new StringBuilder(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++) {
      // Masking turns the signed byte into 0 to 255, so (byte) -1 becomes 255 and prints as ff
      // rather than ffffffff.
      int intval = bytes[i] & 0xff;
      // Integer.toHexString drops leading zeros, so values below 0x10 get a 0 prefix: 0x0a gives
      // 0a, which keeps two characters per byte.
      if (intval < 0x10) {
        builder.append("0");
      }
      builder.append(Integer.toHexString(intval));
    }
    return builder.toString();
  }

}
