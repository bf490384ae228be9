/*
 * Stand-in for the WeChat SDK's media object interface. This is a small local stand-in written
 * for this project, not the vendor's code.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * The content of a WXMediaMessage.
 */
public interface IMediaObject {
}
