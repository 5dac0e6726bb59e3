/*
 * LruCache from URL string to Bitmap that counts each entry by its pixel byte size, so maxSize is
 * a byte budget.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

	/*
	 * 定义高速缓存类实现LruCache
	 */
	final class BitmapCache extends LruCache<String, Bitmap> {
		final ImageLoader2 loader;

		BitmapCache(ImageLoader2 loader1, int maxSize) {
			super(maxSize);
			loader = loader1;
		}

		protected final int sizeOf(String key, Bitmap value) {
			// Byte size of the pixel data, e.g. a 100x100 ARGB_8888 bitmap gives 400*100 = 40000.
			return value.getRowBytes() * value.getHeight();
		}
	}
