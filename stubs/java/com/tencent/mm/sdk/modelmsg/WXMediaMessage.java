/*
 * Stand-in for the WeChat SDK's WXMediaMessage. This is a small local stand-in written for this
 * project, not the vendor's code.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share: title, description and the media object.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
