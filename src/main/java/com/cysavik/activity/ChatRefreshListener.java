/*
 * Forwards a pull-to-refresh gesture on the chat list to the owning activity, which loads more
 * messages; the listener keeps no state.
 */
package com.cysavik.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ChatActivity activity;

	ChatRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreMessages();
	}
}
