/*
 * Reports a like tap on one TopicCommentAdapter row by calling likeListener with the row position,
 * a null second argument and the adapter's type.
 */
package com.cysavik.adapter;

import android.view.View;

final class TopicCommentLikeClickListener implements android.view.View.OnClickListener {

    TopicCommentLikeClickListener(TopicCommentAdapter adapter, int i)
    {
        this.adapter = adapter;

        position = i;
    }

    public final void onClick(View view)
    {
        adapter.likeListener.onResult(position, null, adapter.type);
    }

    final TopicCommentAdapter adapter;
    final int position;
}
