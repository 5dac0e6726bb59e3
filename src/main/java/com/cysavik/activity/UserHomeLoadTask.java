/*
 * Initial load for the user home screen. It clears the activity's data, then requests the
 * user_lookbook list for the activity's uid and current page.
 */
package com.cysavik.activity;

import com.loopj.android.http.RequestParams;

final class UserHomeLoadTask implements Runnable {

	final UserHomeActivity activity;

	UserHomeLoadTask(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.clearData();
		activity.requestParams = new RequestParams();
		activity.requestParams.put("uid", activity.uid);
		// The request sends whatever page the activity holds after clearData.
		activity.requestParams.put("page", activity.page);
		activity.postDataSilently("user_lookbook", activity.requestParams);
	}

}
