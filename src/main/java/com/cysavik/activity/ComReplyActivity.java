/*
 * Posts a reply to one comment. The comment id and the display name come from the intent, and the
 * name is shown as the title. The submit button sends the text as "comment" together with
 * "reply_comment_id" under the tag "topic_comment". onDataLoaded wraps each reply in a Message and
 * posts it to ComReplyHandler, which receives this activity. ComReplyTextWatcher also receives the
 * activity and can reach the package-visible commentEdit and countView.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.JSONResult;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

public class ComReplyActivity extends BaseActivity {
	/**
	 * 回复评论页面
	 */
	private ImageButton menuButton;
	private TextView titleView;
	private ImageButton searchButton;
	private Button rightButton;
	private TextView topicTitleView;
	private View lineView;
	EditText commentEdit;
	TextView countView;
	/**
	 * Receives the Messages built in onDataLoaded.
	 */
	private Handler handler = new ComReplyHandler(this);

	JSONResult<Object> result2;
	private String commentId;
	private String username;

	@Override
	public void ResumeDatas() {
	}

	private String content;

	private Message message;

	@Override
	public final void onDataLoaded(String tag, String result) {
		// A fresh Message is needed for each call, because Android rejects enqueuing a Message
		// that is still in use.
		message = new Message();
		// For any other tag, what stays at 0 while the result is still forwarded.
		if (tag.equals("topic_comment")) {
			message.what = 1;
		}
		message.obj = result;
		handler.sendMessage(message);
	}

	@Override
	public void initDatas() {
		commentId = getIntent().getStringExtra("comment_id");
		username = getIntent().getStringExtra("username");
		// The shared reply layout's topic title and divider are hidden on this screen.
		topicTitleView.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
		titleView.setText(username);
		searchButton.setVisibility(View.GONE);
		// The top-right button becomes the submit action that onClick handles under btn_right.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提交");
		if (!StringUtils.isEmpty(content)) {
			topicTitleView.setText(content);
		}
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		rightButton = (Button) findViewById(R.id.btn_right);
		topicTitleView = (TextView) findViewById(R.id.tv_topictitle);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		countView = (TextView) findViewById(R.id.tv_num);
		lineView = (View) findViewById(R.id.view_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;
		// 回复评论
		case R.id.btn_right:
			// An empty reply only shows a toast and sends no request.
			if (StringUtils.isEmpty(commentEdit.getText().toString())) {
				ToastUtils.show(this, "请输入回答");
				return;
			}
			requestParams = new RequestParams();
			requestParams.put("comment", commentEdit.getText().toString());
			requestParams.put("reply_comment_id", commentId);
			// This tag is the one onDataLoaded maps to what = 1.
			postDataSilently("topic_comment", requestParams);
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_reply);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		rightButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		commentEdit.addTextChangedListener(new ComReplyTextWatcher(this));
	}
}
