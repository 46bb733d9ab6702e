/*
 * Stand-in for the Baidu search SDK's GeoCoder. There is no search service: a geocode request is
 * answered, on the main thread, with the point given by the system property "boxapp.geocode"
 * ("lat,lng", the same point for every address); without it, and for every reverse geocode, the
 * result's error is NETWORK_ERROR. Nothing is delivered after destroy().
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	/** System property that gives the point of every address: "lat,lng". */
	public static final String GEOCODE_PROPERTY = "boxapp.geocode";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				GeoCodeResult result = new GeoCodeResult();
				String point = System.getProperty(GEOCODE_PROPERTY);
				if (point == null || point.trim().isEmpty()) {
					result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				} else {
					String[] parts = point.split(",");
					result.error = SearchResult.ERRORNO.NO_ERROR;
					result.location = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
				}
				listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				ReverseGeoCodeResult result = new ReverseGeoCodeResult();
				result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
