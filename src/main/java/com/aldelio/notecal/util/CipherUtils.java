/*
 * Decrypts Base64 text with Blowfish, using the bytes of a string as the key, and returns the
 * plaintext as a String, or null when decryption fails.
 */
package com.aldelio.notecal.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

  public static String decrypt(String key, String cipheredString) {
    // Both key.getBytes() and new String(raw) use the default charset, so the key and the
    // plaintext are encoded and decoded with it.
    byte[] raw = blowfishDecrypt(key.getBytes(), Base64.decode(cipheredString.getBytes(), Base64.DEFAULT));
    return raw == null ? null : new String(raw);
  }

  private static byte[] blowfishDecrypt(byte[] keyBytes, byte[] text) {
    byte[] result = null;
    try {
      SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "Blowfish");
      // A transformation naming only Blowfish takes the provider's default mode and padding.
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);
      // Any failure, such as a wrong key or bad padding, leaves result null instead of throwing.
      result = cipher.doFinal(text);
    } catch (Exception e) { /* do nothing */ }

    return result;
  }
}
