/*
 * Listens to avatar loads that CommentAdapter.getView starts through Universal Image Loader, and
 * acts only when a load completes; the cancel, fail and start callbacks are empty. On success it
 * crops the downloaded bitmap to a circle and puts that into the holder's avatar view, replacing
 * the square image.
 */
package com.cysavik.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.cysavik.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener implements ImageLoadingListener {
    final CommentAdapter adapter;
    final CommentViewHolder2 holder;

    AvatarLoadingListener(CommentAdapter adapter,
                          CommentViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri,
                                        View view, Bitmap bitmap) {
        bitmap = BitmapUtils.toCircleBitmap(bitmap);

        this.holder.avatarView.setImageBitmap(bitmap);

        // Empties the loader's whole shared memory cache after every completed avatar, so no later
        // display of any URI is served from memory.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public final void onLoadingFailed(String imageUri,
                                      View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

}
