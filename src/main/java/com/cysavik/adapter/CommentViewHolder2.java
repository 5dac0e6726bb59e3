/*
 * Caches the six views of one comment row, so CommentAdapter.getView can rebind a recycled row
 * without calling findViewById again.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder2 {
    final CommentAdapter adapter;
    ImageView avatarView;
    TextView contentView;
    TextView createTimeView;
    TextView userNameView;
    TextView deleteView;
    ImageView photoView;

    CommentViewHolder2(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
