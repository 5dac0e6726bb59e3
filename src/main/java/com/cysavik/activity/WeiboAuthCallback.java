/*
 * Receives the Weibo OAuth result for LoginActivity. A valid session stores the token on the
 * activity and through TokenStore, and keeps the Weibo uid in lastClickTime. It then posts
 * user_login with that id as openid and third_type 1. LoginHandler later treats a non-zero
 * lastClickTime as the signal to fetch the Weibo profile. Cancellation and exceptions are ignored.
 */
package com.cysavik.activity;

import android.os.Bundle;

import com.cysavik.util.TokenStore;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboAuthCallback implements WeiboAuthListener {
	
	final LoginActivity activity;
	
	WeiboAuthCallback(LoginActivity instance) {
		this.activity = instance;
	}

	/**
	 * The byte parameter only selects this constructor. It forwards to the one above.
	 */
	WeiboAuthCallback(LoginActivity instance, byte unused) {
		this(instance);
	}

    @Override
    public final void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.weiboToken.isSessionValid()) {
            // The uid must be numeric for Long.parseLong, and the parsed value is what
            // LoginHandler compares against 0.
            activity.lastClickTime = Long.parseLong(activity.weiboToken.getUid());
            // 保存 Token
            TokenStore.saveAccessToken(activity, activity.weiboToken);
            //登录dailyfashion
            activity.requestParams = new RequestParams();
            activity.requestParams.put("openid", activity.lastClickTime);
            activity.requestParams.put("third_type", 1);
            activity.requestParams.put("app_type", 1);
            activity.postData("user_login", activity.requestParams);

        } else {
            String code = values.getString("code", "");
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onWeiboException(WeiboException e) {
    }
}
