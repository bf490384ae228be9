/*
 * Stand-in for the WeChat SDK's IWXAPI. This is a small local stand-in written for this project,
 * not the vendor's code.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Sends a request to the WeChat app; false if it was not sent. */
	boolean sendReq(BaseReq req);
}
