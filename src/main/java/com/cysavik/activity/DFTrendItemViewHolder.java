/*
 * Holds the four views of one trend row: content text, photo RecyclerView, info text and time
 * text. They are found once in the constructor from the inflated row view, so each later bind
 * reuses them instead of searching the hierarchy again.
 */
package com.cysavik.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class DFTrendItemViewHolder {
    final DFTrendListActivity activity;
    TextView contentView;
    RecyclerView photoList;
    TextView infoView;
    TextView timeView;

    public DFTrendItemViewHolder(DFTrendListActivity activity, View view) {
        this.activity = activity;
        contentView = ((TextView) view.findViewById(com.dailyshisk.activity.R.id.contentTextView));
        photoList = ((RecyclerView) view.findViewById(com.dailyshisk.activity.R.id.recyclerView));
        infoView = ((TextView) view.findViewById(com.dailyshisk.activity.R.id.infoTextView));
        timeView = ((TextView) view.findViewById(com.dailyshisk.activity.R.id.timeTextView));
    }
}
