/*
 * Image-loading listener that empties the shared image loader's memory cache each time an image
 * finishes loading; the cancelled, failed and started callbacks do nothing.
 */
package com.cysavik.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ClearCacheImageListener implements ImageLoadingListener {


    final LookbookListAdapter adapter;

    ClearCacheImageListener(LookbookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Runs on every completed load, so covers shown again after scrolling must be loaded again
        // instead of being taken from the memory cache.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
