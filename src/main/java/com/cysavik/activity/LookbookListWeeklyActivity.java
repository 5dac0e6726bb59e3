/*
 * Lists the lookbooks of one weekly subject and lets the user share that subject. The subject
 * arrives as the "week" Parcelable extra; setDatas posts its weekly_id to "lookbook_list_weekly",
 * and onDataLoaded hands the reply to WeeklyListHandler. The title bar's search button opens a
 * popup of share targets: Weibo, which authorizes first if needed and then messages the handler,
 * WeChat through WeChatShare, and QQ or QZone through the Tencent SDK with this activity as
 * listener. Weibo authorization results arrive in onComplete(Bundle), and QQ share results in
 * onComplete(Object).
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.Lookbook;
import com.cysavik.model.Subject;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LookbookListWeeklyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ShareListener {

	ListView listView;

	private ImageButton menuButton;

	private TextView titleText;

	private ImageButton shareButton;

	private TextView sinaShareText;

	private TextView weixinFriendText;

	private TextView weixinTimelineText;

	private TextView qqFriendText;

	private TextView qqZoneText;

	private TextView cancelShareText;

	private Bundle shareParams;

	PopupWindow sharePopup;

	Subject subject;
	Intent shareIntent;

	private Handler handler = new WeeklyListHandler(this);

	private RequestListener requestListener = new WeeklyShareListener(this);

	ArrayList<Lookbook> lookbooks = new ArrayList<Lookbook>();

	LookbookAdapter listAdapter;

	private Message message;

	/**
	 * Each share-target click ends here, whether or not a share was started.
	 */
	private void dismissSharePopup() {
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public final void onDataLoaded(String apiName, String result) {
		// A fresh Message is built per reply; what stays 0 for any API other than
		// "lookbook_list_weekly", which gets 1, and the raw result string travels in obj.
		message = new Message();
		if (apiName.equals("lookbook_list_weekly")) {
			message.what = 1;
		}
		message.obj = result;
		handler.sendMessage(message);
	}

	@Override
	public void initDatas() {
		// subject may be null; the title is then left as is, and later request and share code
		// skips the subject-specific fields.
		subject = getIntent().getParcelableExtra("week");
		shareButton.setImageResource(R.drawable.share_selector);
		if (subject != null) {
			titleText.setText(subject.title);
		}
		// The popup and its share views are built once here; setListener attaches click listeners
		// to these views, so it needs this method to have run first.
		View content = getLayoutInflater().inflate(R.layout.share_more, null,
				false);
		sharePopup = new PopupWindow(content);
		sharePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setFocusable(true);
		content.setOnTouchListener(new WeeklyListTouchListener(this));
		sinaShareText = (TextView) content.findViewById(R.id.tv_sharesina);
		weixinFriendText = (TextView) content.findViewById(R.id.tv_shareweixinf);
		weixinTimelineText = (TextView) content.findViewById(R.id.tv_shareweixinp);
		qqFriendText = (TextView) content.findViewById(R.id.tv_shareQQF);
		qqZoneText = (TextView) content.findViewById(R.id.tv_shareQQZone);
		cancelShareText = (TextView) content.findViewById(R.id.tv_sharecancel);
		sinaShareText.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_cut_mtrl_alpha);
		weixinFriendText.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_star_half_black_36dp);
		weixinTimelineText.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_star_half_black_48dp);
		qqFriendText.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_go_search_api_material);
		qqZoneText.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleText = (TextView) findViewById(R.id.tv_title);
		shareButton = (ImageButton) findViewById(R.id.ibtn_search);
		listView = (ListView) findViewById(R.id.slv_lookbook_list_weekly);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees the result first; it is then offered to the Weibo SSO handler and
		// the Tencent SDK when present, and codes 10100 and 10102 also go to handleResultData.
		super.onActivityResult(requestCode, resultCode, intent);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}
		if (requestCode == 10100
				|| requestCode == 10102) {
			Tencent.handleResultData(data, this);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;

		case R.id.ibtn_search:
			if (sharePopup != null) {
				// The popup is shown at the bottom of the window that holds the clicked button.
				sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.tv_sharesina:
			// With a valid stored Weibo token the handler is asked (message 2) to share; otherwise
			// authorization starts and, on success, onComplete(Bundle) sends the same message.
			if (accessToken != null && accessToken.isSessionValid()) {
				if (subject != null) {
					handler.sendEmptyMessage(2);
				}
			} else {
				ssoHandler.authorize(this);
			}
			dismissSharePopup();
			break;

		case R.id.tv_shareweixinf:
			if (subject != null) {
				// The two WeChat cases differ only in the integer argument, 0 here and 1 for the
				// timeline button; the pending title and summary are recorded in static
				// FieldConfig fields after the share starts.
				WeChatShare.shareInBackground(subject.cover, 0,
						subject.weekly_id, subject.title);
				FieldConfig.pendingTitle = "subject";
				FieldConfig.pendingSummary = subject.weekly_id;
			}
			dismissSharePopup();
			break;

		case R.id.tv_shareweixinp:
			if (subject != null) {
				WeChatShare.shareInBackground(subject.cover, 1,
						subject.weekly_id, subject.title);
				FieldConfig.pendingTitle = "subject";
				FieldConfig.pendingSummary = subject.weekly_id;
			}
			dismissSharePopup();
			break;

		case R.id.tv_shareQQF:
			shareParams = new Bundle();
			// Without a subject only appName, req_type and cflag are sent. The QQ friend and QZone
			// cases build the same Bundle except cflag, 2 here and 1 below.
			if (subject != null) {
				shareParams.putString("title", "推荐天天时装精彩专题:"
						+ subject.title);
				shareParams.putString("targetUrl", ApiUrls
						.getTopicUrl(subject.weekly_id));
				shareParams.putString("summary",
						"www.fashion-portal.example");
				shareParams.putString("imageUrl",
						subject.cover);
			}
			shareParams.putString("appName", "天天时装");
			shareParams
					.putInt("req_type", 1);
			shareParams.putInt("cflag",
					2);
			// The Tencent instance is created lazily and kept, so later shares and
			// onActivityResult reuse it.
			if (tencent != null) {
				tencent.shareToQQ(this, shareParams, this);
			} else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", // 申请的appid
						getApplicationContext());
				tencent.shareToQQ(this, shareParams, this);
			}
			dismissSharePopup();
			break;

		case R.id.tv_shareQQZone:
			shareParams = new Bundle();
			if (subject != null) {
				shareParams.putString("title", "推荐天天时装精彩专题:"
						+ subject.title);
				shareParams.putString("targetUrl", ApiUrls
						.getTopicUrl(subject.weekly_id));
				shareParams.putString("summary",
						"www.fashion-portal.example");
				shareParams.putString("imageUrl",
						subject.cover);
			}
			shareParams.putString("appName", "天天时装");
			shareParams
					.putInt("req_type", 1);
			shareParams.putInt("cflag",
					1);
			if (tencent != null) {
				tencent.shareToQQ(this, shareParams, this);
			} else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", // 申请的appid
						getApplicationContext());
				tencent.shareToQQ(this, shareParams, this);
			}
			dismissSharePopup();
			break;

		case R.id.tv_sharecancel:
			dismissSharePopup();
			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete(Bundle values) {
		// On a valid token, the token is saved via TokenStore and, when a subject exists, the same
		// share message is sent as for a direct click with a stored token.
		accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (accessToken.isSessionValid()) {
			TokenStore.saveAccessToken(LookbookListWeeklyActivity.this, accessToken);
			if (subject != null) {
				handler.sendEmptyMessage(2);
			}
		} else {
			values.getString("code", "");
		}
	}

	@Override
	public void onComplete(Object v) {
		if (v == null) {
			ToastUtils.show(LookbookListWeeklyActivity.this, "分享失败！");
		} else {
			try {
				JSONObject obj = new JSONObject(v.toString());
				// A reply without "ret" shows nothing. A ret of "0" counts as success and is also
				// reported through AppHelper with the subject's weekly_id; any other value shows
				// the failure toast.
				if (obj.has("ret")) {
					if (obj.getString("ret").equals("0")) {
						ToastUtils.show(LookbookListWeeklyActivity.this, "分享成功！");
						AppHelper.reportShare("qq", "subject",
								subject.weekly_id, LookbookListWeeklyActivity.this);
					} else {
						ToastUtils.show(LookbookListWeeklyActivity.this, "分享失败！");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(UiError arg0) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(this, LookbookItemsActivity.class);
		// position indexes lookbooks directly, so the list must stay in the same order as the
		// adapter's rows.
		intent.putExtra("lookbook_id", lookbooks.get(position).lookbook_id);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp arg0) {
	}

	@Override
	public void onWeiboException(WeiboException arg0) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_lookbook_list_weekly);
	}

	@Override
	public void setDatas() {
		requestParams = new RequestParams();
		// Without a subject the request is sent with no weekly_id; the scroll listener is attached
		// after the request is queued.
		if (subject != null) {
			requestParams.put("weekly_id", subject.weekly_id);
		}
		postData("lookbook_list_weekly", requestParams);
		listView.setOnScrollListener(new WeeklyListScrollListener(this));
	}

	@Override
	public void setListener() {
		// Every view here, including the popup's share targets, routes its clicks to onClick.
		shareButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		cancelShareText.setOnClickListener(this);
		qqFriendText.setOnClickListener(this);
		qqZoneText.setOnClickListener(this);
		sinaShareText.setOnClickListener(this);
		weixinFriendText.setOnClickListener(this);
		weixinTimelineText.setOnClickListener(this);
	}

}
