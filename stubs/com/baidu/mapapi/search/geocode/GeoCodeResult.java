/*
 * Stand-in for the Baidu search SDK's GeoCodeResult: the point found for an address, or an error
 * (then getLocation() is null).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	LatLng location;

	public LatLng getLocation() {
		return location;
	}
}
