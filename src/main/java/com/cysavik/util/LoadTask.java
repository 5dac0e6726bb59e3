/*
 * Runs on the executor: it works out a target size for the view, decodes the file subsampled to
 * that size, caches the bitmap, posts the result to UiHandler and releases one executorPermits
 * permit.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/*
 * 异步执行类
 */
final class LoadTask implements Runnable {

	 final ImageLoader2 loader;
	 final ImageView view;
	 final String url;

	LoadTask(ImageLoader2 loader, ImageView view, String url) {
		this.loader = loader;
		this.view = view;
		this.url = url;
	}

	public final void run() {

		ViewSize viewSize = new ViewSize(loader);

		DisplayMetrics metrics = view.getContext().getResources()
				.getDisplayMetrics();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Width fallback: the measured width unless WRAP_CONTENT, then the layout width, then
		// mMaxWidth, then the screen width. Negative layout values such as MATCH_PARENT fail the
		// <= 0 test and fall through; e.g. WRAP_CONTENT with no max width ends at
		// metrics.widthPixels.
		int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : view
				.getWidth();
		if (width <= 0) {
			width = params.width;
		}
		if (width <= 0) {
			width = ImageLoader2.readImageViewField(view, "mMaxWidth");
		}
		if (width <= 0) {
			width = metrics.widthPixels;
		}

		// Height uses the same fallback chain, with mMaxHeight and the screen height.
		int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : view
				.getHeight();
		if (height <= 0) {
			height = params.height;
		}
		if (height <= 0) {
			height = ImageLoader2.readImageViewField(view, "mMaxHeight");
		}
		if ( height <= 0){
			height = metrics.heightPixels;
		}
		viewSize.width = width;
		viewSize.height = height;

		
		final Bitmap bitmap = ImageLoader2.decodeSampled(url, viewSize.width,
				viewSize.height);	
		
		// The bitmap is added only if the URL is not already cached and the result is read back
		// from the cache, so an earlier entry wins; when decoding fails and nothing is cached,
		// result.bitmap is null.
		if (loader.memoryCache.get(url) == null && bitmap != null) {
			loader.memoryCache.put(url, bitmap);
		}

		LoadResult result = new LoadResult(loader);
		result.bitmap = loader.memoryCache.get(url);
		result.view = view;
		result.url = url;

		Message msg = Message.obtain();
		msg.obj = result;
		loader.uiHandler.sendMessage(msg);

		// Releasing the permit lets WorkerHandler, which may be blocked waiting for one, dispatch
		// further tasks.
		loader.executorPermits.release();
	}
}
