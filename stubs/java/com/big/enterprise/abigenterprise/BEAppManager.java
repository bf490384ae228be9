/*
 * Stand-in for the outside base library's BEAppManager (no registry serves it): not that
 * library's code. It keeps the stack of open activities so that the app can finish them all.
 */
package com.big.enterprise.abigenterprise;

import android.app.Activity;

import java.util.Stack;

public class BEAppManager {
	private static BEAppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized BEAppManager getAppManager() {
		if (instance == null) {
			instance = new BEAppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Finishes every activity added so far and empties the stack.
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
