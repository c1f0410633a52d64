/*
 * Holds string helpers: decrypting a resource-keyed payload, counting non-overlapping matches,
 * repeating a char, title-casing the first letter, and joining underscore words into camel case.
 * toCamelCase relies on capitalize for every word after the first.
 */
package com.aldelio.notecal.util;

import android.text.TextUtils;
import android.util.Base64;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {

	public static String decrypt(String data) {

		try
		{
			String key = CalcNoteApplication.getStringResource(R.string.common_app_name);
			// The app name resource is doubled and its default-charset bytes form the AES key; the
			// byte length must be 16, 24 or 32 or init throws.
			key = key + key;

			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(CalcNoteApplication.getStringResource(R.string.common_iv).getBytes());


			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// getIV then returns the resource IV, which is reused for the decrypt init.
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);

			// The caller's data is prefixed to the fixed Base64 suffix before decoding. The whole
			// string must form valid Base64.
			byte[] dataBytes = Base64.decode(data + "pWVCumf3T3oQQz7rQn1xaVdsK4Wg2Kqakya5NtIWJA27sVNGx+1mI13mlSYZ9kuUidzdinccK5AZOXdcfP6Z93ECRM330btg7345kUGEFwuZDOCfS8lNIfJoh8ijBPCPDECX3zfyT0vVuDteqMFuWGEfEuuhj2UE9vWb9sCkX0z4sSWsVH9/DsBwi6w/Pq22dTIKF6vne9MIc/SS+Emwa/lR75STOW20RL4mjXeGpl0If5h9nYIERB4SV6WOdW3ITkH88Gg6IS/sIMKOy8o+bOXxSQBYO/BhiN0ek9I4yztpLfBR694ApaK0v2NDCVCIZ4F3rj7aNz0fxeM/mkmA8Oz07APVexaF", Base64.NO_WRAP);

			// initialization vector の取得
			byte[] iv = cipher.getIV();

			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
			// The bytes are XORed by HashUtils.xorBytes before decryption. The decrypted bytes are
			// Base64 again and are decoded once more to get the text.
			byte[] resultBytes = cipher.doFinal(HashUtils.xorBytes(dataBytes));
			resultBytes = Base64.decode(resultBytes, Base64.NO_WRAP);
			return new String(resultBytes);
		}
		catch (Exception e)
		{
			// Any cipher, key or Base64 failure surfaces as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 文字が何回出現するかを調べるメソッド
	 */
	public static int countOccurrences(CharSequence text, CharSequence searchValue){
		// Null or empty text or search value gives 0.
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchValue)){
			int index = 0;
			int count = 0;
			while ((index = StringUtils.indexOf(text, searchValue, index)) != -1) {
				count++;
				// Skipping past the whole match makes counts non-overlapping: "aaaa" with "aa"
				// gives 2, not 3.
				index += searchValue.length();
			}
			return count;
		}
		return 0;
	}
	
	static int indexOf(CharSequence sequence,CharSequence searchSequence, int start){
		return sequence.toString().indexOf(searchSequence.toString(), start);
	}

	/**
	 * Repeat N times specified charactor
	 */
	public static String repeat(char c, int count) {
		String str;
		// A zero or negative count gives the empty string.
		if (count <= 0) {
			str = "";
		} else {
			char[] charArray = new char[count];
			for (int i = charArray.length - 1; i >= 0; i--) {
				charArray[i] = c;
			}
			str = new String(charArray);
		}

		return str;
	}
	
	/**
	 * Converts the first character to title case.
	 */
	public static String capitalize(String text) {
		String capitalizeText = text;

		if (text != null) {
			int textLength = text.length();
			if (textLength != 0) {
				char firstChar = text.charAt(0);
				char newValue = Character.toTitleCase(firstChar);
				// When title case leaves the first char unchanged, the same instance is returned;
				// "abc" becomes "Abc".
				if (firstChar == newValue) {
					capitalizeText = text;
				}
				else {
					char[] chars = new char[textLength];
					chars[0] = newValue;
					text.getChars(1, textLength, chars, 1);
					capitalizeText = String.valueOf(chars);
				}
			}
		}

		return capitalizeText;
	}

	/**
	 * This method combine words to form camel case text.
	 * 
	 * @param text
	 * @return
	 */
	public static String toCamelCase(String text) {
		String camelCaseText = text;

		if (text != null) {
			int textLength = text.length();
			if (textLength != 0) {
				// The whole text is lowercased before splitting, so "TAX_RATE" becomes "tax" +
				// "Rate" = "taxRate". Empty words from doubled underscores add nothing, because
				// capitalize returns "" for them.
				String[] words = text.toLowerCase().split("_");
				StringBuilder builder = new StringBuilder(textLength);
				for (int i = 0; i < words.length; i++) {
					if (i == 0) {
						builder.append(words[i]);
					} else {
						builder.append(capitalize(words[i]));
					}
				}
				camelCaseText = builder.toString();
			}
		}

		return camelCaseText;
	}
}
