/*
 * Reacts only when a MainActivity image fails to load, putting one of two bundled background
 * drawables into backgroundView instead; the other callbacks do nothing.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Random;

final class MainImageLoadingListener implements ImageLoadingListener {
	
	final MainActivity activity;
	
	MainImageLoadingListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Chooses by the parity of a random int: even gives w_0, odd gives w_1. Java's remainder
		// keeps the sign, so a negative odd value gives -1 and also falls to w_1.
		Random generator = new Random();
		int i = generator.nextInt();
		new StringBuilder().append(i);
		if (i % 2 == 0) {
			activity.backgroundView.setImageResource(com.dailyshisk.activity.R.drawable.w_0);
		} else {
			activity.backgroundView.setImageResource(com.dailyshisk.activity.R.drawable.w_1);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
