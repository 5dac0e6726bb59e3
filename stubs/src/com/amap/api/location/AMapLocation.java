// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.location;

import android.location.Location;

/** A location fix with its error (code 0 for a good fix). */
public class AMapLocation extends Location {
	private final AMapLocException exception;

	public AMapLocation(String provider, int errorCode) {
		super(provider);
		this.exception = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
