/*
 * Completion listener for the comment photo loads that CommentAdapter starts. The image loader
 * itself puts the bitmap into the view, so the only work here is emptying the loader's shared
 * memory cache after each photo finishes loading. The cancel, fail and start callbacks do nothing.
 */
package com.cysavik.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CommentPhotoLoadingListener implements ImageLoadingListener {
    final CommentAdapter adapter;

    CommentPhotoLoadingListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingCancelled(String imageUri,
                                         View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri,
                                        View view, Bitmap bitmap) {
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public final void onLoadingFailed(String imageUri,
                                      View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri,
                                       View view) {
    }
}
