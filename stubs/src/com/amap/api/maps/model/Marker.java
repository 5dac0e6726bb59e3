// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.maps.model;

/** A marker on an AMap, made from its options. */
public final class Marker {
	private final BitmapDescriptor icon;
	private final LatLng position;
	private final String title;
	private final boolean draggable;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.icon = options.icon;
		this.position = options.position;
		this.title = options.title;
		this.draggable = options.draggable;
	}

	/**
	 * Only sets a flag here, unlike AMap's Marker, which opens its info window on the map.
	 */
	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
