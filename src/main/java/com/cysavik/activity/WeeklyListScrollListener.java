/*
 * Scroll listener for the weekly lookbook list; both callbacks build a string from the visible
 * count or scroll state and discard it, so scrolling has no effect.
 */
package com.cysavik.activity;

import android.widget.AbsListView;

final class WeeklyListScrollListener implements AbsListView.OnScrollListener {

	final LookbookListWeeklyActivity activity;

	WeeklyListScrollListener(LookbookListWeeklyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		new StringBuilder().append(visibleItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		new StringBuilder().append(scrollState);
	}
}
