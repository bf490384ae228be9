/*
 * Stand-in for the WeChat SDK's PayReq. This is a small local stand-in written for this project,
 * not the vendor's code.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat app payment request; all fields come from the server.
 */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
