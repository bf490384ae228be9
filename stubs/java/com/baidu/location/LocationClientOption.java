/*
 * Stand-in for the Baidu location SDK's LocationClientOption. This is a small local stand-in
 * written for this project, not the vendor's code. It keeps none of the options.
 */
package com.baidu.location;

/**
 * Location options. A device would act on them; the stand-in has none.
 */
public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void disableCache(boolean disableCache) {
	}
}
