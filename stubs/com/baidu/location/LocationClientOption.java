/*
 * Stand-in for the Baidu location SDK's LocationClientOption: keeps the options the app sets. The
 * stand-in LocationClient reads none of them (it always gives the one position from the setting).
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean needAddress;
	private boolean openGps;
	private boolean locationNotify;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}
}
