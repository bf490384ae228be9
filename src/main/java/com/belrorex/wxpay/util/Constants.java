/*
 * Exposes the app ID as a shared compile-time string constant.
 */
package com.belrorex.wxpay.util;

/**
 * APP_ID is inlined into callers when compiled, so recompile them after changing it.
 */
public class Constants {
    //app的appID
    public static final String APP_ID= "YOUR_WECHAT_APP_ID";

}
