/*
 * Stand-in for the Baidu location SDK's LocationClientOption. This is a small local stand-in
 * written for this project, not the vendor's code. The options are only stored.
 */
package com.baidu.location;

/**
 * Location options. The stand-in client keeps them but does not act on them.
 */
public class LocationClientOption {
	private boolean openGps;
	private String addrType;
	private String coorType;
	private int priority;
	private int scanSpan;
	private boolean disableCache;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disableCache) {
		this.disableCache = disableCache;
	}
}
