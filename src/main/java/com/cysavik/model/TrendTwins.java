/*
 * Pairs two Trend objects as a left item and a right item.
 */
package com.cysavik.model;

public class TrendTwins {
	
	public Trend leftOne;
	public Trend rightOne;

}
