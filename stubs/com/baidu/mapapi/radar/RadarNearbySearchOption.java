/*
 * Stand-in for the Baidu radar SDK's RadarNearbySearchOption: centre, order, radius and page of a
 * nearby search.
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbySearchOption {

	LatLng centerPt;
	RadarNearbySearchSortType sortType;
	int pageNum;
	int radius;
	int pageCapacity;

	public RadarNearbySearchOption centerPt(LatLng centerPt) {
		this.centerPt = centerPt;
		return this;
	}

	public RadarNearbySearchOption sortType(RadarNearbySearchSortType sortType) {
		this.sortType = sortType;
		return this;
	}

	public RadarNearbySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}

	public RadarNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	public RadarNearbySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}
}
