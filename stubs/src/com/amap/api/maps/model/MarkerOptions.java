// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.maps.model;

public final class MarkerOptions {
	BitmapDescriptor icon;
	LatLng position;
	String title;
	boolean draggable;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
