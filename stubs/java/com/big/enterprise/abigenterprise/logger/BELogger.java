/*
 * Stand-in for the outside base library's BELogger (no registry serves it): not that library's
 * code. It writes to android.util.Log.
 */
package com.big.enterprise.abigenterprise.logger;

import android.util.Log;

public class BELogger {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
