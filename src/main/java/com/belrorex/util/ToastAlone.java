/*
 * Keeps one toast at a time in static state: show cancels the previous toast before making the
 * next, and init must run first because show builds toasts from the stored application context.
 */
package com.belrorex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局唯一的Toast: a new text replaces the one still showing.
 */
public class ToastAlone {
	private static Context sContext;
	private static Toast sToast;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void show(String text) {
		if (sToast != null) {
			sToast.cancel();
		}
		sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
		sToast.show();
	}
}
