/*
 * Carries a bitmap, its target view and its URL to UiHandler as Message.obj, from both cache hits
 * and LoadTask.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/*
 * 存储线程返回信息
 */
final class LoadResult {
	final ImageLoader2 loader;
	Bitmap bitmap = null;
	ImageView view = null;
	String url = null;

	LoadResult(ImageLoader2 loader) {
		this.loader = loader;
	}
}
