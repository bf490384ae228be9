/*
 * Stand-in for the WeChat SDK's BaseReq. This is a small local stand-in written for this project,
 * not the vendor's code.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request to the WeChat app.
 */
public abstract class BaseReq {
	/** Caller's id for the request. */
	public String transaction;
}
