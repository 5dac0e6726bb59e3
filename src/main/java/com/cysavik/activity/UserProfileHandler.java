/*
 * Main-thread handler for UserProfileActivity's save response. Message 1 carries JSON that is
 * merged into the current user. On code 0 it broadcasts a profile-update intent locally, shows a
 * confirmation toast and closes the screen.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.zalnera.base.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

final class UserProfileHandler extends Handler {

	final UserProfileActivity activity;

	UserProfileHandler(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		Gson gson = new Gson();
		
		switch (msg.what) {
		case 1:
			Type type = new UserProfileResultType(this).getType();
			String tag;
			JSONResult result = gson.fromJson(
					msg.obj.toString(), type);
			tag = UserProfileActivity.TAG;
			new StringBuilder("handleMessage: ").append(msg.obj);
			if (result != null) {
				// Merging happens for any parsed result, including one with a non-zero code.
				User.getCurrentUser().fillWithMap((Map) result.data);
			}
			// 判断result不为null
			if (result != null && result.code == 0) {
				// Receivers registered with LocalBroadcastManager for this action can refresh
				// their profile display.
				Intent intent = new Intent();
				intent.setAction("cn.cysavik.user.UPDATE_PROFILE");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				ToastUtils.show(activity, "已保存");
				// The screen closes only on code 0. Otherwise the user stays on the form.
				activity.finish();
			}
			break;
		}
	}

}
