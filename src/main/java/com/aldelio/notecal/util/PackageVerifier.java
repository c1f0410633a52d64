/*
 * Two checks on the running package. The first asks whether the installer's package name starts
 * with a prefix that CipherUtils decrypts from a constant and an IV resource. The second asks
 * whether the package has exactly one signing certificate whose SHA-1 hex equals the keystore_hash
 * resource.
 */
package com.aldelio.notecal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;

public class PackageVerifier {

	public static boolean isInstalledFromStore(Context context) {
		String storePackagePrefix = CipherUtils.decrypt(
				CalcNoteApplication.getStringResource(R.string.common_iv),
				"yLVyf5GYVDdMHM5gZ8wxUg9DYlFRJ/Bb"
				);

		final PackageManager packageManager = context.getPackageManager();
		final String installer = packageManager
				.getInstallerPackageName(context.getPackageName());
		// When no installer is recorded the name is null and the check is false.
		return installer != null && installer.startsWith(storePackagePrefix);
	}

	public static boolean hasValidSignature(Context context) {
		boolean result = false;
		String validKeyStoreHash = CalcNoteApplication.getStringResource(R.string.keystore_hash);
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// A package with more than one signer, or none, is reported as invalid.
			if(packageInfo.signatures.length == 1)
			{
				result = TextUtils.equals(validKeyStoreHash, HashUtils.sha1Hex(packageInfo.signatures[0].toByteArray()));
			}
		}
		catch (Exception e) {
			result = false;
		}

		return result;
	}
}
