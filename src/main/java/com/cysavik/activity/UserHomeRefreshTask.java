/*
 * Delayed reload posted by UserHomeRefreshListener. Like UserHomeLoadTask, it clears the
 * activity's data and requests user_lookbook for its uid and page.
 */
package com.cysavik.activity;

import com.loopj.android.http.RequestParams;

final class UserHomeRefreshTask implements Runnable {

	final UserHomeRefreshListener refreshListener;

	UserHomeRefreshTask(UserHomeRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public final void run() {
		// Data is cleared before the request, so the list is emptied before the response handler
		// rebuilds it.
		refreshListener.activity.clearData();
		refreshListener.activity.requestParams = new RequestParams();
		refreshListener.activity.requestParams.put("uid",
				refreshListener.activity.uid);
		refreshListener.activity.requestParams.put("page",
				refreshListener.activity.page);
		refreshListener.activity.postDataSilently("user_lookbook",
				refreshListener.activity.requestParams);
	}

}
