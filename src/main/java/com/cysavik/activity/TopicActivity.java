/*
 * Shows one discussion topic: a "topic" request brings its header, reward, lookbooks, hot comments
 * and a first batch of top comments. The user can like comments, reply, load more top comments and
 * share to Weibo, WeChat or QQ. Network results reach onDataLoaded, which turns each function name
 * into a message code for handler; bindTopicInfo then copies topicInfo into the views. topComments
 * is the one list held by topCommentAdapter. It grows in batches keyed on the last reply_time, and
 * page decides whether a bind replaces the list or appends to it. A successful reply reloads from
 * page 1, and other activity results go to the Weibo and QQ SDK callbacks.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysavik.adapter.TopicCommentAdapter;
import com.cysavik.adapter.TopicLookbookAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.callback.ResultCallback;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.TopicComment;
import com.cysavik.model.TopicInfo;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.zalnera.base.view.ScrollListView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity implements ShareListener, ResultCallback {

	/**
	 * Gets the codes built in onDataLoaded (1 topic, 2 like, 3 comment batch) and code 6 after a
	 * valid Weibo token is saved; it is built with this activity.
	 */
	Handler handler = new TopicMessageHandler(this);
	private Message message;
	/**
	 * Counts top-comment batches requested. At 1 the next bindTopicInfo clears topComments first;
	 * above 1 it appends.
	 */
	int page = 1;
	private int initialPage = 1;
	boolean loaded = false;
	String topicId;
	/**
	 * Row position and list flag of the latest like request, recorded in onResult before the
	 * request is sent.
	 */
	int clickedPosition;
	int clickedType;
	private TextView titleView;
	private ImageButton menuButton;
	private ImageButton searchButton;
	TextView topicTitleView;
	TextView topicTextView;
	TextView rewardTitleView;
	TextView rewardDescView;
	ImageView rewardPhotoView;
	Button seeButton;
	TextView hotCountView;
	TextView topCountView;
	TextView topicNumView;
	private TextView answerView;
	TopicInfo topicInfo;
	ScrollListView hotListView;
	ScrollListView topListView;
	LinearLayout hotLayout;
	LinearLayout commentsLayout;
	ScrollView scrollView;
	View footerView;
	private TextView seeMoreView;
	TopicCommentAdapter hotCommentAdapter;
	TopicCommentAdapter topCommentAdapter;
	/**
	 * Handed by reference to topCommentAdapter in initDatas. It is cleared and refilled in place
	 * and never replaced, so the adapter always sees the same list.
	 */
	List<TopicComment> topComments;
	View lookbookContainer;
	ListView lookbookList;
	TopicLookbookAdapter lookbookAdapter;
	private TextView shareSinaView;
	private TextView shareWeixinFriendView;
	private TextView shareWeixinCircleView;

	private TextView shareQQFriendView;
	private TextView shareQQZoneView;
	private TextView shareCancelView;
	PopupWindow sharePopup;

	private Bundle shareParams;


	private RequestListener weiboListener= new TopicWeiboRequestListener(this);

	/**
	 * Called after every share option, so the popup closes whether or not the share actually
	 * started.
	 */
	private void dismissSharePopup() {
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}

	/**
	 * Static, so every read and write goes through the activity passed in. It expects
	 * topicInfo.topic to be set and needs topComments and topCommentAdapter from initDatas. Each
	 * text view is set only for a non-empty value; otherwise the layout's own text stays.
	 */
	static void bindTopicInfo(TopicActivity activity) {
		if (!StringUtils.isEmpty(activity.topicInfo.topic.topic_title)) {
			activity.topicTitleView.setText(activity.topicInfo.topic.topic_title);
		}
		if (!StringUtils.isEmpty(activity.topicInfo.topic.topic_text)) {
			activity.topicTextView.setText(activity.topicInfo.topic.topic_text);
		}
		if (!StringUtils.isEmpty(activity.topicInfo.topic.reward_title)) {
			activity.rewardTitleView.setText(activity.topicInfo.topic.reward_title);
		}
		if (!StringUtils.isEmpty(activity.topicInfo.topic.reward_desc)) {
			activity.rewardDescView.setText(activity.topicInfo.topic.reward_desc);
		}
		// With lookbooks, the list gets an adapter and a fixed height; with none, both the
		// container and the list are hidden.
		if (activity.topicInfo.lookbooks != null && activity.topicInfo.lookbooks.size() > 0) {
			activity.lookbookAdapter = new TopicLookbookAdapter(activity.topicInfo.lookbooks, activity);
			activity.lookbookList.setAdapter(activity.lookbookAdapter);
			// 按各子项高度设置列表的总高度
			ListView listView = activity.lookbookList;
			ListAdapter adapter = listView.getAdapter();
			if (adapter != null) {
				int totalHeight = 0;
				// Each row is built and measured with unspecified width and height (a MeasureSpec
				// of 0), and the natural heights are summed. Example: three rows of 120 px with a
				// 2 px divider give 360 + 2 × 2 = 364 px, one divider per gap.
				for (int index = 0; index < adapter.getCount(); index++) {
					View itemView = adapter.getView(index, null, listView);
					itemView.measure(0, 0);
					totalHeight += itemView.getMeasuredHeight();
				}
				ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
				int dividerHeight = listView.getDividerHeight();
				layoutParams.height = totalHeight + (adapter.getCount() - 1) * dividerHeight;
				listView.setLayoutParams(layoutParams);
			}
		} else {
			activity.lookbookContainer.setVisibility(View.GONE);
			activity.lookbookList.setVisibility(View.GONE);
		}
		// Only the first reward photo is shown here. The see button stays visible only when there
		// are at least two photos.
		if (activity.topicInfo.topic.reward_photos != null && activity.topicInfo.topic.reward_photos.size() > 0) {
			ImageLoader.getInstance().displayImage(activity.topicInfo.topic.reward_photos.get(0).photo, activity.rewardPhotoView);
		}
		if (activity.topicInfo.topic.reward_photos == null || activity.topicInfo.topic.reward_photos.size() <= 1) {
			activity.seeButton.setVisibility(View.GONE);
		}
		// The hot section is hidden for a null or empty list, but the hot adapter below is still
		// built with that list.
		if (activity.topicInfo.hot_comments == null) {
			activity.hotLayout.setVisibility(View.GONE);
		}
		if (activity.topicInfo.hot_comments != null && activity.topicInfo.hot_comments.size() == 0) {
			activity.hotLayout.setVisibility(View.GONE);
		}
		activity.hotCommentAdapter = new TopicCommentAdapter(activity.topicInfo.hot_comments, activity, activity, 1, activity.topicId);
		activity.hotListView.setAdapter(activity.hotCommentAdapter);
		// On page 1 the old rows are dropped, so a first load or reload replaces them; later
		// batches are appended.
		if (activity.page == 1) {
			activity.topComments.clear();
		}
		if (activity.topicInfo.top_comments != null) {
			activity.topComments.addAll(activity.topicInfo.top_comments);
		}
		activity.topCommentAdapter.notifyDataSetChanged();
		// Example: a comment_count of "35" puts 35 in the count view and a line reading 35人参与讨论,
		// with the number in the given colour.
		if (!StringUtils.isEmpty(activity.topicInfo.topic.comment_count)) {
			activity.topCountView.setText(activity.topicInfo.topic.comment_count);
			String html = "<font color='#50ccaa'>" + activity.topicInfo.topic.comment_count
					+ "</font>人参与讨论";
			activity.topicNumView.setText(Html.fromHtml(html));
		}
		// A batch of fewer than 20 is taken as the last one, so the see-more footer is removed. A
		// batch of 12 removes it, 20 keeps it, and a null batch leaves it as it is.
		if (activity.topicInfo.top_comments != null && activity.topicInfo.top_comments.size() < 20) {
			activity.topListView.removeFooterView(activity.footerView);
		}
		if (activity.topicInfo.hot_comments != null) {
			activity.hotCountView.setText("" + activity.topicInfo.hot_comments.size());
		}
		// Runs through the handler no sooner than 300 ms later, after this method has returned and
		// the lists above have their data.
		activity.handler.postDelayed(new TopicScrollResetTask(activity), 300L);
		// initViews hides this section until the first bind reaches this point.
		activity.commentsLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void ResumeDatas() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			this.finish();
			break;
		// Hands the whole topic object to the details screen as the extra "topic".
		case R.id.btn_see:
			intent = new Intent(this, GiftDetailsActivity.class);
			intent.putExtra("topic", topicInfo.topic);
			startActivity(intent);
			break;
		// Guests go to LoginActivity. Logged-in users open ReplyActivity with request code 0,
		// whose result onActivityResult handles.
		case R.id.tv_answer:
			if (User.getCurrentUser().logined() == false) {
				openActivity(LoginActivity.class);
			}else {
				intent = new Intent(this, ReplyActivity.class);
				intent.putExtra("topic_id", topicInfo.topic.topic_id);
				intent.putExtra("topic_title", topicInfo.topic.topic_title);
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.tv_see:
			requestParams = new RequestParams();
			requestParams.put("topic_id", topicId);
			// The last loaded comment's reply_time is the cursor for the next batch, so
			// nothing is requested while topComments is empty.
			if (topComments.isEmpty()) {
				break;
			}
			requestParams.put("last", topComments.get(topComments.size() - 1).reply_time);
			postDataSilently("topic_comment_list", requestParams);
			// page is raised as soon as the request is sent, before its batch comes back.
			page += 1;
			break;
		case R.id.ibtn_search:
			// The search button serves as the share button (its image is set in initDatas) and
			// shows the popup at the bottom of the window.
			if (sharePopup != null) {
				sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tv_sharesina:
			// With a valid saved token, SinaActivity opens with the topic title, a slogan and the
			// discussion URL. Otherwise SSO authorization starts and onComplete(Bundle) receives
			// the token. Either way the popup is dismissed.
			if (accessToken != null && accessToken.isSessionValid()) {
				intent = new Intent(this,SinaActivity.class);
				intent.putExtra("content",topicInfo.topic.topic_title + "[一起来参与天天时装的讨论吧]" + ApiUrls.getDiscussionUrl(topicInfo.topic.topic_id));
				intent.putExtra("imgurl",ApiUrls.getSiteUrl("df_cafe.jpg"));
				intent.putExtra("t", "topic");
				intent.putExtra("id", topicInfo.topic.topic_id);
				startActivity(intent);
			}else {
				ssoHandler.authorize(this);
			}
			dismissSharePopup();			
			break;
		case R.id.tv_shareweixinf:
			// The first argument is 0 here and 1 for the circle option; the rest is the same.
			// Afterwards FieldConfig's static pending fields hold the kind "topic" and the topic
			// id.
			WeChatShare.shareInBackground(0, ApiUrls.getSiteUrl("df_cafe.jpg"), topicInfo.topic.topic_id, 
					topicInfo.topic.topic_title);
			FieldConfig.pendingTitle = "topic";
			FieldConfig.pendingSummary = topicInfo.topic.topic_id;
			dismissSharePopup();			
			break;
		case R.id.tv_shareweixinp:
			WeChatShare.shareInBackground(1, ApiUrls.getSiteUrl("df_cafe.jpg"), topicInfo.topic.topic_id, 
					topicInfo.topic.topic_title);
			FieldConfig.pendingTitle = "topic";
			FieldConfig.pendingSummary = topicInfo.topic.topic_id;
			dismissSharePopup();			
			break;
		case R.id.tv_shareQQF:
			// Both QQ cases build the same Bundle except for cflag (2 here, 1 for Qzone). This
			// activity is the listener, so onComplete(Object), onError or onCancel receives the
			// outcome. The Tencent instance is created on first use and kept in the field.
			shareParams = new Bundle();
			shareParams.putString("title", topicInfo.topic.topic_title);
			shareParams.putString("targetUrl", ApiUrls.getDiscussionUrl(topicInfo.topic.topic_id));
			shareParams.putString("summary","一起来参与天天时装的讨论吧");
			shareParams.putString("imageUrl" , ApiUrls.getSiteUrl("df_cafe.jpg"));
			shareParams.putString("appName", "天天时装");
			shareParams.putInt("req_type", 1);
			shareParams.putInt("cflag", 2);
			if (tencent != null) {
				tencent.shareToQQ(this, shareParams, this);
			}else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());				
				tencent.shareToQQ(this, shareParams, this);
			}
			dismissSharePopup();
			break;
		case R.id.tv_shareQQZone:
			shareParams = new Bundle();
			shareParams.putString("title", topicInfo.topic.topic_title);
			shareParams.putString("targetUrl", ApiUrls.getDiscussionUrl(topicInfo.topic.topic_id));
			shareParams.putString("summary","一起来参与天天时装的讨论吧");
			shareParams.putString("imageUrl" , ApiUrls.getSiteUrl("df_cafe.jpg"));
			shareParams.putString("appName", "天天时装");
			shareParams.putInt("req_type", 1);
			shareParams.putInt("cflag", 1);
			if (tencent != null) {
				tencent.shareToQQ(this, shareParams, this);
			}else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());				
				tencent.shareToQQ(this, shareParams, this);
			}
			dismissSharePopup();
			break;			
		case R.id.tv_sharecancel:
			dismissSharePopup();
			break;
		}
	}

	/**
	 * Asks for the whole topic by topicId; the JSON returns through onDataLoaded as code 1.
	 */
	private void requestTopic() {
		requestParams = new RequestParams();
		requestParams.put("topic_id", topicId);
		postData("topic", requestParams);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_topic);
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton)findViewById(R.id.ibtn_mune);
		titleView = (TextView)findViewById(R.id.tv_title);
		searchButton = (ImageButton)findViewById(R.id.ibtn_search);
		topicTitleView = (TextView)findViewById(R.id.tv_topictitle);
		topicTextView = (TextView)findViewById(R.id.tv_topic_text);
		rewardTitleView = (TextView)findViewById(R.id.tv_reward_title);
		rewardDescView = (TextView)findViewById(R.id.tv_reward_desc);
		rewardPhotoView = (ImageView)findViewById(R.id.iv_photo);
		seeButton = (Button)findViewById(R.id.btn_see);
		hotCountView = (TextView)findViewById(R.id.tv_hot);
		topCountView = (TextView)findViewById(R.id.tv_top);
		topicNumView = (TextView)findViewById(R.id.tv_topicnum);
		answerView = (TextView)findViewById(R.id.tv_answer);
		hotListView = (ScrollListView)findViewById(R.id.lv_hot);
		topListView = (ScrollListView)findViewById(R.id.lv_top);
		scrollView = (ScrollView)findViewById(R.id.sv_topic);
		hotLayout = (LinearLayout)findViewById(R.id.ll_hot);
		commentsLayout = (LinearLayout)findViewById(R.id.ll_answer);
		
		commentsLayout.setVisibility(View.GONE);
		
		lookbookContainer = findViewById(R.id.topic_lb_view);
		lookbookList = (ListView)findViewById(R.id.topic_lb_item);
		lookbookList.setFocusable(false);
		// The see-more footer is added before topListView gets its adapter in initDatas; Android
		// before 4.4 rejects addFooterView after setAdapter. initDatas also relies on the views
		// found here.
		footerView = LayoutInflater.from(this).inflate(R.layout.topic_buttom, null);
		seeMoreView = (TextView)footerView.findViewById(R.id.tv_see);
		topListView.addFooterView(footerView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 belongs to the reply screen opened from tv_answer. A posted reply
		// triggers a full reload of the topic.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			page = 1; // the reload brings the first page again, in place of what was shown
			requestTopic();
			hotCommentAdapter.notifyDataSetChanged();
			topCommentAdapter.notifyDataSetChanged();
		} else if (requestCode == 0 && resultCode == RESULT_CANCELED) {
			// just do nothing
		} else {
			//微博分享
			if (ssoHandler != null) {
				// Any other result is offered to the Weibo SSO handler and, when a Tencent
				// instance exists, to QQ's result dispatch. The two codes below also go to
				// handleResultData.
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			// qq分享
			if (tencent != null) {  
				Tencent.onActivityResultData(requestCode, resultCode, data, this);
			}
			if(requestCode == 10100 ||
					requestCode == 10102){
				Tencent.handleResultData(data, this);
			}
		}
	}
	
	@Override
	public final void onDataLoaded(String function, String json) {
		// A new Message is built on each call, and names other than the three listed leave what at
		// 0. The JSON travels as obj, so parsing and view updates happen when the handler
		// processes the message, not in this callback.
		message = new Message();
		if (function.equals("topic")) {
			message.what = 1;
		}else if (function.equals("topic_comment_like")) {
			message.what = 2;
		}else if (function.equals("topic_comment_list")) {
			message.what = 3;
		}
		message.obj = json;
		handler.sendMessage(message);
	}

	@Override
	public void initDatas() {
		searchButton.setImageResource(R.drawable.share_selector);
		// This topicId keys every request and both comment adapters on this screen.
		topicId = getIntent().getStringExtra("topic_id");
		requestTopic();
		/**第三方分享的popupwindow想代码**/
		View moreView = getLayoutInflater().inflate(R.layout.share_more, null, false);
		// Built once and reused on every share click. Focusable so it takes input while it is
		// showing.
		sharePopup = new PopupWindow(moreView);
		sharePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setFocusable(true);
		View.OnTouchListener listener = new TopicDismissTouchListener(this);
		moreView.setOnTouchListener(listener);

		shareSinaView = (TextView) moreView.findViewById(R.id.tv_sharesina);
		shareWeixinFriendView = (TextView) moreView.findViewById(R.id.tv_shareweixinf);
		shareWeixinCircleView = (TextView) moreView.findViewById(R.id.tv_shareweixinp);

		shareQQFriendView = (TextView) moreView.findViewById(R.id.tv_shareQQF);
		shareQQZoneView = (TextView) moreView.findViewById(R.id.tv_shareQQZone);
		shareCancelView = (TextView) moreView.findViewById(R.id.tv_sharecancel);
		shareSinaView.setText("分享到新浪微博");
		shareWeixinFriendView.setText("分享给微信好友");
		shareWeixinCircleView.setText("分享到微信朋友圈");
		shareQQFriendView.setText("分享给QQ好友");
		shareQQZoneView.setText("分享到QQ空间");
		// Created here and never replaced. bindTopicInfo fills this list in place. This adapter is
		// built with 2 and the hot one with 1.
		topComments = new ArrayList<TopicComment>();
		topCommentAdapter = new TopicCommentAdapter(topComments, this, this, 2, topicId);
		topListView.setAdapter(topCommentAdapter);
		requestParams.toString();
		

	}

	@Override
	public void setDatas() {


	}

	@Override
	public void setListener() {
		// Every clickable view, the share popup's options included, goes to onClick, which
		// switches on the view id.
		menuButton.setOnClickListener(this);
		answerView.setOnClickListener(this);
		seeMoreView.setOnClickListener(this);
		seeButton.setOnClickListener(this);

		searchButton.setOnClickListener(this);
		shareCancelView.setOnClickListener(this);
		shareQQFriendView.setOnClickListener(this);
		shareQQZoneView.setOnClickListener(this);
		shareSinaView.setOnClickListener(this);
		shareWeixinFriendView.setOnClickListener(this);
		shareWeixinCircleView.setOnClickListener(this);

	}

	@Override
	public final void onResult(int position, Object value, int flag) {
		// Guests are sent to log in and no request is made. flag 1 picks a hot comment by
		// position; any other flag picks a row of topComments.
		if (User.getCurrentUser().logined() == false) {
			openActivity(LoginActivity.class);
		}else {
			clickedPosition = position;
			clickedType = flag;
			requestParams = new RequestParams();
			if (flag == 1) {
				requestParams.put("comment_id", topicInfo.hot_comments.get(position).comment_id);
				// v flips the like: liked "0" sends v=1 and any other value sends v=0. Example: a
				// comment with liked "1" sends v=0.
				if (topicInfo.hot_comments.get(position).liked.equals("0")) {
					requestParams.put("v", "1");
				} else {
					requestParams.put("v", "0");
				}
			}else {
				requestParams.put("comment_id", topComments.get(position).comment_id);
				if (topComments.get(position).liked.equals("0")) {
					requestParams.put("v", "1");
				} else {
					requestParams.put("v", "0");
				}
			}
			postDataSilently("topic_comment_like", requestParams);
		}
		
	}
	@Override
	public void onComplete(Object response) {
		// QQ outcome: a null response or a ret other than "0" shows a failure toast. A ret of "0"
		// shows success and is reported through AppHelper. A response without ret shows nothing,
		// and bad JSON is only printed.
		if (null == response) {
			ToastUtils.show(this, "分享失败！");
            return;
        }
        try {
			JSONObject jsonResponse = new JSONObject(response.toString());
			if (jsonResponse.has("ret")) {
				if (jsonResponse.getString("ret").equals("0")) {
					ToastUtils.show(this, "分享成功！");
					AppHelper.reportShare("qq", "topic", topicInfo.topic.topic_id, this);
				}else {
					ToastUtils.show(this, "分享失败！");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onComplete(Bundle values) {
		// A valid token is saved with TokenStore and handler gets code 6. An invalid one stays in
		// accessToken unsaved, so the next Weibo share click authorizes again.
		accessToken = Oauth2AccessToken.parseAccessToken(values);

		if (accessToken.isSessionValid()) {
			// 保存 Token
			TokenStore.saveAccessToken(this, accessToken);
			handler.sendEmptyMessage(6);
		} else {
			String code = values.getString("code", "");
		}
		
	}

	@Override
	public void onWeiboException(WeiboException e) {
		
	}

	@Override
	public void onError(UiError error) {
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}
	
}
