/*
 * Stand-in for the Alipay SDK's PayTask. This is a small local stand-in written for this project,
 * not the vendor's code. There is no Alipay here: pay() answers that the user cancelled
 * (resultStatus 6001), never 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Unpaid answer: the user cancelled. */
	public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	/**
	 * Pays the order; blocks in the real SDK, so it is called off the main thread.
	 */
	public String pay(String orderInfo) {
		return CANCELLED;
	}
}
