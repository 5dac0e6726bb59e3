/*
 * Great-circle distance by the haversine formula on a sphere of radius 6378137 m, taking longitude
 * before latitude.
 */
package com.cysavik.util;

public final class GeoUtils {

	private static double toRadians(double d) {
		return d * 3.141592653589793D / 180D;
	}

	// 得到经纬度之间的距离
	public static double distanceMeters(double lng1, double lat1, double lng2,
			double lat2) {
		double a = toRadians(lng1);
		double b = toRadians(lat1);
		double c = toRadians(lng2);
		double d = toRadians(lat2);
		// Math.round returns a long and is divided by 10000L in integer math, so the result is
		// whole metres, e.g. 1234.5678 m gives 1234.
		return Math
				.round(java.lang.Math
								.asin(Math.sqrt(Math.cos(b)
										* Math.cos(d)
										* Math.pow(Math.sin((a - c) / 2D), 2D)
										+ Math.pow(
										java.lang.Math.sin((b - d) / 2D), 2D)))
						* 2D
						* 6378137D
						* 10000D)
				/ 10000L;
	}

}
