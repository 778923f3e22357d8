/*
 * Static helpers that open the named private SharedPreferences file on every call, then read or
 * write one string key or empty the whole file. Writes use commit, which saves synchronously
 * before returning, so a read right after sees the new value.
 */
package com.alrivia.zunyi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values in the SharedPreferences file named by each call.
 */
public class PreferencesUtils {

	public static String getStringPreference(Context context, String file, String key, String defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void setStringPreferences(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearData(Context context, String file) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
