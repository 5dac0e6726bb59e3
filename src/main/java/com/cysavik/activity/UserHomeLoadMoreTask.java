/*
 * Load-more step for the user home lookbook list. Buffered entries from the last page are shown
 * first through handler message 4. Only when the buffer is empty does the page number advance and
 * a user_lookbook request go out.
 */
package com.cysavik.activity;

import com.loopj.android.http.RequestParams;

final class UserHomeLoadMoreTask implements Runnable {

	final UserHomeActivity activity;

	UserHomeLoadMoreTask(UserHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A null or empty buffer falls through to a network request.
		if ((this.activity.lookbookItems != null)
				&& (this.activity.lookbookItems.size() > 0)) {
			this.activity.handler.sendEmptyMessage(4);
		} else {
			// The page is advanced before the request, so the response arrives with page above 1
			// and UserHomeHandler appends rather than clears.
			this.activity.page = (1 + this.activity.page);
			this.activity.requestParams = new RequestParams();
			this.activity.requestParams.put("uid", this.activity.uid);
			this.activity.requestParams.put("page", this.activity.page);
			this.activity.postDataSilently("user_lookbook",
					this.activity.requestParams);
		}
	}
}
