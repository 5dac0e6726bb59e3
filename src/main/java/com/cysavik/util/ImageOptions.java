/*
 * Builds Universal Image Loader display options for rounded-corner images, with disk caching on,
 * memory caching off, RGB_565 decoding and the view reset before each load. imageScaleType is set
 * twice in each chain, and the later IN_SAMPLE_POWER_OF_2 value is the one the builder keeps.
 */
package com.cysavik.util;

import android.graphics.Bitmap;

import com.hq.adsdk.maindafa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class ImageOptions {
	public static DisplayImageOptions createRoundedOptions(
			final int cornerRadius) {
		// One drawable serves as the loading, empty-URI and failure image.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.suggestionRowLayout)
				.showImageForEmptyUri(R.drawable.suggestionRowLayout)
				.showImageOnFail(R.drawable.suggestionRowLayout).cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(cornerRadius))
				.resetViewBeforeLoading(true).build();

	}

	public static DisplayImageOptions createPlaceholderRoundedOptions(
			final int roundResourceID, final int cornerRadius) {
		// The caller's resource is shown for an empty URI or a failure, with no loading image, and
		// 0 is passed as the displayer's second argument.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(roundResourceID)
				.showImageOnFail(roundResourceID).cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(cornerRadius, 0))
				.resetViewBeforeLoading(true).build();

	}
}
