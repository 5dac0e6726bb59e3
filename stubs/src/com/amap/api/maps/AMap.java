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

	AMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}
}
