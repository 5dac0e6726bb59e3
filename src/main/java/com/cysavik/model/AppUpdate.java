/*
 * Plain public-field data holder with no logic of its own.
 */
package com.cysavik.model;

public class AppUpdate {
	public String version;
	public float v;
	public String url;
	public String description;
}
