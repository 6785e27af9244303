/*
 * Static helpers that read, write and remove entries in one private SharedPreferences file named
 * by PREFS_NAME. Each call looks the file up again through the given context, so any context of
 * the app reaches the same data.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils
{
	/**
	 * Public and non-final, so reassigning it sends every later call to a different preferences
	 * file.
	 */
	public static String PREFS_NAME = "com.valrador.zhubo";

	public static String getString(final Context context, final String key)
	{
		// Returns null when the key is absent.
		return getStringOrDefault(context, key, null);
	}

	public static boolean putString(final Context context, final String key, final String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns whether the write reached storage; the caller
		// gets that result.
		return editor.commit();
	}

	public static boolean getBoolean(final Context context, final String key, final boolean def)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, def);
	}

	public static String getStringOrDefault(final Context context, final String key, final String def)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, def);
	}

	public static boolean removeString(final Context context, final String key)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		// Same commit rule as putString; removing a missing key still commits.
		return editor.commit();
	}
}
