/*
 * Adds nothing to ImageWorker; the constructor only passes the context up, where its application
 * context is kept.
 */
package com.zalnera.base.loadimage;

import android.content.Context;

/**
 * The network image loader of the adapters. Nothing is loaded through it directly: the adapters
 * display images with universal-image-loader's ImageLoader, which the application initialises.
 */
public class ImageFetcher extends ImageWorker {

	public ImageFetcher(Context context) {
		super(context);
	}
}
