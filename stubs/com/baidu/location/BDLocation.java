/*
 * Stand-in for the Baidu location SDK's BDLocation: one location result as LocationClient hands it
 * to its listeners. It carries a result type, a position and a city name; a failed result has the
 * type TypeServerError and no position (latitude and longitude are Double.MIN_VALUE).
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(int locType, double latitude, double longitude, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city name; null when the result has no position. */
	public String getCity() {
		return city;
	}
}
