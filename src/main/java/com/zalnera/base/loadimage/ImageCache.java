/*
 * Lazy singleton with no state: getInstance creates the one instance on first call under the class
 * lock and ignores its Context argument.
 */
package com.zalnera.base.loadimage;

import android.content.Context;

/** The one image cache of the application. */
public class ImageCache {

	private static ImageCache instance;

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}
}
