/*
 * Stand-in for the WeChat SDK's WXAPIFactory. This is a small local stand-in written for this
 * project, not the vendor's code. There is no WeChat app here: the api it makes keeps the last
 * request, logs it and answers false from sendReq (nothing is sent).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	private static final String TAG = "WXAPIStub";

	/** The last request sent through any api made here (stand-in only, for tests). */
	private static volatile BaseReq lastSentReq;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubWXAPI();
	}

	public static BaseReq getLastSentReq() {
		return lastSentReq;
	}

	public static void clearLastSentReq() {
		lastSentReq = null;
	}

	/**
	 * The api: records registrations and requests, sends nothing.
	 */
	public static class StubWXAPI implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			lastSentReq = req;
			Log.i(TAG, "sendReq " + (req == null ? "null" : req.getClass().getSimpleName() + " transaction="
					+ req.transaction) + ": no WeChat app, nothing sent");
			return false;
		}
	}
}
