/*
 * Plain holder of four public strings with no logic of its own.
 */
package com.cysavik.model;

public class FUser {
	public String uid;
	public String uname;
	public String avatar;
	public String lookbook;
}
