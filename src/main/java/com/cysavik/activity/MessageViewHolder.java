/*
 * Caches one message row's child views, each found once by id when the row is inflated, so
 * MessageAdapter can rebind a recycled row without searching the view tree again. It also keeps a
 * reference to the adapter that made it.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MessageViewHolder {
    final MessageAdapter adapter;
    RoundedImageView avatarView;
    ImageView dotView;
    TextView contentView;
    ImageView photoView;


    public MessageViewHolder(MessageAdapter messageAdapter, View itemView) {
        this.adapter = messageAdapter;
        avatarView = (RoundedImageView) itemView.findViewById(R.id.item_imageview);
        dotView = (ImageView) itemView.findViewById(R.id.item_dot_imageview);
        contentView = (TextView) itemView.findViewById(R.id.item_textview);
        photoView = (ImageView) itemView.findViewById(R.id.item_photo);
    }
}
