/*
 * Stand-in for the Baidu location SDK's listener interface: LocationClient calls it on the main
 * thread with each location result.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** Hot-spot (Wi-Fi) notice; the stand-in never sends one. */
	void onConnectHotSpotMessage(String s, int i);
}
