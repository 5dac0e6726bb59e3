/*
 * Click handler for the pinned-header trend list. Neither a row click nor a section-header click
 * produces any action.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.AdapterView;

import net.open.PinnedHeaderListView;

final class DFTrendListItemClickListener extends PinnedHeaderListView.OnItemClickListener {

    final DFTrendListActivity activity;

    DFTrendListItemClickListener(DFTrendListActivity activity) {
        this.activity = activity;
    }

    // Package-visible entry point; the marker argument is ignored.
    DFTrendListItemClickListener(DFTrendListActivity activity, byte marker) {
        this(activity);
    }

    /**
     * Gets the section index and the position within that section, not a flat position across the
     * whole list.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int section, int position,
                                  long id) {
        String tag = DFTrendListActivity.TAG;
    }

    @Override
    public final void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
    }
}
