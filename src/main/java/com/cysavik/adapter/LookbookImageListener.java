/*
 * Listens to the cover loads started by LookbookAdapter2. Only a completed load has an effect: it
 * clears ImageLoader's whole memory cache, so later displays cannot be served from that cache.
 * Cancelled, failed and started loads do nothing.
 */
package com.cysavik.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LookbookImageListener implements ImageLoadingListener {
	final LookbookAdapter2 adapter;

	LookbookImageListener(LookbookAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
