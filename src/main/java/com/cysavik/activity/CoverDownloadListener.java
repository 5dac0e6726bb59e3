/*
 * Shows a downloaded lookbook cover, blurred and faded in, on the activity's coverView.
 * LookbookHandler uses this listener only when no cover.png exists on disk and the lookbook has a
 * cover URL. The activity and its views are reached through the handler's activity field.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.cysavik.util.BitmapBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Unlike CoverLoadListener, this one starts item loading once the cover is shown, because the
 * handler deferred loadItems until now. Failure and cancellation also start item loading.
 */
final class CoverDownloadListener implements ImageLoadingListener {
    final LookbookHandler handler;

    CoverDownloadListener(final LookbookHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        handler.activity.loadItems();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap coverBitmap) {
        new StringBuilder().append("onLoadingComplete: ").append(coverBitmap.getWidth()).append("/").append(coverBitmap.getHeight());
        Bitmap blurredCover = BitmapBlur.blur(coverBitmap);
        handler.activity.coverView.setImageBitmap(blurredCover);

        // The fade goes from 10% to full opacity over 600 ms, the same as the handler's local-file
        // path.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(600);
        handler.activity.coverView.startAnimation(animation);
        // loadItems runs only after the blurred cover is set and its fade has started.
        handler.activity.loadItems();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        handler.activity.loadItems();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
