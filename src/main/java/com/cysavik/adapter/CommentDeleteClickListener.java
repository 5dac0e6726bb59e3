/*
 * Delete-link listener built per row by CommentAdapter; on tap it sends its fixed position, that
 * comment's comment_id and action code 1 to the adapter's ResultCallback.
 */
package com.cysavik.adapter;

import android.view.View;

final class CommentDeleteClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentDeleteClickListener(CommentAdapter adapter,
                               int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.actionListener.onResult(this.position, this.adapter.comments
                .get(this.position).comment_id, 1);
    }
}
