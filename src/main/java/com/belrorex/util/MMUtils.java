package com.belrorex.util;

import android.content.Context;

import com.belrorex.wxpay.util.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信接口单例: registers the app with WeChat once and hands out the api.
 */
public class MMUtils {
	private static MMUtils instance;
	private IWXAPI mWXApi;

	private MMUtils() {
	}

	public static synchronized MMUtils getInstance() {
		if (instance == null) {
			instance = new MMUtils();
		}
		return instance;
	}

	/**
	 * 注册到微信; the api is created once, later calls only register again.
	 */
	public void regToWx(Context context) {
		if (mWXApi == null) {
			// the application context, so the singleton does not hold an activity
			mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.APP_ID, true);
		}
		mWXApi.registerApp(Constants.APP_ID);
	}

	/** The api, or null before regToWx. */
	public IWXAPI getmWXApi() {
		return mWXApi;
	}
}
