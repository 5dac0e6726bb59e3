/*
 * Blurs a bitmap with a separable box filter on packed ARGB ints. The pixels are copied into pix,
 * then the row blur runs five times in pairs: the first call blurs the rows of pix into w in
 * transposed order, and the second blurs the rows of w (the original columns) back into pix. After
 * each pair, pix is in normal row order again. blur_edges is then applied twice in the same
 * swapped way, and the result goes into a new ARGB_4444 bitmap.
 */
package com.cysavik.util;

import android.graphics.Bitmap;

/**
 * 原理：将原图像模糊就是将当前点像素与它周围像素点求平均值，则用该平均值来代替当前点的像素。
 * 处理过程：对图像交替按行、按列多次做均值模糊，最后再对边缘做一次处理。
 */
public final class BitmapBlur {

	/** 模糊 */
	public static Bitmap blur(final Bitmap bmpOriginal) {
		final int width = bmpOriginal.getWidth();
		final int height = bmpOriginal.getHeight();
		int iterations = 5;
		// pix and w trade roles as input and output on every call, so both must hold width*height
		// ints.
		int pix[] = new int[width * height];
		int w[] = new int[width * height];

		final Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);

		bmpOriginal.getPixels(pix, 0, width, 0, 0, width, height);
		for (int i = 0; i < iterations; i++) {
			blur(pix, w, width, height);
			blur(w, pix, height, width);
		}

		blur_edges(pix, w, width, height);
		blur_edges(w, pix, height, width);
		// set final img
		bitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * blur_edges weights the two neighbours by blackRatio and scales the sum by whiteRatio; with 0
	 * and 1, each middle pixel keeps its own channel values.
	 */
	private final static float whiteRatio = 1f;
	private final static float blackRatio = 0;

	// 半径为3的按行均值模糊，结果按转置方式写入out
	private static void blur(int[] in, int[] out, int width, int height) {
		final int widthMinus1 = width - 1;
		final int r = 3;
		final int tableSize = 2 * r + 1;
		// Maps a channel sum over the 7-sample window to its average; the largest sum is 7*255 =
		// 1785, under 256*7 = 1792, so every sum has an entry, e.g. 700 maps to 100.
		final int divide[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; i++) {
			divide[i] = i / tableSize;
		}

		int inIndex = 0;

		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;

			// Seeds the sum for x = 0 with offsets -3..3 clamped to the row, so the edge pixel is
			// counted several times; at x = 0, index 0 is counted 4 times.
			for (int i = -r; i <= r; i++) {
				final int rgb = in[inIndex + (i < 0 ? 0 : (i > widthMinus1 ? widthMinus1 : i))];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}

			for (int x = 0; x < width; x++) {
				// outIndex starts at y and grows by height, so pixel (x, y) lands at x*height + y,
				// the transposed position the next call reads as a row.
				out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];

				// Slides the window by adding the pixel entering at x+r+1 and removing the one
				// leaving at x-r, both clamped, so the sum always covers 7 samples and indices
				// never leave the row.
				int i1 = x + r + 1;
				if (i1 > widthMinus1)
					i1 = widthMinus1;
				int i2 = x - r;
				if (i2 < 0)
					i2 = 0;
				int rgb1 = in[inIndex + i1];
				int rgb2 = in[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				// Channels are masked before subtracting and the difference is shifted after,
				// which keeps the signed change correct without unpacking each value first.
				tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
				tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += height;
			}
			inIndex += width;
		}
	}

	/**
	 * Copies the first and last pixel of each row and recomputes the middle ones from three
	 * neighbours, writing out transposed like blur; with the current ratios this leaves the values
	 * unchanged.
	 */
	private static void blur_edges(int in[], int out[], int width, int height) {
		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			out[outIndex] = in[inIndex];
			outIndex += height;
			for (int x = 1; x < width - 1; x++) {
				int i = inIndex + x;
				int rgb1 = in[i - 1];
				int rgb2 = in[i];
				int rgb3 = in[i + 1];

				int a1 = (rgb1 >> 24) & 0xff;
				int r1 = (rgb1 >> 16) & 0xff;
				int g1 = (rgb1 >> 8) & 0xff;
				int b1 = rgb1 & 0xff;
				int a2 = (rgb2 >> 24) & 0xff;
				int r2 = (rgb2 >> 16) & 0xff;
				int g2 = (rgb2 >> 8) & 0xff;
				int b2 = rgb2 & 0xff;
				int a3 = (rgb3 >> 24) & 0xff;
				int r3 = (rgb3 >> 16) & 0xff;
				int g3 = (rgb3 >> 8) & 0xff;
				int b3 = rgb3 & 0xff;
				a1 = (int) (a2 + blackRatio * (a1 + a3));
				r1 = (int) (r2 + blackRatio * (r1 + r3));
				g1 = (int) (g2 + blackRatio * (g1 + g3));
				b1 = (int) (b2 + blackRatio * (b1 + b3));
				a1 *= whiteRatio;
				r1 *= whiteRatio;
				g1 *= whiteRatio;
				b1 *= whiteRatio;
				out[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
				outIndex += height;
			}
			out[outIndex] = in[inIndex + width - 1];
			inIndex += width;
		}
	}
}
