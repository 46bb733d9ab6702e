/*
 * Stand-in for the Baidu radar SDK's RadarSearchManager (find nearby users). There is no radar
 * service: upload, nearby search and clear are each answered, on the main thread, to the listeners
 * registered at that moment with RADAR_NETWORK_ERROR (a nearby search with an empty result).
 */
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RadarSearchManager {

	private static RadarSearchManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<RadarSearchListener> listeners = new CopyOnWriteArrayList<RadarSearchListener>();
	private String userId;

	private RadarSearchManager() {
	}

	public static synchronized RadarSearchManager getInstance() {
		if (instance == null) {
			instance = new RadarSearchManager();
		}
		return instance;
	}

	public void addNearbyInfoListener(RadarSearchListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeNearbyInfoListener(RadarSearchListener listener) {
		listeners.remove(listener);
	}

	public void setUserID(String userId) {
		this.userId = userId;
	}

	public boolean uploadInfoRequest(RadarUploadInfo info) {
		final List<RadarSearchListener> targets = snapshot();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (RadarSearchListener l : targets) {
					l.onGetUploadState(RadarSearchError.RADAR_NETWORK_ERROR);
				}
			}
		});
		return true;
	}

	public boolean nearbyInfoRequest(RadarNearbySearchOption option) {
		final List<RadarSearchListener> targets = snapshot();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (RadarSearchListener l : targets) {
					l.onGetNearbyInfoList(new RadarNearbyResult(), RadarSearchError.RADAR_NETWORK_ERROR);
				}
			}
		});
		return true;
	}

	public boolean clearUserInfo() {
		final List<RadarSearchListener> targets = snapshot();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (RadarSearchListener l : targets) {
					l.onGetClearInfoState(RadarSearchError.RADAR_NETWORK_ERROR);
				}
			}
		});
		return true;
	}

	/** Drops the listeners and the instance; getInstance() then makes a new one. */
	public void destroy() {
		listeners.clear();
		synchronized (RadarSearchManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private List<RadarSearchListener> snapshot() {
		return new CopyOnWriteArrayList<RadarSearchListener>(listeners);
	}
}
