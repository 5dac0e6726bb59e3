package com.cysavik.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.cysavik.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Turns a loaded avatar into a circular bitmap and sets it on the holder captured when the load
 * began.
 */
final class AvatarLoadingListener implements ImageLoadingListener {
    final CommentAdapter adapter;
    final CommentViewHolder2 holder;

    AvatarLoadingListener(CommentAdapter paramCommentAdapter,
                          CommentViewHolder2 paramViewHolder) {
        this.adapter = paramCommentAdapter;
        this.holder = paramViewHolder;
    }

    @Override
    public final void onLoadingCancelled(String paramString, View paramView) {
    }

    @Override
    public final void onLoadingComplete(String paramString,
                                        View paramView, Bitmap paramBitmap) {
        paramBitmap = BitmapUtils.toCircleBitmap(paramBitmap);

        this.holder.avatarView.setImageBitmap(paramBitmap);

        // Every finished avatar load empties the whole ImageLoader memory cache, so repeated
        // images are decoded again rather than served from memory.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public final void onLoadingFailed(String paramString,
                                      View paramView, FailReason paramFailReason) {
    }

    @Override
    public final void onLoadingStarted(String paramString, View paramView) {
    }

}
