/*
 * Stand-in for the Baidu radar SDK's sort order of a nearby search.
 */
package com.baidu.mapapi.radar;

public enum RadarNearbySearchSortType {
	distance_from_far_to_near
}
