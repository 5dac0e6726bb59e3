/*
 * Checks GeoUtils.distanceMeters, whose arguments put longitude before latitude: zero for one
 * point, 111319 m for one degree of latitude, and the same distance in both directions.
 */
package com.cysavik.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoUtilsTest {

	@Test
	public void distanceIsTheGreatCircleInMeters() {
		assertEquals(0.0, GeoUtils.distanceMeters(116.4, 39.9, 116.4, 39.9), 0.0);
		// one degree of latitude on the 6378137 m sphere, in whole meters, either way round
		assertEquals(111319.0, GeoUtils.distanceMeters(121.47, 31.0, 121.47, 32.0), 0.0);
		assertEquals(GeoUtils.distanceMeters(116.40, 39.90, 121.47, 31.23),
				GeoUtils.distanceMeters(121.47, 31.23, 116.40, 39.90), 0.0);
	}
}
