/*
 * Keeps only the application context of the given one, so a loader never holds on to an activity
 * context.
 */
package com.zalnera.base.loadimage;

import android.content.Context;

/** Base of the image loaders; holds the application context they load for. */
public abstract class ImageWorker {

	protected final Context context;

	protected ImageWorker(Context context) {
		this.context = context.getApplicationContext();
	}
}
