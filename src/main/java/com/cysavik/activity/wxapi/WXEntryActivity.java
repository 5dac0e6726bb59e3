/*
 * Receives WeChat SDK callbacks: each incoming intent, at creation or later, goes to the shared
 * wxApi handler, which calls back onReq or onResp. onResp maps the response code to a status
 * message and, only on success, reports the share with the pending title and summary from
 * FieldConfig. It then stores the message in FieldConfig.pendingText, closes the activity and
 * shows the message as a toast.
 */
package com.cysavik.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.zalnera.AppHelper;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.util.FieldConfig;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat SDK callbacks. CysavikApplication.wxApi must already exist before this
 * activity is created.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static String TAG = WXEntryActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CysavikApplication.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent returning the newest intent rather than the one that first
		// created the activity.
		setIntent(intent);
		CysavikApplication.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {

		String str = null;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			str = "发送被拒绝";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			str = "发送取消";
			break;
		case BaseResp.ErrCode.ERR_OK:
			str = "发送成功";
			AppHelper.reportShare("weixin",
					FieldConfig.pendingTitle, FieldConfig.pendingSummary, this);
			break;
		default:
			str = "发送返回";
			break;
		}
		FieldConfig.pendingText = str;

		this.finish();
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
