/*
 * Response handler for the follow/unfollow request on a trend. On a result with code 0 it flips
 * the activity's follow state based on the trend's current followed flag.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class TrendFollowHandler extends AsyncHttpResponseHandler {

	final TrendInfoActivity activity;

	TrendFollowHandler(TrendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {

	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
		JSONResult result = JSONCommonResult.fromJsonString(new String(
				responseBody));
		// A null parse result or a non-zero code leaves the follow state unchanged.
		if (result != null && result.code == 0) {
			String followState = activity.trend.followed;
			// The stored flag still reflects the state before the request. "1" means the user was
			// following, so the request unfollowed and the count changes by -1. Any other value
			// changes it by +1.
			if (followState.equals("1")) {
				activity.updateFollowState(false, activity.trend.fs, -1);
			} else {
				activity.updateFollowState(true, activity.trend.fs, 1);
			}
		}
		return;
	}

}
