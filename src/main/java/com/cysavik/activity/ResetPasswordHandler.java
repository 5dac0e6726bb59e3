/*
 * Handles the results of ResetpasswordActivity's two requests: message 1 is the send-code reply
 * and message 2 is the password reset reply. Each case parses the response text into
 * activity.result and shows a success or failure toast depending on code 0. A successful reset
 * also closes the screen.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONCommonResult;
import com.zalnera.base.util.ToastUtils;

final class ResetPasswordHandler extends Handler {
	final ResetpasswordActivity activity;
	
	ResetPasswordHandler(ResetpasswordActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
        case 1:
            activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());

            if (activity.result != null && activity.result.code == 0) {
                ToastUtils.show(activity, "验证码已发送至你的邮箱，请查收！");
            } else {
                ToastUtils.show(activity, "发送失败！");
            }
            break;
        case 2:
            // A null parse result counts as a failure, the same as a non-zero code.
            activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());

            if (activity.result != null && activity.result.code == 0) {
                ToastUtils.show(activity, "已重置密码成功！");
                activity.finish();
            } else {
                ToastUtils.show(activity, "重置密码失败！");
            }
            break;
		}
	}
}
