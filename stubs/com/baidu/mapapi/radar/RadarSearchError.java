/*
 * Stand-in for the Baidu radar SDK's error codes. The stand-in RadarSearchManager always answers
 * RADAR_NETWORK_ERROR (there is no radar service).
 */
package com.baidu.mapapi.radar;

public enum RadarSearchError {
	RADAR_NO_ERROR,
	RADAR_NETWORK_ERROR
}
