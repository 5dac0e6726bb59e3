/*
 * Handles sign-in by e-mail and password, by QQ and by Weibo. E-mail login validates the two
 * fields and posts them to "user_login". For QQ, this activity is the Tencent IUiListener:
 * onComplete first receives the token and posts the openid to the same API, then later receives
 * the profile and posts it silently to "user_update_profile". Weibo authorization is delegated to
 * WeiboAuthCallback. Replies to both APIs arrive in onDataLoaded and are forwarded to LoginHandler
 * as messages.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.util.EmailValidator;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements IUiListener {

	private TextView forgetPwdText;

	private TextView registerText;

	private TextView titleText;

	private ImageButton menuButton;

	private EditText emailEdit;

	private EditText passwordEdit;

	private RelativeLayout qqLayout;

	private RelativeLayout weiboLayout;

	private Message message;

	SharedPreferences userPrefs;

	boolean isLogging = false;

	boolean isUpdating = false;

	// Whether the e-mail and the password fields hold text (set by LoginTextWatcher).
	boolean flagOne, flagTwo;

	ImageButton searchButton;

	Oauth2AccessToken weiboToken;

	UsersAPI usersApi;

	User weiboUser;

	long lastClickTime = 0;

	private Handler handler = new LoginHandler(this);

	RequestListener weiboListener = new WeiboUserInfoListener(this);

	String openId;

	UserInfo qqUserInfo;

	private String nickname;

	private String avatarUrl;

	@Override
	public void ResumeDatas() {

	}

	/**
	 * Checks run in order: empty e-mail, empty password, then e-mail format; the first failure
	 * shows its toast and stops. Both values are trimmed only when sent, so a password typed as "
	 * pw " goes out as "pw". The reply comes back through onDataLoaded as "user_login".
	 */
	final void login() {
		if (StringUtils.isEmpty(emailEdit.getText().toString())) {
			ToastUtils.show(this, "请输入邮箱！");
			return;
		}
		if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
			ToastUtils.show(this, "请输入密码！");
			return;
		}
		if (!EmailValidator.isValid(emailEdit.getText().toString())) {
			ToastUtils.show(this, "请检查邮箱是否正确！");
			return;
		}
		requestParams = new RequestParams();
		requestParams.put("email", emailEdit.getText().toString().trim());
		requestParams.put("pwd", passwordEdit.getText().toString().trim());
		postData("user_login", requestParams);
	}

	@Override
	public void initDatas() {
		searchButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.fontProviderCerts);
		titleText.setText(R.string.login);
		searchButton.setVisibility(View.INVISIBLE);
		userPrefs = getSharedPreferences("userinfo",
				Context.MODE_APPEND);
	}

	@Override
	public void initViews() {
		forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
		registerText = (TextView) findViewById(R.id.tv_reg);
		emailEdit = (EditText) findViewById(R.id.et_email);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		qqLayout = (RelativeLayout) findViewById(R.id.rl_qq);
		weiboLayout = (RelativeLayout) findViewById(R.id.rl_weibo);
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleText = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
	}

	/**
	 * Asks QQ for the profile with this activity as listener, so the result arrives in onComplete;
	 * qqUserInfo must already be set, and being non-null is what makes onComplete take its profile
	 * branch.
	 */
	public final void loadQqUserInfo() {
		qqUserInfo.getUserInfo(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is offered to the Weibo SSO handler and to the Tencent SDK when each
		// exists; codes 10100 and 10102 are also passed to handleResultData before the base class
		// sees the result.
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
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reg:
			openActivity(UserRegisterActivity.class);
			break;

		case R.id.tv_forget_pwd:
			openActivity(ResetpasswordActivity.class);
			break;

		case R.id.rl_weibo:
			// Weibo authorization only starts when the client app is installed; its outcome goes
			// to WeiboAuthCallback.
			if (ssoHandler.isWeiboAppInstalled()) {
				ssoHandler.authorize(new WeiboAuthCallback(this));
			} else {
				ToastUtils.show(this, R.string.install_weibo_client);
			}
			break;

		case R.id.rl_qq:
			// The Tencent instance is created on first use and kept in the inherited field, which
			// onActivityResult also checks.
			if (tencent == null) {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", // 申请的appid
						getApplicationContext());
			}
			if (!tencent.isSessionValid()) {
				tencent.login(this, "all", this);
			} else {
				tencent.logout(this);
				tencent.login(this, "all", this);
			}
			break;

		case R.id.ibtn_mune:
			finish();
			break;

		// Clicks on the title bar's search button submit the e-mail login.
		case R.id.ibtn_search:
			login();
			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete(Object v) {
		// qqUserInfo decides which QQ reply this is: while null, v is the login result with token
		// fields; once set, v is the profile requested by loadQqUserInfo.
		if (qqUserInfo == null) {
			if (v == null) {
				ToastUtils.show(LoginActivity.this, "登录失败！");
			} else {
				JSONObject values = (JSONObject) v;
				try {
					// getString throws if a key is absent; the catch below only logs, so no login
					// request is sent.
					String accessToken = values.getString("access_token");
					String expires = values.getString("expires_in");
					openId = values.getString("openid");
					if (!TextUtils.isEmpty(accessToken)
							&& !TextUtils.isEmpty(expires)
							&& !TextUtils.isEmpty(openId)) {
						tencent.setAccessToken(accessToken, expires);
						tencent.setOpenId(openId);
						requestParams = new RequestParams();
						requestParams.put("openid", openId);
						// These fields, with openid, distinguish this request from the e-mail
						// login, which sends email and pwd to the same API instead.
						requestParams.put("third_type", 2);
						requestParams.put("app_type", 1);
						postData("user_login", requestParams);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (v != null) {
				JSONObject values = (JSONObject) v;
				try {
					nickname = values.getString("nickname");
					avatarUrl = values.getString("figureurl_qq_2");
					if (!TextUtils.isEmpty(nickname)
							&& !TextUtils.isEmpty(avatarUrl)) {
						requestParams = new RequestParams();
						requestParams.put("user_id",
								com.cysavik.model.User.getCurrentUser().getUserId());
						requestParams.put("name", nickname);
						requestParams.put("url", avatarUrl);
						// The local current user is updated before the server answers, and the
						// activity finishes without waiting for the silent request's reply.
						com.cysavik.model.User.getCurrentUser().setUserName(nickname);
						com.cysavik.model.User.getCurrentUser().setAvatar(avatarUrl);
						requestParams.put("from", 2);
						postDataSilently("user_update_profile", requestParams);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onDataLoaded(String apiName, String result) {
		// Server replies go to LoginHandler as what 0 for login and 1 for profile update; any
		// other API name is ignored.
		if (apiName.equals("user_login")) {
			message = Message.obtain();
			message.what = 0;
			message.obj = result;
			handler.sendMessage(message);
		} else if (apiName.equals("user_update_profile")) {
			message = Message.obtain();
			message.what = 1;
			message.obj = result;
			handler.sendMessage(message);
			finish();
		}
	}

	@Override
	public void onError(UiError arg0) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		forgetPwdText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Each watcher is told which field it watches so it sets the matching flag; the two fields
		// also get different editor-action listeners.
		emailEdit.addTextChangedListener(new LoginTextWatcher(this, R.id.et_email));
		passwordEdit.addTextChangedListener(new LoginTextWatcher(this, R.id.et_password));
		emailEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		passwordEdit.setOnEditorActionListener(new LoginSearchActionListener(this));
	}

}
