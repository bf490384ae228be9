/*
 * Stand-in for the WeChat SDK's WXWebpageObject. This is a small local stand-in written for this
 * project, not the vendor's code.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page link to share.
 */
public class WXWebpageObject implements IMediaObject {
	public String webpageUrl;

	public WXWebpageObject() {
	}

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}
