/*
 * Photo listener built per row by CommentAdapter; on tap it sends its fixed position, that
 * comment's photo_id and action code 2 to the adapter's ResultCallback.
 */
package com.cysavik.adapter;

import android.view.View;

final class CommentPhotoClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentPhotoClickListener(CommentAdapter adapter,
                              int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.actionListener.onResult(this.position, this.adapter.comments
                .get(this.position).photo_id, 2);
    }
}
