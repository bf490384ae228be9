package com.belrorex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置: one preferences file for the whole app.
 */
public class SPUtil {
	public static final String NAME = "belrorex";
	private SharedPreferences sp;

	public SPUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Null when the key was never written.
	 */
	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
