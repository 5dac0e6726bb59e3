/*
 * Handles the reply to a follow or unfollow request made from RetrieveActivity; subscribe records
 * which of the two was sent. On code 0 it stores the new state in brandOther.followed as "1" or
 * "0" and shows the matching toast. After a successful subscribe only, it also marks the guide as
 * shown.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class FollowHandler extends AsyncHttpResponseHandler {
	final RetrieveActivity activity;
	final boolean subscribe;
	
	FollowHandler(RetrieveActivity a, boolean flag) {
		activity = a;
		subscribe = flag;
	}

	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
	}

	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			String resultString = new String(arg2);

			Type type = new FollowResultType(this).getType();
			JSONResult<Object> result = new Gson().fromJson(resultString, type);

			if (result != null && result.code == 0) {
				activity.brandOther.followed = subscribe ? "1" : "0";
				String s = subscribe ? "\u8BA2\u9605\u6210\u529F" : "\u5DF2\u53D6\u6D88\u8BA2\u9605";
				ToastUtils.show(activity, s);
				if (subscribe) {
					activity.markGuideShown();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
