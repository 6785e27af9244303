/*
 * Wrapper over a private SharedPreferences file, holding one Editor made at construction for
 * boolean reads and writes.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrador.zhubo.application.ZBApp;

public class SpHelper {

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	public SpHelper(Context context) {
		prefs = context.getSharedPreferences("sweedee_sp", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static SpHelper getInstance(Context context) {
		// Falls back to the ZBApp singleton's application context when context is null; each call
		// builds a new helper.
		return context != null ? new SpHelper(context.getApplicationContext())
				: new SpHelper(ZBApp.getInstance().getApplicationContext());
	}

	public boolean getBoolean(String key, boolean _def) {
		return prefs.getBoolean(key, _def);
	}

	public void putBoolean(String key, boolean bl) {
		editor.putBoolean(key, bl);
		// Each put commits synchronously.
		editor.commit();
	}
}
