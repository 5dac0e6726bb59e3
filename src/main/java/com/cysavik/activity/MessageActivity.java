/*
 * Message center with two tabs: tab 0 lists notifications and tab 1 private chats, tracked as
 * listType 1 and 2. loadList posts one page request to the endpoint of the current type, and
 * MessageListResponseHandler answers it; onScroll asks for pageIndex + 1 when the last row comes
 * into view while hasMore is set and no request is pending. Tapping a row marks it read locally,
 * updates the unread counters through markRead and opens the screen the message points to. Tab
 * changes always restart at page 1.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.Brand;
import com.cysavik.model.DFMessage;
import com.cysavik.model.Sub;
import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.RequestParams;
import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;

import java.util.ArrayList;

import net.open.TabEntity;

// 消息中心

public class MessageActivity extends AppCompatActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, OnTabSelectListener {
	static final String TAG = MessageActivity.class.getSimpleName();
	private TextView titleView;
	private CommonTabLayout tabLayout;
	private View msgDot;
	private ListView listView;
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
	private String[] tabTitles = { "", "" };
	/**
	 * Set by loadList and cleared by hideLoading; while true, scrolling starts no new request.
	 */
	boolean loading;
	ArrayList<DFMessage> messages = new ArrayList<DFMessage>();
	private LinearLayout loadMoreView;
	MessageAdapter adapter;
	/**
	 * Page 1 resets it to 0, so the first scroll load asks for page 1 + pageIndex.
	 */
	int pageIndex = 0;
	int requestPage = 1;
	/**
	 * Starts false and is reset on each page-1 load, so scroll paging stays off until it is set to
	 * true again.
	 */
	boolean hasMore = false;
	int listType = 1; // 1. 消息, 2. 私聊

	/**
	 * Takes the list type (1 notifications, 2 chats) and decrements the matching unread counter on
	 * the current user, never below 0. Only the step from 1 to 0 broadcasts MSG_READ, for example
	 * 3 becomes 2 silently and 1 becomes 0 with a broadcast; for chats the tab dot is hidden too.
	 */
	private void markRead(int position) {
		if (position == 1) { // 消息查看后 顶部消息数目递减，为0时，发送消息数量置为0广播
			int notiCount = User.getCurrentUser().getNoti_cnt();
			if (notiCount > 0) {
				User.getCurrentUser().setNoti_cnt(notiCount - 1);
				if (notiCount == 1) {
					Intent intent = new Intent();
					intent.setAction("cn.cysavik.user.MSG_READ");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
			}
		} else if (position == 2) {
			int msgcount = User.getCurrentUser().getMsg_cnt();
			if (msgcount > 0) {
				User.getCurrentUser().setMsg_cnt(msgcount - 1);
				if (msgcount == 1) {
					msgDot.setVisibility(View.INVISIBLE);
					Intent intent = new Intent();
					intent.setAction("cn.cysavik.user.MSG_READ");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * A page of 1 also clears hasMore and pageIndex, so a tab switch starts paging anew;
	 * requestPage keeps the page asked for.
	 */
	private void loadList(int type, int page) {
		loading = true;

		RequestParams params = new RequestParams();
		requestPage = page;
		if (page == 1) {
			hasMore = false;
			pageIndex = 0;
		}
		params.put("page", page);

		String url = (type == 1 ? ApiUrls.getApiUrl("notif_list")
				: ApiUrls.getApiUrl("message_list"));
		HttpClientHolder.getAsyncClient().post(url, params, new MessageListResponseHandler(this));
	}

	// The request has answered, so scrolling may load the next page again.
	final void hideLoading() {
		loading = false;
	}

	final void setLoadMoreVisible(boolean visible) {
		ViewGroup.LayoutParams params = loadMoreView.getLayoutParams();
		if (visible) {
			// Visible: the footer is 55 dp tall; hidden: it collapses to 1 dp and is gone.
			params.height = DensityUtils.dpToPx(this, 55.0f);
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
			params.height = DensityUtils.dpToPx(this, 1.0f);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationBarBackImageButton:
			finish();
			break;
		case R.id.item_imageview:
			// The tag holds the row position; positions at or past the list size are ignored.
			Integer pos = (Integer) v.getTag();
			if (pos < messages.size()) {
				DFMessage message = messages.get(pos);
				// Notifications open the sender's home (suid), chats the other party's (other_id);
				// a null id opens nothing.
				if (listType == 1) {
					if (message.suid != null) {
						Intent intent = new Intent(MessageActivity.this, UserHomeActivity.class);
						intent.putExtra("uid", message.suid);
						startActivity(intent);
					}

				} else {
					if (message.other_id != null) {
						Intent intent = new Intent(MessageActivity.this, UserHomeActivity.class);
						intent.putExtra("uid", message.other_id);
						startActivity(intent);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow);
		for (int i = 0; i < tabTitles.length; i++) {
			// One tab entity per title, so the tab bar has exactly as many tabs as tabTitles.
			tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
		}

		findViewById(R.id.navigationBarBackImageButton).setOnClickListener(this);
		findViewById(R.id.navigationBarDoneButton).setVisibility(View.INVISIBLE);

		titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
		titleView.setText(R.string.my_msg_center);

		tabLayout = (CommonTabLayout) findViewById(R.id.my_follow_tab_layout);
		msgDot = findViewById(R.id.msg_dot);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msgDot.getLayoutParams();
		// The dot sits 8 dp from the top, and its right margin is a quarter of the screen width
		// less 20 dp; on a 1080 px wide screen at density 3 that is 270 − 60 = 210 px.
		int offset = ScreenUtils.getScreenSize(this).x / 4;
		params.setMargins(0, DensityUtils.dpToPx(this, 8f), offset - DensityUtils.dpToPx(this, 20f), 0);

		listView = (ListView) findViewById(R.id.my_follow_listview);
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(this);

		loadMoreView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_load_more, listView, false);
		// The footer is added as not selectable, so taps on the load-more row do not reach
		// onItemClick.
		listView.addFooterView(loadMoreView, null, false);
		adapter = new MessageAdapter(this, this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		// The dot reflects the chat unread count only for a logged-in user; otherwise it keeps its
		// layout state.
		if (User.getCurrentUser().logined()) {
			if (User.getCurrentUser().getMsg_cnt() > 0) {
				msgDot.setVisibility(View.VISIBLE);
			} else {
				msgDot.setVisibility(View.INVISIBLE);
			}
		}
		// The notification list (listType 1), page 1, is shown first.
		loadList(listType, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 如果是消息则跳转到详情，如果是私聊到聊天页面。 调用标记已读接口。
		DFMessage message = messages.get((int) id);
		if (message != null) {
			if (listType == 1) {
				// 信息处理
				if (message.isread != null && message.isread.equals("0")) {
					message.isread = "1";
					String mid = message.id;
					RequestParams params = new RequestParams();
					params.put("", mid);
					HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("notif_set_read"), params,
							new MessageEmptyResponseHandler(this));
					markRead(1);
				}
				// type must be a numeric string; each known code opens a target screen with
				// message.oid, and unknown codes open nothing.
				switch (Integer.parseInt(message.type)) {
				case 1:// style
					Intent intentStyle = new Intent(this, RetrieveActivity.class);
					Sub sub = new Sub();
					sub.style_id = message.oid;
					intentStyle.putExtra("category", sub);
					startActivity(intentStyle);
					break;
				case 2:// brand
					Intent intent2 = new Intent(this, RetrieveActivity.class);
					Brand brand = new Brand();
					brand.brand_id = message.oid;
					intent2.putExtra("brand", brand);
					startActivity(intent2);
					break;
				case 3:// lookbook
					Intent intent = new Intent(this, LookbookItemsActivity.class);
					intent.putExtra("lookbook_id", message.oid);
					startActivity(intent);
					break;
				case 4:// photo of lookbook
					Intent intentPhoto = new Intent(this, LookbookItemsActivity.class);
					intentPhoto.putExtra("lookbook_id", message.lookbook_id);
					intentPhoto.putExtra("photo_id", message.oid);
					startActivity(intentPhoto);
					break;
				case 5:// 用户
					Intent intentUser = new Intent(this, UserHomeActivity.class);
					intentUser.putExtra("uid", message.oid);
					startActivity(intentUser);
					break;
				case 6:
					Intent intentLookbook = new Intent(this, LookbookItemsActivity.class);
					intentLookbook.putExtra("lookbook_id", message.oid);
					startActivity(intentLookbook);
					break;
				case 7:
				case 9:
					// Types 7 and 9 need a lookbook id besides the photo id; without one the tap
					// does nothing.
					if (message.lookbook_id != null) {
						Intent intentTmp = new Intent(this, LookbookItemsActivity.class);
						intentTmp.putExtra("lookbook_id", message.lookbook_id);
						intentTmp.putExtra("photo_id", message.oid);
						startActivity(intentTmp);
					}
					break;
				case 8:
					Intent intent4 = new Intent(this, LookbookItemsActivity.class);
					intent4.putExtra("lookbook_id", message.oid);
					startActivity(intent4);
					break;
				case 10:// 话题
					Intent intent5 = new Intent(this, TopicActivity.class);
					intent5.putExtra("topic_id", message.oid);
					startActivity(intent5);
					break;
				default:
					break;
				}
			} else if (listType == 2) {
				// Chats are flagged read only locally and in the counter; the ChatActivity
				// receives the message itself.
				if (message.isread != null && message.isread.equals("0")) {
					markRead(2);
					message.isread = "1";
				}

				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("msg", message);
				startActivity(intent);
			}
		}
	}

	// 滑动翻页
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (hasMore && !loading) {
			// The total includes the footer row, so this fires once the footer area is reached.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				loadList(listType, pageIndex + 1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onTabReselect(int position) {
	}

	@Override
	public void onTabSelect(int position) {
		// Positions other than 0 and 1 keep the current listType, but page 1 of it is still
		// reloaded.
		if (position == 0) {
			listType = 1;
		} else if (position == 1) {
			listType = 2;
		}
		loadList(listType, 1);
	}
}
