/*
 * Pull-to-refresh listener for the user home lookbook list. It stamps the last-updated label with
 * the current date and time, then schedules UserHomeRefreshTask on the activity's handler.
 */
package com.cysavik.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class UserHomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final UserHomeActivity activity;

	UserHomeRefreshListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL gives a short date and time label in the device locale.
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The reload starts one second (1000 ms) later, on the handler's thread.
		activity.handler.postDelayed(new UserHomeRefreshTask(this), 1000);
	}

}
