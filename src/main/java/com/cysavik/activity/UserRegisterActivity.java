/*
 * Email sign-up screen. The BaseActivity hooks here bind the views, attach a click handler and
 * per-field text watchers, and style the agreement sentence. The search button acts as submit: it
 * posts user_register once the fields pass the local checks. Server replies arrive in onDataLoaded
 * and are sent on to UserRegisterHandler as messages.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.util.EmailValidator;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

public class UserRegisterActivity extends BaseActivity {

	 private TextView agreementView;
	 private TextView titleView;
	 private EditText emailEdit;
	 private EditText nameEdit;
	 private EditText passwordEdit;
	 private ImageButton backButton; 
	 ImageButton searchButton;
	 
	 boolean isEmailFilled;
	 boolean isNameFilled;
	 boolean isPasswordFilled;
	
	/**
	 * A new Message is built for each reply, so this field holds only the latest one.
	 */
	private Message pendingMessage;
	private Handler handler = new UserRegisterHandler(this);
	
	@Override
	public void ResumeDatas() {
	}

	@Override
	public final void onDataLoaded(String url, String result) {
		// A reply for any other url is still sent, with what left at 0 and the raw result as obj.
		pendingMessage = new Message();
		if(url.equals("user_register")) {
			pendingMessage.what = 1;
		}
		pendingMessage.obj = result;
		handler.sendMessage(pendingMessage);
	}

	@Override
	public void initDatas() {
		// Reads the view fields, so initViews must already have assigned them.
		titleView.setText("使用电子邮箱注册");
		searchButton.setVisibility(View.INVISIBLE);
		SpannableString spanString = new SpannableString("注册成为天天时装用户，即表示您已经阅读了隐私条款并同意服务协议");
		// highlight the two agreement phrases
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
		// End offsets are exclusive. The range 20 to 24 covers the four-character privacy phrase.
		// The range 27 to 31 covers the service agreement phrase, ending at the string's length of
		// 31. Changing the sentence means recounting both ranges.
		spanString.setSpan(styleSpan, 20, 24 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		int textColor = getResources().getColor(R.color.textcolor3);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
		spanString.setSpan(colorSpan, 20, 24 , Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
		
		// New span objects are needed for the second range, because setting an already attached
		// span again moves it instead of adding another.
		styleSpan = new StyleSpan(Typeface.BOLD);
		spanString.setSpan(styleSpan, 27, 31 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		colorSpan = new ForegroundColorSpan(textColor);
		spanString.setSpan(colorSpan, 27, 31 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		agreementView.setText(spanString);
	}

	@Override
	public void initViews() {
		backButton = (ImageButton)findViewById(R.id.ibtn_mune);
		titleView = (TextView)findViewById(R.id.tv_title);
		searchButton = (ImageButton)findViewById(R.id.ibtn_search);
		emailEdit = (EditText)findViewById(R.id.et_user_email);
		nameEdit = (EditText)findViewById(R.id.et_user_name);
		passwordEdit = (EditText)findViewById(R.id.et_user_pwd);
		agreementView = (TextView)findViewById(R.id.tv_user_register);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;
		case R.id.ibtn_search:
			// Checks stop at the first failure, so only one toast shows. The email format is
			// tested only after email, password and name are all non-empty.
			if(StringUtils.isEmpty(emailEdit.getText().toString()) == true) {
				ToastUtils.show(this, "请输入邮箱");
			} else if(StringUtils.isEmpty(passwordEdit.getText().toString()) == true) {
				ToastUtils.show(this, "请输入密码");
			} else if(StringUtils.isEmpty(nameEdit.getText().toString()) == true) {
				ToastUtils.show(this, "请输入昵称");
			} else if(EmailValidator.isValid(emailEdit.getText().toString()) == false) {
				ToastUtils.show(this, "请检查邮箱地址");
			} else {
				// requestParams is an inherited field rebuilt on each submit, so no values from an
				// earlier attempt carry over.
				requestParams = new RequestParams();
				requestParams.put("email", emailEdit.getText().toString());
				requestParams.put("name", nameEdit.getText().toString());
				requestParams.put("pwd", passwordEdit.getText().toString());
				postData("user_register", requestParams);
			}
			break;
		case R.id.tv_user_register:
			Intent intent = new Intent(this, MiscActivity.class);
			intent.putExtra("TAG", 4);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_register);
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		// Each field gets its own watcher, built with that field's view id.
		emailEdit.addTextChangedListener(new UserRegisterTextWatcher(this, R.id.et_user_email));
		nameEdit.addTextChangedListener(new UserRegisterTextWatcher(this, R.id.et_user_name));
		passwordEdit.addTextChangedListener(new UserRegisterTextWatcher(this, R.id.et_user_pwd));
	}
}
