/*
 * Main-thread handler for the registration response. It stores the parsed result on
 * UserRegisterActivity and either closes the screen with a success toast, or shows a toast saying
 * the email is already registered.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONCommonResult;
import com.zalnera.base.util.ToastUtils;

final class UserRegisterHandler extends Handler {

	final UserRegisterActivity activity;

	UserRegisterHandler(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			this.activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());
			// Any null parse or non-zero code shows the already-registered message, whatever the
			// actual cause.
			if (this.activity.result != null && this.activity.result.code == 0) {
				activity.finish();
				// The toast still shows after finish() because it uses the activity context
				// already in hand.
				ToastUtils.show(activity, "注册成功");
			} else {
				ToastUtils.show(activity, "邮箱已经被注册使用");
			}
			break;
		}
	}

}
