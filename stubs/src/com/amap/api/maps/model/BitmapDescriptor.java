// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.maps.model;

/** A marker icon: a drawable resource id, or the default marker in a hue (degrees). */
public final class BitmapDescriptor {
	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
