// Stand-in for the outside Baidu push SDK (not rebuilt), written from the app's callers.
// No push service is contacted: startWork answers the bind at once with a channel id made on this
// device (kept for the install), so no message is ever pushed to it.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class PushManager {
	private static final String TAG = "PushManager";

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i(TAG, "push start recorded (stand-in, no push service)");
		SharedPreferences prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
		String channelId = prefs.getString("channel_id", null);
		if (channelId == null) {
			channelId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("channel_id", channelId).apply();
		}
		Intent answer = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
		answer.putExtra("method", PushMessageReceiver.METHOD_BIND);
		answer.putExtra("error_code", 0);
		answer.putExtra("app_id", apiKey);
		// No user_id or request_id is put in, so onBind gets null for both, unlike the Baidu SDK,
		// which supplies them.
		answer.putExtra("channel_id", channelId);
		context.sendBroadcast(answer);
	}
}
