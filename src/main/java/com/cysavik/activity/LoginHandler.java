/*
 * Handles the login reply posted to LoginActivity's handler as message 0. It parses the JSON user
 * map, fills the current User, broadcasts a login event and stores user_id and app_key in
 * userPrefs. Then it either closes the screen or, when the user has no name yet, fetches a profile
 * from Weibo or QQ. Which one it uses depends on lastClickTime and openId.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;

import java.lang.reflect.Type;
import java.util.Map;

final class LoginHandler extends Handler {
	
	final LoginActivity activity;
	LoginHandler(LoginActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Type mapType = new UserMapTypeToken(this).getType();
                JSONResult<Map<String, String>> jsonResult = new Gson().fromJson(msg.obj.toString(), mapType);
                // A null parse or a non-zero code shows an error toast and returns before any user
                // state changes.
                if (jsonResult == null || jsonResult.code != 0) {
                    ToastUtils.show(activity, com.hq.adsdk.maindafa.R.drawable.abc_scrubber_track_mtrl_alpha);
                    return;
                }
                User.getCurrentUser().fillWithMap(jsonResult.data);
                Intent intent = new Intent();
                intent.setAction("cn.cysavik.user.LOGIN");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                // apply() writes the preferences asynchronously, unlike commit().
                SharedPreferences.Editor editor = activity.userPrefs.edit();
                editor.putString("user_id", User.getCurrentUser().getUserId());
                editor.putString("app_key", User.getCurrentUser().getAppKey());
                editor.apply();

                // lastClickTime holds the Weibo uid set by WeiboAuthCallback, so a value of 0
                // together with an empty openId means neither third-party id is present.
                if (activity.lastClickTime == 0L && StringUtils.isEmpty(activity.openId)) {
                    activity.finish();
                }

                // For a user with no name, a non-zero lastClickTime sends the profile request to
                // the Weibo users API with weiboListener. Otherwise a non-empty openId builds QQ
                // UserInfo from the tencent token and loads it. In every other case the screen
                // finishes.
                if (StringUtils.isEmpty(User.getCurrentUser().getUserName()) && activity.lastClickTime != 0L) {
                    activity.usersApi = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", activity.weiboToken);
                    activity.usersApi.show(activity.lastClickTime, activity.weiboListener);
                } else if (StringUtils.isEmpty(User.getCurrentUser().getUserName()) && !StringUtils.isEmpty(activity.openId)) {
                    activity.qqUserInfo = new UserInfo(activity, activity.tencent.getQQToken());
                    activity.loadQqUserInfo();
                } else {
                    activity.finish();
                }
                break;
        }
    }
}
