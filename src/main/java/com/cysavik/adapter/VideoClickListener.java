/*
 * Opens VideoActivity for one LookbookAdapter cell when its video icon is clicked. Position 0
 * plays the lookbook's own video with type 0, and a position above 0 plays the video of item
 * position - 1 with type 1. Nothing happens when that video string is empty. The adapter's context
 * must be a LookbookItemsActivity, because the transition override casts it.
 */
package com.cysavik.adapter;

import android.content.Intent;
import android.view.View;

import com.cysavik.activity.LookbookItemsActivity;
import com.cysavik.activity.VideoActivity;
import com.hq.adsdk.maindafa.R;
import com.zalnera.base.util.StringUtils;

final class VideoClickListener implements View.OnClickListener {
    VideoClickListener(final LookbookAdapter adapter1, final int position) {
        adapter = adapter1;
        this.position = position;
    }

    public final void onClick(final View view) {
        if (position > 0 && !StringUtils.isEmpty(adapter.lookbookInfo.item.get(position - 1).video)) {
            // The intent is stored on the adapter rather than in a local variable, so the adapter
            // holds the last one started.
            adapter.videoIntent = new Intent(adapter.context, VideoActivity.class);
            adapter.videoIntent.putExtra("type", 1);
            adapter.videoIntent.putExtra("url", adapter.lookbookInfo.item.get(position - 1).video);
            adapter.context.startActivity(adapter.videoIntent);
            ((LookbookItemsActivity)adapter.context).overridePendingTransition(R.anim.abc_tint_btn_checkable, R.anim.abc_tint_default);
            return;
        }
        if (position == 0 && !StringUtils.isEmpty(adapter.lookbookInfo.lookbook.video)) {
            adapter.videoIntent = new Intent(adapter.context, VideoActivity.class);
            adapter.videoIntent.putExtra("type", 0);
            adapter.videoIntent.putExtra("url", adapter.lookbookInfo.lookbook.video);
            adapter.context.startActivity(adapter.videoIntent);
            ((LookbookItemsActivity)adapter.context).overridePendingTransition(R.anim.abc_tint_btn_checkable, R.anim.abc_tint_default);
        }
    }

    final LookbookAdapter adapter;
    final int position;
}
