/*
 * Handler for ReplyActivity in which message 1 carries the reply response text. A parsed result
 * with code 0 returns RESULT_OK to the caller and closes the screen; other codes and other message
 * kinds do nothing.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONCommonResult;

final class ReplyHandler extends Handler {
	final ReplyActivity activity;
	
	ReplyHandler(ReplyActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());

			if (activity.result != null && activity.result.code == 0) {
				activity.setResult(ReplyActivity.RESULT_OK);
				activity.finish();
			}
			break;
		}
	}
}
