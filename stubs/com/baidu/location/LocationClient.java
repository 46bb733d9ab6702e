/*
 * Stand-in for the Baidu location SDK's LocationClient. There is no location service: start() and,
 * while started, requestLocation() each post one BDLocation to the registered listeners on the
 * main thread. The position comes from the system property "boxapp.location" in the form
 * "lat,lng,city" (a network fix, type TypeNetWorkLocation); without it the result is a failure of
 * type TypeServerError.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	/** System property that gives the position: "lat,lng,city". */
	public static final String LOCATION_PROPERTY = "boxapp.location";

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	public void stop() {
		started = false;
	}

	private void deliver() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	/** The position from the setting, or a failure result when the setting is absent. */
	static BDLocation currentLocation() {
		String value = System.getProperty(LOCATION_PROPERTY);
		if (value == null || value.trim().isEmpty()) {
			return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, null);
		}
		String[] parts = value.split(",", 3);
		String city = parts.length > 2 ? parts[2].trim() : "";
		return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), city);
	}
}
