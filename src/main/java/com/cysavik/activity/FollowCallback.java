/*
 * Handles the server reply to a follow or unfollow request for the strategy shown in
 * StrategyActivity. The reply body is logged under the "DOFollow" tag and parsed into a
 * JSONResult. Only a non-null result with code 0 changes the screen; failed requests and parse
 * errors leave it as it was.
 */
package com.cysavik.activity;

import android.util.Log;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class FollowCallback extends AsyncHttpResponseHandler {
    final StrategyActivity activity;

    FollowCallback(StrategyActivity strategyActivity) {
        activity = strategyActivity;
    }

    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
    }

    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        Log.i("DOFollow", str);
        try {
            JSONResult fromJsonString = JSONCommonResult.fromJsonString(str);
            if (fromJsonString != null && fromJsonString.code == 0) {
                // A null flag or any value other than "1" counts as not yet followed, so success
                // means the follow just took effect and the last argument is +1; otherwise it is
                // -1. This class never writes strategy.followed itself.
                if (activity.strategy.followed == null || !activity.strategy.followed.equals("1")) {
                    activity.updateFollowState(true, activity.strategy.fs, 1);
                } else {
                    activity.updateFollowState(false, activity.strategy.fs, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
