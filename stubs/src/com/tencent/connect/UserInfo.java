// Stand-in for the outside QQ open SDK (not rebuilt), written from the app's callers.
// There is no QQ service here: the profile request answers the listener with onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		// This fails at once; the SDK requests first.
		listener.onError(new UiError(-1, "QQ service is not available", null));
	}
}
