/*
 * Handler that sets bitmaps on the thread it was created on, which display() fixes on its first
 * call.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class UiHandler extends Handler {

	final ImageLoader2 loader;

	UiHandler(ImageLoader2 loader) {
		this.loader = loader;
	}

	public final void handleMessage(Message msg) {
		LoadResult result = (LoadResult) msg.obj;
		ImageView imageView = result.view;
		Bitmap bitmap = result.bitmap;
		String url = result.url;
		// A mismatch means the view was bound to another URL after this request, so the stale
		// bitmap is dropped; display sets the tag before any message is sent.
		if (imageView.getTag().toString().equals(url)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
