/*
 * Fills in the profile of a user who logged in through Weibo and has no name yet. The users API
 * reply is parsed into a Weibo User, and its screen name and HD avatar are copied into the current
 * app User. They are then sent with user_id and from 1 to user_update_profile through
 * postDataSilently. Empty replies and exceptions change nothing.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

final class WeiboUserInfoListener implements RequestListener {
	
	final LoginActivity activity;
	
	WeiboUserInfoListener(LoginActivity instance) {
		this.activity = instance;
	}

    @Override
    public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            activity.weiboUser = User.parse(response);
            activity.requestParams = new RequestParams();
            // The app's User class is named in full because the imported User here is the Weibo
            // SDK model.
            activity.requestParams.put("user_id", com.cysavik.model.User.getCurrentUser().getUserId());
            activity.requestParams.put("name", activity.weiboUser.screen_name);
            activity.requestParams.put("url", activity.weiboUser.avatar_hd);
            // The local User takes the Weibo name and avatar before the request is posted,
            // regardless of the server's answer.
            com.cysavik.model.User.getCurrentUser().setUserName(activity.weiboUser.screen_name);
            com.cysavik.model.User.getCurrentUser().setAvatar(activity.weiboUser.avatar_hd);
            activity.requestParams.put("from", 1);
            activity.postDataSilently("user_update_profile", activity.requestParams);
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
    }
}
