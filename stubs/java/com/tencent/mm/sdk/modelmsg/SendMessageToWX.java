/*
 * Stand-in for the WeChat SDK's SendMessageToWX. This is a small local stand-in written for this
 * project, not the vendor's code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	private SendMessageToWX() {
	}

	/**
	 * Share request: the message and where it goes (a chat or the timeline).
	 */
	public static class Req extends BaseReq {
		/** 分享给好友 */
		public static final int WXSceneSession = 0;
		/** 分享到朋友圈 */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
