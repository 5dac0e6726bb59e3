/*
 * Mutable holder for the width and height that LoadTask computes before calling decodeSampled.
 */
package com.cysavik.util;

/*
 * 存储ImageView的尺寸信息
 */
final class ViewSize {
	final ImageLoader2 loader;
	int width;
	int height;

	ViewSize(ImageLoader2 loader2) {
		this.loader = loader2;
	}
}
