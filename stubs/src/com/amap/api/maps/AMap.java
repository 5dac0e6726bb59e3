// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/** The map of a MapView: its markers and its camera position. */
public class AMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private LocationSource locationSource;
	private boolean myLocationEnabled;

	AMap() {
	}

	/**
	 * The marker is only kept in a list and nothing is drawn, unlike AMap, which shows it on the
	 * map.
	 */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Only the position is stored; nothing on screen moves.
	 */
	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** Turning my-location on activates the location source; turning it off deactivates it. */
	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null || enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(android.location.Location location) {
					// the stand-in draws no my-location dot
				}
			});
		} else {
			locationSource.deactivate();
		}
	}
}
