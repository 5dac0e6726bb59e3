/*
 * Plain holder of three public strings with no logic of its own.
 */
package com.cysavik.model;

public class ExpressData {
	public String context;
	public String time;
	public String ftime;
}
