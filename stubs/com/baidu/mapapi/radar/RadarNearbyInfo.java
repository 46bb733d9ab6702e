/*
 * Stand-in for the Baidu radar SDK's RadarNearbyInfo: one user found near a point (the app reads
 * it from RadarNearbyResult.infoList).
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbyInfo {

	public String userID;
	public LatLng pt;
	public String comments;
	/** Distance from the search centre, in metres. */
	public int distance;
}
