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
	public final void onLoadingCancelled(String paramString, View paramView) {

	}

	@Override
	public final void onLoadingComplete(String paramString, View paramView,
			Bitmap paramBitmap) {
		Bitmap localBitmap = BitmapUtils.toCircleBitmap(paramBitmap);
		activity.avatarView.setImageBitmap(localBitmap);

	}

	@Override
	public final void onLoadingFailed(String paramString, View paramView,
			FailReason paramFailReason) {

	}

	@Override
	public final void onLoadingStarted(String paramString, View paramView) {

	}

}
