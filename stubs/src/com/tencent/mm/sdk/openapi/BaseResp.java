// Stand-in for the outside WeChat SDK (not rebuilt), written from the app's callers.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A response from WeChat. toBundle/fromBundle carry it in an intent's extras, which is where
 * IWXAPI.handleIntent looks for it.
 */
public abstract class BaseResp {
	static final String KEY_TYPE = "wx_resp_type";
	static final String KEY_ERR_CODE = "wx_resp_err_code";
	static final String KEY_TRANSACTION = "wx_resp_transaction";

	public static final class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;

		private ErrCode() {
		}
	}

	public int errCode;
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putInt(KEY_ERR_CODE, errCode);
		bundle.putString(KEY_TRANSACTION, transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(KEY_ERR_CODE);
		transaction = bundle.getString(KEY_TRANSACTION);
	}
}
