/*
 * Receives image loader callbacks for a profile picture. Only a completed load acts: it crops the
 * bitmap to a circle and shows it in the activity's avatarView. The start, cancel and failure
 * callbacks do nothing, so the avatar keeps its previous image.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.cysavik.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class UserProfileImageListener implements ImageLoadingListener {

	final UserProfileActivity activity;

	UserProfileImageListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap paramBitmap) {
		Bitmap bitmap = BitmapUtils.toCircleBitmap(paramBitmap);
		// Writes to the activity's avatarView rather than the view argument that the loader passes
		// in.
		activity.avatarView.setImageBitmap(bitmap);

	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {

	}

}
