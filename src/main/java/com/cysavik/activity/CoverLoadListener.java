/*
 * Blurs a cover fetched by URL and shows it on the activity's coverView with a 600 ms fade-in.
 * LookbookHandler uses it in the creating branch, where loadItems is called right after the
 * request is made. For that reason no callback here starts item loading, and failure or
 * cancellation leaves the view as it was.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.cysavik.util.BitmapBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CoverLoadListener implements ImageLoadingListener {

    final LookbookHandler handler;

    CoverLoadListener(LookbookHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap coverBitmap) {
        Bitmap blurredCover = BitmapBlur.blur(coverBitmap);
        handler.activity.coverView.setImageBitmap(blurredCover);

        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(600);
        handler.activity.coverView.startAnimation(animation);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
