/*
 * Shows one topic comment as a list header above its replies, and lets the user reply to that
 * comment or to a chosen reply, like the comment, and delete or report items through two bottom
 * popups. Requests go out through postData and postDataSilently inherited from BaseActivity. Each
 * response comes back to onDataLoaded, which tags it with a message code by request name and hands
 * it to CommentReplyHandler. Shared state ties the steps together: replyToCommentId picks the
 * reply target, selectedPosition remembers the long-pressed row for popup actions, and
 * deletingOwnComment tells a deletion of the header comment apart from a reply's. initDatas reads
 * the "comment" extra and builds the header and both popups, so the click paths depend on it
 * having run.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.JSONResult;
import com.cysavik.model.TopicComment;
import com.cysavik.model.User;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;
import com.zalnera.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ImageButton backButton;
	private TextView titleText;
	private ImageButton moreButton;
	EditText replyEdit;
	private ListView replyListView;
	private View headerView;
	ImageView avatarImage;
	TextView commentText;
	TextView zanText;
	TextView userNameText;
	TextView timeText;
	TextView replyCountText;
	View headerLine;
	/**
	 * Backs the adapter. Because the list has a header view, list position p maps to
	 * replyList.get(p - 1).
	 */
	List<TopicComment> replyList;
	com.cysavik.adapter.CommentListAdapter replyAdapter;
	/**
	 * The comment passed in the "comment" extra; it fills the header and is the default reply
	 * target.
	 */
	TopicComment topicComment;
	private Button sendButton;

	/**
	 * Shown on a long press of a reply. Its first action reads "删除" on the user's own reply and
	 * "回复" on anyone else's, and onClick branches on that label.
	 */
	private PopupWindow replyPopup;
	private TextView deleteReplyText;
	private TextView reportText;
	private TextView cancelText;
	private View reportDivider;
	private View deleteReplyDivider;

	/**
	 * Opened by the title bar's right button and acts on the header comment. Its report row
	 * becomes a delete row when the current user wrote the comment.
	 */
	private PopupWindow ownCommentPopup;
	private TextView ownDeleteReplyText;
	private TextView ownReportText;
	private TextView ownCancelText;
	private View ownReportDivider;
	private View ownDeleteReplyDivider;

	/**
	 * Position in the list including the header, so 0 is the header and real replies start at 1.
	 */
	private int selectedPosition;
	private String topicId;
	/**
	 * Comment id that the send button answers. It starts as the header comment's id and is changed
	 * by item taps.
	 */
	private String replyToCommentId;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_commentreply);
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleText = (TextView) findViewById(R.id.tv_title);
		moreButton = (ImageButton) findViewById(R.id.ibtn_search);

		replyEdit = (EditText) findViewById(R.id.et_reply);

		replyListView = (ListView) findViewById(R.id.lv_reply);
		sendButton = (Button) findViewById(R.id.send_button);
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		zanText.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		replyListView.setOnItemClickListener(this);
		replyListView.setOnItemLongClickListener(this);

		cancelText.setOnClickListener(this);
		deleteReplyText.setOnClickListener(this);
		reportText.setOnClickListener(this);

		ownReportText.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		ownCancelText.setOnClickListener(this);

		avatarImage.setOnClickListener(this);
	}

	// Set while the header comment itself is being deleted, so its delete response is handled apart from a reply's
	private boolean deletingOwnComment = false;

	/**
	 * Dispatches every click registered in setListener. Network actions only post requests here;
	 * their results are handled later via onDataLoaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.send_button:
			// Guests are sent to log in instead of posting.
			if (!User.getCurrentUser().logined()) {
				openActivity(LoginActivity.class);
			} else {
				String content = replyEdit.getText().toString();
				if (StringUtils.isEmpty(content)) {
					ToastUtils.show(this, "输入回复内容");
				} else {
					requestParams = new RequestParams();
					requestParams.put("topic_id", topicId);
					requestParams.put("comment", replyEdit.getText().toString());
					// Replying to the header comment sends pcomment_id; replying to a reply sends
					// reply_comment_id. For example, after tapping list row 3, replyToCommentId is
					// replyList.get(2).comment_id, so reply_comment_id is used.
					if (replyToCommentId.equals(topicComment.comment_id)) {
						requestParams.put("pcomment_id", topicComment.comment_id);
					} else {
						requestParams.put("reply_comment_id", replyToCommentId);
					}
					// The response returns as "topic_comment" and is mapped to message code 3.
					postDataSilently("topic_comment", requestParams);
				}
			}
			break;
		// The right title button opens the popup for the header comment.
		case R.id.ibtn_search:
			if (ownCommentPopup != null) {
				ownCommentPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tv_cancel:
		case R.id.tv_mcancel: {
			dismissPopups();
		}
			break;
		case R.id.avatar_imageview: {
			Intent intent = new Intent(this, UserHomeActivity.class);
			intent.putExtra("uid", topicComment.user_id);
			startActivity(intent);
			break;
		}
		// Reports the long-pressed reply with obj_type 5. The uid is added only for a logged-in
		// user, so guests report anonymously.
		case R.id.tv_report:
			requestParams = new RequestParams();
			requestParams.put("obj_type", 5);
			requestParams.put("obj_id", replyList.get(selectedPosition - 1).comment_id);
			if (User.getCurrentUser().logined()) {
				requestParams.put("uid", User.getCurrentUser().getUserId());
			}
			postDataSilently("report", requestParams);
			dismissPopups();
			break;
		case R.id.tv_delete_reply:
			// The label was set in onItemLongClick: on the user's own reply it deletes, otherwise
			// it opens ComReplyActivity to answer that reply.
			if (deleteReplyText.getText().toString().equals("删除")) {
				requestParams = new RequestParams();
				requestParams.put("comment_id", replyList.get(selectedPosition - 1).comment_id);
				postDataSilently("topic_comment_delete", requestParams);
			} else {
				intent = new Intent(this, ComReplyActivity.class);
				intent.putExtra("comment_id", replyList.get(selectedPosition - 1).comment_id);
				intent.putExtra("username", replyList.get(selectedPosition - 1).user_name);
				startActivity(intent);
			}
			dismissPopups();
			break;
		case R.id.tv_mreport:
			// "删除" is set here only when the logged-in user wrote the header comment. The flag is
			// raised before posting so the response is routed to code 6 instead of 4.
			if (ownReportText.getText().toString().equals("删除")) {
				requestParams = new RequestParams();
				requestParams.put("comment_id", replyToCommentId);
				deletingOwnComment = true;
				postDataSilently("topic_comment_delete", requestParams);
			} else {
				requestParams = new RequestParams();
				requestParams.put("obj_type", 5);
				requestParams.put("obj_id", replyToCommentId);
				if (User.getCurrentUser().logined()) {
					requestParams.put("uid", User.getCurrentUser().getUserId());
				}
				postDataSilently("report", requestParams);
			}
			dismissPopups();
			break;
		// Toggles the like: v is "1" when liked is "0" and "0" otherwise; the new state is applied
		// when the response arrives.
		case R.id.tv_zan:
			if (User.getCurrentUser().logined()) {
				requestParams = new RequestParams();
				requestParams.put("comment_id", topicComment.comment_id);
				if (topicComment.liked.equals("0")) {
					requestParams.put("v", "1");
				} else {
					requestParams.put("v", "0");
				}
				postDataSilently("topic_comment_like", requestParams);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		}
	}

	/**
	 * Picks the filled icon only when liked is exactly "1"; empty or any other value shows the
	 * unliked icon.
	 */
	final void refreshZanState() {
		if (!StringUtils.isEmpty(topicComment.liked) && topicComment.liked.equals("1")) {
			Drawable drawable = getResources().getDrawable(R.drawable.zan_ok);
			// setCompoundDrawables draws using the drawable's own bounds, so they must be set or
			// the icon would have zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			zanText.setCompoundDrawables(null, drawable, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.zan_no);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			zanText.setCompoundDrawables(null, drawable, null, null);
		}
		// An empty count leaves the previous text in place instead of clearing it.
		if (!StringUtils.isEmpty(topicComment.like_count)){
			zanText.setText(topicComment.like_count);
		}
	}

	/**
	 * Closes whichever of the two popups is showing; both can be handled in one call.
	 */
	private void dismissPopups() {
		if (replyPopup != null && replyPopup.isShowing()) {
			replyPopup.dismiss();
		}
		if (ownCommentPopup != null && ownCommentPopup.isShowing()) {
			ownCommentPopup.dismiss();
		}
	}

	@Override
	public void initDatas() {
		topicComment = getIntent().getParcelableExtra("comment");
		topicId = getIntent().getStringExtra("topic_id");
		replyToCommentId = topicComment.comment_id;

		moreButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.titleTextStyle);

		// The header is added before setAdapter, which older ListView versions require.
		headerView = LayoutInflater.from(this).inflate(R.layout.topic_comment_item, null);
		avatarImage = (ImageView) headerView.findViewById(R.id.avatar_imageview);
		commentText = (TextView) headerView.findViewById(R.id.tv_comment);

		zanText = (TextView) headerView.findViewById(R.id.tv_zan);
		userNameText = (TextView) headerView.findViewById(R.id.tv_user);
		timeText = (TextView) headerView.findViewById(R.id.tv_time);
		replyCountText = (TextView) headerView.findViewById(R.id.tv_reply_count);
		headerLine = headerView.findViewById(R.id.view_line);
		headerLine.setVisibility(View.VISIBLE);

		replyListView.addHeaderView(headerView);

		if (!StringUtils.isEmpty(topicComment.avatar)) {
			ImageLoader.getInstance().displayImage(topicComment.avatar, avatarImage, ImageOptions.createRoundedOptions(80));
		}

		if (!StringUtils.isEmpty(topicComment.comment)) {
			commentText.setText(topicComment.comment);
		}

		if (!StringUtils.isEmpty(topicComment.user_name)) {
			userNameText.setText(topicComment.user_name);
			replyEdit.setHint("回复 " + topicComment.user_name);
		}

		if (!StringUtils.isEmpty(topicComment.reply_time)) {
			timeText.setText(TimeUtils.getdate(topicComment.reply_time));
		}

		if (!StringUtils.isEmpty(topicComment.reply_count)) {
			// A count of "0" is shown as blank instead of the digit.
			if (topicComment.reply_count.equals("0")) {
				replyCountText.setText("");
			} else {
				replyCountText.setText(topicComment.reply_count);
			}
		}

		refreshZanState();

		replyList = new ArrayList<TopicComment>();
		replyAdapter = new com.cysavik.adapter.CommentListAdapter(replyList, this);
		replyListView.setAdapter(replyAdapter);

		// The popup is built once here and reused on every long press; its labels are changed
		// before each show.
		View layout = getLayoutInflater().inflate(R.layout.relpy_window, null, false);
		replyPopup = new PopupWindow(layout);
		replyPopup.setWidth(LayoutParams.FILL_PARENT);
		replyPopup.setHeight(LayoutParams.WRAP_CONTENT);
		replyPopup.setFocusable(true);
		layout.setOnTouchListener(new CommentReplyTouchListener(this));

		deleteReplyText = (TextView) layout.findViewById(R.id.tv_delete_reply);
		reportText = (TextView) layout.findViewById(R.id.tv_report);
		cancelText = (TextView) layout.findViewById(R.id.tv_cancel);

		reportDivider = layout.findViewById(R.id.view_report);
		deleteReplyDivider = layout.findViewById(R.id.view_delete_reply);

		layout = getLayoutInflater().inflate(R.layout.relpy_window2, null, false);
		ownCommentPopup = new PopupWindow(layout);
		ownCommentPopup.setWidth(LayoutParams.FILL_PARENT);
		ownCommentPopup.setHeight(LayoutParams.WRAP_CONTENT);
		ownCommentPopup.setFocusable(true);
		layout.setOnTouchListener(new CommentReplyTouchListener2(this));

		ownDeleteReplyText = (TextView) layout.findViewById(R.id.tv_mdelete_reply);
		ownReportText = (TextView) layout.findViewById(R.id.tv_mreport);
		ownCancelText = (TextView) layout.findViewById(R.id.tv_mcancel);

		ownReportDivider = layout.findViewById(R.id.view_mreport);
		ownDeleteReplyDivider = layout.findViewById(R.id.view_mdelete_reply);

		// The own-comment popup never shows its delete row; its report row does double duty as
		// delete.
		ownDeleteReplyText.setVisibility(View.GONE);
		ownDeleteReplyDivider.setVisibility(View.GONE);

		// Authorship is fixed when the screen is built, so logging in later does not switch the
		// label to delete.
		if (User.getCurrentUser().logined()) {
			if (topicComment.user_id.equals(User.getCurrentUser().getUserId())) {
				ownReportText.setText("删除");
			}
		}
	}

	JSONResult<Object> jsonResult;
	private Message message;
	private Handler messageHandler = new CommentReplyHandler(this);

	/**
	 * Maps the request name to a message code: topic_comment_show 1, like 2, reply 3, reply delete
	 * 4, report 5, and header delete 6. Any other URL leaves what at 0 and is still posted. The
	 * raw response text travels as message.obj.
	 */
	@Override
	public final void onDataLoaded(String requestUrl, String responseContent) {
		message = new Message();
		if (requestUrl.equals("topic_comment_show")) {
			message.what = 1;
		} else if (requestUrl.equals("topic_comment_like")) {
			message.what = 2;
		} else if (requestUrl.equals("topic_comment")) {
			message.what = 3;
		} else if (requestUrl.equals("topic_comment_delete") && !deletingOwnComment) {
			message.what = 4;
		} else if (requestUrl.equals("report")) {
			message.what = 5;
		} else if (requestUrl.equals("topic_comment_delete") && deletingOwnComment) {
			message.what = 6;
			// Reset so the next delete response is treated as a reply deletion again.
			deletingOwnComment = false;
		}
		message.obj = responseContent;
		messageHandler.sendMessage(message);
	}

	/**
	 * Reloads the comment by id each time the screen resumes; the response is handled as code 1.
	 */
	@Override
	public void ResumeDatas() {
		requestParams = new RequestParams();
		requestParams.put("comment_id", topicComment.comment_id);
		postData("topic_comment_show", requestParams);
	}

	@Override
	public void setDatas() {

	}

	/**
	 * Tapping the header (position 0) targets the comment itself; tapping a reply targets that
	 * reply. For example, position 2 picks replyList.get(1), and its user name goes into the hint.
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (position == 0) {
			replyEdit.setHint("回复 " + topicComment.user_name);
			replyToCommentId = topicComment.comment_id;
		} else {
			replyEdit.setHint("回复 " + replyList.get(position - 1).user_name);
			replyToCommentId = replyList.get(position - 1).comment_id;
		}
	}

	/**
	 * A long press on the header only records the position. For guests the labels are not touched,
	 * so the popup keeps whatever labels it last had.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		selectedPosition = position;
		if (position != 0) {
			if (User.getCurrentUser().logined()) {
				if (replyList.get(position - 1).user_id.equals(User.getCurrentUser().getUserId())) {
					reportDivider.setVisibility(View.GONE);
					reportText.setVisibility(View.GONE);
					deleteReplyText.setText("删除");
				} else {
					reportDivider.setVisibility(View.VISIBLE);
					reportText.setVisibility(View.VISIBLE);
					deleteReplyText.setText("回复");
				}
			}
			if (replyPopup != null) {
				replyPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		}
		// Returning false leaves the long press unconsumed, so the list may also treat it as an
		// item click and move the reply target.
		return false;
	}
}
