// Stand-in for the outside Baidu push SDK (not rebuilt), written from the app's callers.
// startWork only records that push was started; no push service is contacted.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public final class PushManager {
	private static final String TAG = "PushManager";

	private static String startedApiKey;

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		startedApiKey = apiKey;
		Log.i(TAG, "push start recorded (stand-in, no push service)");
	}
}
