// Stand-in for the outside AMap SDK (not rebuilt), written from the app's callers.
package com.amap.api.location;

/** The error of a location request; code 0 means none. */
public class AMapLocException extends Exception {
	private final int errorCode;

	public AMapLocException(int errorCode) {
		super("location error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
