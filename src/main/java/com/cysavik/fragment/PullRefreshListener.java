/*
 * On pull-to-refresh, sets loadedToday so the timeline response handler clears the old items, then
 * calls loadTimeline with -1L.
 */
package com.cysavik.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TimelineFragment owner;
	PullRefreshListener(TimelineFragment owner) {
		this.owner = owner;
	}
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadedToday=true;
		owner.loadTimeline(-1L);
    }
}
