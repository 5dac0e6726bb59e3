// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
// There is no location service here: a request registers the listener, which never gets a fix.
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * The provider, interval and distance are ignored; only the listener is kept.
	 */
	public void requestLocationData(String provider, long minTimeMillis, float minDistanceMeters,
			AMapLocationListener listener) {
		listeners.add(listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}
}
