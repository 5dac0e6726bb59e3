/*
 * Shows another user's home page: a header with that user's profile, a follow button and a message
 * entry, above a list of the user's lookbooks. initDatas reads the "uid" extra and posts a
 * "user_home" and a "user_lookbook" request. Each reply reaches onDataLoaded, which tags it with
 * what 1, 2 or 3 (the follow reply) and sends it to the shared handler. initViews must run before
 * initDatas, which uses the list and search button that initViews looks up; initDatas must run
 * before setDatas, which attaches the adapter that initDatas creates. Scrolling to a visible
 * footer and pulling the header each post a task to the same handler after 300 ms.
 */
package com.cysavik.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.adapter.LookbookAdapter2;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.DFMessage;
import com.cysavik.model.GlobalData;
import com.cysavik.model.Lookbook;
import com.cysavik.model.User;
import com.cysavik.views.PullToRefreshView;
import com.cysavik.views.PullToRefreshView.OnFooterRefreshListener;
import com.cysavik.views.PullToRefreshView.OnHeaderRefreshListener;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class UserHomeActivity extends BaseActivity implements
		OnScrollListener, OnItemClickListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {
	static final String TAG = UserHomeActivity.class.getSimpleName();
	private ImageButton menuButton, searchButton;
	private Message message;
	private TextView followerCountText, followingCountText, feedCountText,
			offCountText, favCountText;
	TextView titleText, nameText, addressText, signatureText;
	private ImageView msgIcon, msgCountIcon;
	ImageView avatarView, genderIcon;
	private ListView listView;
	PullToRefreshListView lookbookList;
	private LinearLayout footerLayout;
	private RelativeLayout flwLayout, favLayout, msgLayout;
	private View headerView, flwView, favView;
	View footerView;

	ImageView footerProgress;
	ViewGroup.LayoutParams footerLayoutParams;
	/**
	 * Page number sent with the "user_lookbook" request; it starts at 1 and clearData sets it back
	 * to 1.
	 */
	int page = 1;
	/**
	 * lookbooks is the list the adapter is built over and onItemClick indexes, created in
	 * initDatas; lookbookItems is created here and emptied by clearData.
	 */
	List<Lookbook> lookbooks, lookbookItems = new ArrayList<Lookbook>();
	LookbookAdapter2 adapter;
	User user;
	String uid;
	RelativeLayout attentionLayout;
	ImageView attentionIcon;
	TextView attentionText;

	@Override
	public void initDatas() {
		lookbooks = new ArrayList<Lookbook>();
		user = new User();
		adapter = new LookbookAdapter2(this, lookbooks);
		// INVISIBLE rather than GONE keeps the search button's space in the title bar, so the
		// title does not shift.
		searchButton.setVisibility(View.INVISIBLE);
		lookbookList.setFooter(View.GONE);
		// 初始化上拉加载视图
		footerView = LayoutInflater.from(this).inflate(
				R.layout.refresh_footer, null);
		// Adding the footer makes it the last row of the list, which onScrollStateChanged relies
		// on to detect that the bottom was reached.
		listView.addFooterView(footerView);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer);
		footerProgress = (ImageView) footerView
				.findViewById(R.id.pull_to_load_progress);
		startLoadingAnimation(footerProgress);
		footerLayoutParams = footerLayout.getLayoutParams();
		
		// Both requests use the uid from the launching intent; getStringExtra gives null when the
		// extra is missing.
		uid = getIntent().getStringExtra("uid");
		requestParams = new RequestParams();
		requestParams.put("uid", uid);
		// The first RequestParams object is already handed to postDataSilently before the field is
		// pointed at a new one, so the two requests do not share parameters.
		postDataSilently("user_home", requestParams);

		requestParams = new RequestParams();
		requestParams.put("uid", uid);
		requestParams.put("page", page);
		postDataSilently("user_lookbook", requestParams);
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleText = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		lookbookList = (PullToRefreshListView) findViewById(R.id.pl_user_lookbook);
		// Mode.DISABLED turns off the library's own pull gestures on this list.
		lookbookList.setMode(Mode.DISABLED); // 设置下拉刷新视图
		listView = lookbookList.getRefreshableView();

		headerView = LayoutInflater.from(this).inflate(
				R.layout.userhomeheaher, null);
		// The false flag makes the profile header a non-selectable row; it still takes a position,
		// which onItemClick offsets for.
		listView.addHeaderView(headerView, null, false);
		avatarView = (ImageView) headerView
				.findViewById(R.id.avatar_imageview);
		msgCountIcon = (ImageView) headerView.findViewById(R.id.iv_msg_cnt);
		msgIcon = (ImageView) headerView.findViewById(R.id.iv_msg);
		nameText = (TextView) headerView.findViewById(R.id.tv_uname);
		genderIcon = (ImageView) headerView.findViewById(R.id.iv_gender);
		addressText = (TextView) headerView.findViewById(R.id.tv_store_addr);
		followerCountText = (TextView) headerView.findViewById(R.id.tv_flw_cnt);
		followingCountText = (TextView) headerView
				.findViewById(R.id.tv_flwing_cnt);
		signatureText = (TextView) headerView.findViewById(R.id.tv_signature);

		feedCountText = (TextView) headerView.findViewById(R.id.tv_feed_cnt);
		favCountText = (TextView) headerView.findViewById(R.id.tv_fav_cnt);
		offCountText = (TextView) headerView.findViewById(R.id.tv_off_cnt);
		flwLayout = (RelativeLayout) headerView.findViewById(R.id.rl_flw);
		favLayout = (RelativeLayout) headerView.findViewById(R.id.rl_fav);
		flwView = headerView.findViewById(R.id.view_flw);
		favView = headerView.findViewById(R.id.view_fav);
		attentionLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_attention);
		msgLayout = (RelativeLayout) headerView.findViewById(R.id.rl_fmsg);
		attentionIcon = (ImageView) headerView.findViewById(R.id.iv_attention);
		attentionText = (TextView) headerView.findViewById(R.id.tv_attention);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;
		case R.id.rl_attention:
			// Following needs a signed-in account, so a guest is sent to the login screen and no
			// request is made.
			if (!User.getCurrentUser().logined()) {
				openActivity(LoginActivity.class);
				return;
			}
			requestParams = new RequestParams();
			requestParams.put("type", "3");
			requestParams.put("obj_id", user.getUserId());
			// v is the wanted new state: 0 (unfollow) when isflw is set and not "0", 1 (follow)
			// when it is null or "0". Neither the local flag nor the button changes here.
			if (user.getIsflw() != null && !user.getIsflw().equals("0")) {
				requestParams.put("v", 0);
			} else {
				requestParams.put("v", 1);
			}
			postData("follow", requestParams);
			break;
		case R.id.rl_fmsg:
			if (user == null) {
				return;
			}
			intent = new Intent(this, ChatActivity.class);
			// The chat screen gets the shown user's avatar, id and name as the other party of a
			// DFMessage.
			DFMessage msg = new DFMessage();
			msg.other_avatar = user.getAvatar();
			msg.other_id = user.getUserId();
			msg.other_name = user.getUserName();
			intent.putExtra("msg", msg);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击关注状态改变
	 */
	public final void toggleFollow() {
		// Flips the local follow flag and repaints the button in the same two looks that
		// showUserInfo uses: followed shows "已关注" in white, not followed shows "关注" in the menu
		// title colour. It sends no request itself.
		if (user.getIsflw() != null && !user.getIsflw().equals("0")) {
			user.setIsflw("0");
			attentionIcon
					.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.selectableItemBackgroundBorderless);
			attentionText.setText("关注");
			attentionText.setTextColor(getResources().getColor(
					R.color.menu_title));
			attentionLayout
					.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.imageButtonStyle);
		} else {
			user.setIsflw("1");
			attentionIcon.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.popupTheme);
			attentionText.setText("已关注");
			attentionText.setTextColor(getResources().getColor(
					android.R.color.white));
			attentionLayout
					.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.indeterminateProgressStyle);
		}
	}

	// A reload starts again from page 1, so the reply replaces the list, and drops the rows held
	// back for "load more".
	final void clearData() {
		page = 1;
		lookbookItems.clear();
	}

	/**
	 * 显示用户资料及关注状态
	 */
	void showUserInfo() {
		// Each field is written only when non-empty, so the views hidden in setDatas (address,
		// gender, signature) appear only when the reply carries that value; an empty value leaves
		// the previous content in place.
		String userName = user.getUserName();
		if (!StringUtils.isEmpty(userName)) {
			nameText.setText(userName);
			titleText.setText(userName);
		}
		String cityId = user.getCityId();
		if (!StringUtils.isEmpty(cityId)) {
			// The city id is mapped to a name through GlobalData; an id with no name leaves the
			// address view unchanged.
			String city = GlobalData.getCity(cityId);
			if (!StringUtils.isEmpty(city)) {
				addressText.setText(city);
				addressText.setVisibility(View.VISIBLE);
			}
		}
		if (!StringUtils.isEmpty(user.getGender())) {
			genderIcon.setVisibility(View.VISIBLE);
			// Any non-empty gender that isMale rejects gets the second icon.
			if (user.isMale()) {
				genderIcon
						.setImageResource(com.hq.adsdk.maindafa.R.drawable.windowFixedHeightMinor);
			} else {
				genderIcon
						.setImageResource(com.hq.adsdk.maindafa.R.drawable.maxButtonHeight);
			}
		}
		String signature = user.getSignature();
		if (!StringUtils.isEmpty(signature)) {
			signatureText.setVisibility(View.VISIBLE);
			signatureText.setText(signature);
		}
		// The same follow test as in onClick and toggleFollow: a null or "0" isflw means not
		// followed.
		if (user.getIsflw() != null && !user.getIsflw().equals("0")) {
			attentionIcon.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.popupTheme);
			attentionText.setText("已关注");
			attentionText.setTextColor(getResources().getColor(
					android.R.color.white));
			attentionLayout
					.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.indeterminateProgressStyle);
		} else {
			attentionIcon
					.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.selectableItemBackgroundBorderless);
			attentionText.setText("关注");
			attentionText.setTextColor(getResources().getColor(
					R.color.menu_title));
			attentionLayout
					.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.imageButtonStyle);
		}
		if (!StringUtils.isEmpty(user.getAvatar())) {
			// ImageLoader loads the avatar asynchronously, and UserHomeImageListener receives its
			// load callbacks.
			ImageLoader.getInstance().displayImage(user.getAvatar(),
					avatarView, new UserHomeImageListener(this));
		}
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_home);
	}

	@Override
	public void setDatas() {
		// Starts with the optional header parts hidden; showUserInfo reveals the address, gender
		// and signature, while nothing in this class shows the message icons or the follower and
		// favourite blocks again.
		msgIcon.setVisibility(View.GONE);
		msgCountIcon.setVisibility(View.GONE);
		genderIcon.setVisibility(View.GONE);
		favLayout.setVisibility(View.GONE);
		flwLayout.setVisibility(View.GONE);
		signatureText.setVisibility(View.GONE);
		addressText.setVisibility(View.GONE);
		favView.setVisibility(View.GONE);
		flwView.setVisibility(View.GONE);
		
		// The adapter is set after the header and the footer were added, the order older Android
		// versions require for addHeaderView and addFooterView.
		listView.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		menuButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		attentionLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		listView.setOnScrollListener(this);
		lookbookList
				.setOnRefreshListener(new UserHomeRefreshListener(this));
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// 滑动到底部了
		if (state == OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes the header and footer rows, so this holds when the footer, the
			// last row, is on screen; with a count of 15, the last visible position must be 14.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// The footer's visibility gates loading, so hiding the footer stops scrolling from
				// requesting more pages.
				if (footerView.getVisibility() == View.VISIBLE) {
					handler.postDelayed(new UserHomeLoadMoreTask(this), 300);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// Positions 0 and 1 are treated as the rows above the data and size + 2 as the footer, so
		// lookbook i sits at position i + 2; with 3 lookbooks, positions 2 to 4 map to indexes 0
		// to 2, and position 5 is ignored.
		if (position == 0 || position == lookbooks.size() + 2
				|| position == 1)
			return;
		// A non-empty view_pwd marks a protected lookbook: a password dialog opens and
		// LookbookPasswordDialogListener gets the input box and the list index. Otherwise the
		// lookbook opens directly by its id.
		if (!StringUtils.isEmpty(lookbooks.get(position-2).view_pwd)) {
			final View alertDialogView = LayoutInflater.from(this).inflate(
					R.layout.update_info, null);
			final EditText editText = (EditText) alertDialogView
					.findViewById(R.id.info_text);
			editText.setSelection(editText.getText().length());
			editText.setText("");
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editText.setHint("密码");
			new AlertDialog.Builder(this).setTitle("请输入笔记访问密码")
					.setView(alertDialogView)
					.setPositiveButton("查看", new LookbookPasswordDialogListener(this, editText, position - 2))
					.setNegativeButton("取消", null).show();
		} else {
			intent = new Intent(this, LookbookItemsActivity.class);
			intent.putExtra("lookbook_id", lookbooks.get(position-2).lookbook_id);
			startActivity(intent);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉刷新数据
		handler.postDelayed(new UserHomeLoadTask(this), 300);
	}

	/**
	 * A field initializer runs at construction, so the handler exists before any reply reaches
	 * onDataLoaded and before any load task is posted.
	 */
	Handler handler = new UserHomeHandler(this);

	@Override
	public final void onDataLoaded(String type, String data) {
		// A fresh Message is built per reply; a type other than the three known ones arrives with
		// what 0, and data is passed unparsed in obj.
		message = new Message();
		if (type.equals("user_home")) {
			message.what = 1;
		} else if (type.equals("user_lookbook")) {
			message.what = 2;
		} else if (type.equals("follow")) {
			message.what = 3;
		}
		message.obj = data;
		handler.sendMessage(message);
	}

}
