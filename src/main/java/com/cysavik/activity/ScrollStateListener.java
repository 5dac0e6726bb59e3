/*
 * Keeps the page label current while the horizontal item list scrolls. It also records the first
 * visible position as tagPosition, which LookbookLoadedRunnable can restore later.
 */
package com.cysavik.activity;

import com.cysavik.views.HorizontalListView;

final class ScrollStateListener implements HorizontalListView.OnScrollStateChangedListener {

    final LookbookItemsActivity activity;

    ScrollStateListener(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int firstViewedItem) {
        new StringBuilder().append(firstViewedItem).append("--").append(activity.failedLoadCount);
        // The page label shows the one-based first item index. imageLoadCount is
        // the total shown after the slash.
        activity.accountText.setText("页" + (firstViewedItem + 1) + "/" + activity.imageLoadCount);
    }

    @Override
    public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState newState, int firstVisibleChild) {
        if (activity.adapter != null) {
            // The label is rewritten on each state change, but only when an adapter is set.
            activity.accountText.setText("页" + (firstVisibleChild + 1) + "/" + activity.imageLoadCount);
        }

        // tagPosition is updated even when there is no adapter. It is one-based, so child 0 gives
        // 1.
        activity.tagPosition = (firstVisibleChild + 1);
    }
}
