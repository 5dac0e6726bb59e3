/*
 * Holds the header text view of one trend-list section, found once so header rows can be refilled
 * without another lookup.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.TextView;

final class DFTrendSectionViewHolder {
    final DFTrendListActivity activity;
    TextView headerView;

    public DFTrendSectionViewHolder(DFTrendListActivity activity, View view) {
        this.activity = activity;
        this.headerView = ((TextView) view.findViewById(com.dailyshisk.activity.R.id.header_textview));
    }
}
