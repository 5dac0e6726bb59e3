/*
 * Holds the child views of a lookbook row, found by id once per inflated row. The cover's tag
 * holds the cover URL last requested for it. The avatar's tag holds the uid that
 * TimelineAdapter.onClick reads to open the user page.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class LookbookViewHolder2 {
    final TimelineAdapter adapter;

    TextView titleView;
    TextView descView;
    TextView infoView;
    ImageView avatarView;
    ImageView coverView;
    TextView goodsFlagView;

    public LookbookViewHolder2(TimelineAdapter adapter, View view) {
        this.adapter = adapter;
        this.coverView = (ImageView) view.findViewById(R.id.coverImageView);
        this.titleView = (TextView) view.findViewById(R.id.titleTextView);
        this.descView = (TextView) view.findViewById(R.id.descTextView);
        this.infoView = (TextView) view.findViewById(R.id.infoTextView);
        this.avatarView = (ImageView) view.findViewById(R.id.avatarImageView);
        this.goodsFlagView = (TextView) view.findViewById(R.id.gflagTextView);
    }
}
