/*
 * Receives image-load callbacks for photos shown by TopicPhotoAdapter. Only a finished load does
 * anything: it empties the ImageLoader's whole memory cache, so any image shown later must be
 * loaded again rather than taken from memory.
 */
package com.cysavik.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PhotoLoadingListener implements ImageLoadingListener {

	PhotoLoadingListener(TopicPhotoAdapter adapter) {
		this.adapter = adapter;
	}
	final TopicPhotoAdapter adapter;

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		   ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
