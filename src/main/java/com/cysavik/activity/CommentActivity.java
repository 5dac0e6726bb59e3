/*
 * Lists, adds and deletes comments for a lookbook, optionally narrowed to one photo within it. The
 * three requests use the tags "comment_list", "comment_add" and "comment_del". onDataLoaded maps
 * them to what 1, 2 and 3 and forwards the reply to CommentHandler, which receives this activity.
 * The adapter reports back through onResult: index 1 deletes a comment, and index 2 returns a
 * photo id to the caller with result code 102. setDatas triggers the first load.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.adapter.CommentAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.callback.ResultCallback;
import com.cysavik.model.Comment;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.zalnera.base.view.ScrollListView;

import java.util.List;

/**
 * 评论页
 */
public class CommentActivity extends BaseActivity implements ResultCallback {

	private ImageButton menuButton;
	private TextView titleView;
	private ImageButton searchButton;
	private Button keepButton;
	ScrollListView commentList;
	EditText commentEdit;

	private String lookbookId;
	/**
	 * Optional. When it is empty, requests carry only lookbook_id.
	 */
	String photoId;
	CommentAdapter commentAdapter;
	List<Comment> comments;
	private Handler handler = new CommentHandler(this);

	/**
	 * Replaces the shared requestParams field. For example, lookbook "L" with photo "P" sends both
	 * ids, while an empty photo sends only lookbook_id=L.
	 */
	final void loadComments() {
		requestParams = new RequestParams();
		if (!StringUtils.isEmpty(photoId)) {
			requestParams.put("lookbook_id", lookbookId);
			requestParams.put("photo_id", photoId);
		} else {
			requestParams.put("lookbook_id", lookbookId);
		}
		postData("comment_list", requestParams);
	}

	@Override
	public void ResumeDatas() {
	}

	@Override
	public final void onResult(int tag, Object result, int index) {
		// The switch uses index, not tag. In both cases result.toString() supplies the id: the
		// comment id for deletion, or the photo id for the caller.
		switch (index) {
		// 删除评论
		case 1:
			requestParams = new RequestParams();
			requestParams.put("comment_id", result.toString());
			postData("comment_del", requestParams);
			break;
		case 2:
			intent = new Intent();
			intent.putExtra("photo_id", result.toString());
			setResult(102, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	private Message message;

	@Override
	public final void onDataLoaded(String tag, String result) {
		// A fresh Message is built per reply, since one that is already queued cannot be sent
		// again. Unknown tags leave what at 0.
		message = new Message();
		if (tag.equals("comment_list")) {
			message.what = 1;
		} else if (tag.equals("comment_add")) {
			message.what = 2;
		} else if (tag.equals("comment_del")) {
			message.what = 3;
		}
		message.obj = result;
		handler.sendMessage(message);
	}

	@Override
	public void initDatas() {
		// Either extra may be null; loadComments handles a missing photo id but always sends
		// lookbook_id.
		photoId = getIntent().getStringExtra("photo_id");
		lookbookId = getIntent().getStringExtra("lookbook_id");
		titleView.setText("评论");
		// INVISIBLE keeps the button's space in the title bar, unlike GONE.
		searchButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initViews() {

		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		commentList = (ScrollListView) findViewById(R.id.slv_comment);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		keepButton = (Button) findViewById(R.id.btn_keep);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;
		case R.id.btn_keep:
			// The same lookbook and photo choice as loadComments is used, plus the text; empty
			// text only shows a toast.
			if (!StringUtils.isEmpty(commentEdit.getText().toString())) {
				requestParams = new RequestParams();
				if (!StringUtils.isEmpty(photoId)) {
					requestParams.put("lookbook_id", lookbookId);
					requestParams.put("photo_id", photoId);
				} else {
					requestParams.put("lookbook_id", lookbookId);
				}
				requestParams.put("content", commentEdit.getText().toString());
				postData("comment_add", requestParams);
			} else {
				ToastUtils.show(this, "评价内容不能为空！");
			}
			break;
		}
	}

	@Override
	public void setContentView() { 
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void setDatas() { 
		// The first list request is made here, so comments load when the screen is set up.
		loadComments();
	}

	@Override
	public void setListener() {
		menuButton.setOnClickListener(this);
		keepButton.setOnClickListener(this);
	}


}
