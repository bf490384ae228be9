/*
 * Stand-in for the Baidu location SDK's BDLocationListener. This is a small local stand-in written
 * for this project, not the vendor's code.
 */
package com.baidu.location;

/**
 * Receives the location reports of a LocationClient on the main thread.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
