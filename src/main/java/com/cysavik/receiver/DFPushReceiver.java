/*
 * Copies the channel id from a successful push bind into the shared static GlobalData.channelId,
 * where other code reads it; a non-zero errorCode leaves the earlier value in place.
 */
package com.cysavik.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.cysavik.model.GlobalData;

/**
 * Receives the push service's answers (declared in the manifest). A successful bind gives the
 * channel id that DFHomeActivity uploads as the push token (iostoken).
 */
public class DFPushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		if (errorCode == 0) {
			GlobalData.channelId = channelId;
		}
	}
}
