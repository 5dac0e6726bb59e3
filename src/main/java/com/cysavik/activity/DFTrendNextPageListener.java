/*
 * Footer click handler that loads the page after the one recorded in pageUnused; for example, page
 * 3 is requested after page 2 has loaded.
 */
package com.cysavik.activity;

import android.view.View;

final class DFTrendNextPageListener implements View.OnClickListener {

    final DFTrendListActivity activity;

    DFTrendNextPageListener(DFTrendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadPage(activity.pageUnused + 1);
    }
}
