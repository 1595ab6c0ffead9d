/*
 * Reads and writes strings in one private SharedPreferences file named after the app's package.
 */
package com.velrara.sdkmgr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PrefUtils {
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// apply saves in the background, but a read right after it already sees the new value.
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}
}
