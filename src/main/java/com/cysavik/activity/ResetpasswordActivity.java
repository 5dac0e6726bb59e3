/*
 * Resets a password by email in two steps. The send-code view posts the email under the tag
 * "sendmail", and the title bar's search button, used here as submit, posts email, code and new
 * password under "resetpassword". onDataLoaded maps those tags to what 1 and 2 and hands the reply
 * to ResetPasswordHandler. Each of the three edit boxes gets its own ResetTextWatcher, told apart
 * by view id, and the package-visible emailOk, codeOk and pwdOk flags are left for other classes
 * to set.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;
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

public class ResetpasswordActivity extends BaseActivity{
	private ImageButton backButton;
	ImageButton searchButton;
	private TextView titleView;
	private EditText emailEdit,codeEdit,pwdEdit;
	private TextView sendCodeView;
	boolean emailOk;
	boolean codeOk;
	boolean pwdOk;
	private Message msg;
	@Override
	public void ResumeDatas() {

	}


	/**
	 * Created with the activity, so it is ready before any request can complete.
	 */
	private Handler handler = new ResetPasswordHandler(this);

	@Override
	public final void onDataLoaded(String tag, String content) {
		// A fresh Message per reply; any tag other than the two below keeps what at 0.
		msg = new Message();
		if(tag.equals("sendmail")){
			msg.what =1;
		}else if(tag.equals("resetpassword")){
			msg.what = 2;
		}
		msg.obj = content;
		handler.sendMessage(msg);
	}

	@Override
	public void initDatas() {
		titleView.setText("使用电子邮箱重设密码");
		// INVISIBLE keeps the button's place in the title bar while hiding it.
		searchButton.setVisibility(View.INVISIBLE);

	}

	@Override
	public void initViews() {
		backButton= (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);

		emailEdit = (EditText)findViewById(R.id.et_reset_email);
		codeEdit = (EditText)findViewById(R.id.et_reset_code);
		pwdEdit = (EditText)findViewById(R.id.et_reset_pwd);
		sendCodeView = (TextView)findViewById(R.id.tv_send_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.ibtn_mune:
			finish();
			break;
		// The checks run email present, password present, code present, email format, and the
		// first that fails shows its toast and stops; e.g. an empty email with the other two
		// filled only prompts for the email.
		case R.id.ibtn_search:
			if(!StringUtils.isEmpty(emailEdit.getText().toString())){
				if(!StringUtils.isEmpty(pwdEdit.getText().toString())){
					if(!StringUtils.isEmpty(codeEdit.getText().toString())){
						if(EmailValidator.isValid(emailEdit.getText().toString())){
							requestParams = new RequestParams();
							// The emptiness checks above look at the raw text, while the values
							// sent here are trimmed.
							requestParams.put("email", emailEdit.getText().toString().trim());
							requestParams.put("code", codeEdit.getText()
									.toString().trim());
							requestParams.put("pwd", pwdEdit
									.getText().toString().trim());
							postData("resetpassword", requestParams);
						}else{
							ToastUtils.show(this,"请检查邮箱是否正确！");
						}
					}else{
						ToastUtils.show(this,"请输入验证码！");
					}

				}else{
					ToastUtils.show(this,"请输入密码！");
				}
			}else{
				ToastUtils.show(this,"请输入邮箱！");
			}
			break;
		case R.id.tv_send_code:
			// Only the email is needed for a code; an empty or malformed address shows a toast and
			// posts nothing.
			if(!StringUtils.isEmpty(emailEdit.getText().toString())){
				if(EmailValidator.isValid(emailEdit.getText().toString())){
					requestParams = new RequestParams();
					requestParams.put("email", emailEdit.getText().toString());
					postData("sendmail", requestParams);
				}else{
					ToastUtils.show(this,"请检查邮箱是否正确！");
				}
			}else{
				ToastUtils.show(this,"请输入邮箱！");
				}
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_resetpassword);
	}

	@Override
	public void setDatas() {

	}
	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		// Each watcher is given the id of its box, so one watcher class can tell which of the
		// three fields changed.
		codeEdit.addTextChangedListener(new ResetTextWatcher(this, R.id.et_reset_code));
		emailEdit.addTextChangedListener(new ResetTextWatcher(this, R.id.et_reset_email));
		pwdEdit.addTextChangedListener(new ResetTextWatcher(this, R.id.et_reset_pwd));
	}

}
