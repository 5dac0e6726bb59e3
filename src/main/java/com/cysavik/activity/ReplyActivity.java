/*
 * Lets a logged-in user post an answer to a topic. BaseActivity calls the overridden hooks:
 * initViews finds the views, initDatas reads "topic_title" and "topic_id" and sets up the title
 * bar, and setListener wires the clicks and a ReplyTextWatcher on the answer box; the last two use
 * fields set by initViews. The submit click posts topic_id and the comment under the tag
 * "topic_comment", and onDataLoaded wraps each reply in a Message for ReplyHandler.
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
import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

public class ReplyActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton searchButton;
	private Button rightButton;
	private String topicTitle;
	private TextView topicTitleView;
	EditText commentEdit;
	private Message msg;
	private String topicId;
	TextView commentCountView;
	/**
	 * 使用Handler分发消息
	 */
	private Handler handler = new ReplyHandler(this);

	@Override
	public void ResumeDatas() {

	}

	/* (non-Javadoc)
	 * @see com.cysavik.base.activity.BaseActivity#onDataLoaded(java.lang.String, java.lang.String)
	 * 使用Handler分发消息
	 */
	@Override
	public final void onDataLoaded(String tag, String content) {
		// A new Message every time, because a sent Message belongs to the queue until it is
		// handled; any tag other than "topic_comment" leaves what at 0, and the content is still
		// sent.
		msg = new Message();
		if(tag.equals("topic_comment")){
			msg.what =1;
		}
		msg.obj = content;
		handler.sendMessage(msg);
	}

	@Override
	public void initDatas() {
		topicTitle = getIntent().getStringExtra("topic_title");
		topicId = getIntent().getStringExtra("topic_id");
		titleView.setText("我来回答");
		searchButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提交");
		// With an empty title the view keeps whatever text the layout gives it.
		if(!StringUtils.isEmpty(topicTitle)){
			topicTitleView.setText(topicTitle);
		}
	}

	@Override
	public void initViews() {
		backButton= (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		rightButton = (Button)findViewById(R.id.btn_right);
		topicTitleView = (TextView)findViewById(R.id.tv_topictitle);
		commentEdit = (EditText)findViewById(R.id.et_comment);
		commentCountView = (TextView)findViewById(R.id.tv_num);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.ibtn_mune:
			finish();
			break;
		case R.id.btn_right:
			// A guest is sent to LoginActivity instead; nothing is posted and the typed answer
			// stays in the box.
			if(User.getCurrentUser().logined()){
				if(!StringUtils.isEmpty(commentEdit.getText().toString())){
					// requestParams is inherited from BaseActivity and replaced on each submit, so
					// one answer's params never mix with another's.
					requestParams = new RequestParams();
					requestParams.put("topic_id", topicId);
					requestParams.put("comment", commentEdit.getText().toString());
					// The tag passed here is the one onDataLoaded later receives and maps to what
					// 1.
					postData("topic_comment", requestParams);
				}else{
					ToastUtils.show(this, "请输入回答");
				}
			}else{
				openActivity(LoginActivity.class);
			}
			break;
		default:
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
		backButton.setOnClickListener(this);
		commentEdit.addTextChangedListener(new ReplyTextWatcher(this));
	}

}
