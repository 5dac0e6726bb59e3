// Stand-in for the outside Baidu push SDK (not rebuilt), written from the app's callers.
// The push service answers the app by a broadcast to the receiver that the app declares in its
// manifest; this base class hands the bind answer to onBind.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final String METHOD_BIND = "method_bind";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only bind answers reach a callback here; the Baidu SDK's receiver also delivers
		// messages, notifications and unbind results.
		if (METHOD_BIND.equals(intent.getStringExtra("method"))) {
			onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
					intent.getStringExtra("request_id"));
		}
	}

	/** The answer to startWork: errorCode 0 and the channel id that addresses this install. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);
}
