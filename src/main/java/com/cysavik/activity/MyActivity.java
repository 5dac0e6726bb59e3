/*
 * Shows the signed-in user's profile header above a menu list, or a login prompt when no user is
 * signed in. onCreate registers a local broadcast receiver for five actions and inflates the
 * header into the list. It then either shows the logged-in view and posts a user_home request for
 * the current user, or shows the login layout. Broadcasts reach onIntent through the receiver,
 * which repeats the login path, refills the header through refreshUserInfo, redraws the menu rows
 * or rechecks the unread dot. The receiver stays registered from onCreate until onDestroy.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.GlobalData;
import com.cysavik.model.User;
import com.cysavik.receiver.DFBroadcastReceiver;
import com.cysavik.receiver.IntentListener;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.data.SQLiteManager;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import java.util.Map;

/**
 * Acts as its own click, item-click and intent listener, so each handler dispatches on a view id,
 * an item id or an action string.
 */
public class MyActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IntentListener {

	final static String TAG = MyActivity.class.getSimpleName();

	private ImageButton msgButton;

	private ListView listView;

	private LinearLayout unloginLayout;

	private TextView nameTextView;

	private TextView infoTextView;

	private Button fansButton;

	private Button flwingButton;

	private TextView signatureTextView;

	private View lineTwo;

	private RoundedImageView avatarImageView;

	private ImageView dotImageView;

	/**
	 * Menu rows for the list; onIntent asks it to redraw when body data or lookbook data change.
	 */
	MyMenuAdapter adapter;

	/**
	 * Forwards matching local broadcasts to onIntent; the same instance registered in onCreate is
	 * the one passed to unregisterReceiver in onDestroy.
	 */
	private DFBroadcastReceiver broadcastReceiver;

	private LocalBroadcastManager broadcastManager;

	/**
	 * Created and set up in onCreate with a lookbook-id field configuration.
	 */
	SQLiteManager dbManager;

	Map<String, String> userInfo;

	/**
	 * 更新未登录状态
	 */
	private void setLoggedInView(boolean loggedIn) {

		// Both branches hide the unread dot; only refreshUserInfo or a MSG_READ broadcast shows it
		// once counts are known. INVISIBLE, not GONE, keeps the list and the login layout holding
		// their space, so switching does not shift the screen.
		if (loggedIn) {

			listView.setVisibility(ListView.VISIBLE);

			unloginLayout.setVisibility(LinearLayout.INVISIBLE);

			msgButton.setVisibility(ImageButton.VISIBLE);

			dotImageView.setVisibility(ImageView.INVISIBLE);

		} else {

			listView.setVisibility(ListView.INVISIBLE);

			unloginLayout.setVisibility(LinearLayout.VISIBLE);

			msgButton.setVisibility(ImageButton.INVISIBLE);

			dotImageView.setVisibility(ImageView.INVISIBLE);

		}
	}

	/**
	 * Posts the current user's id to the user_home endpoint, and the reply goes to a
	 * UserInfoResponseHandler holding this activity. It is called only after the logged-in check
	 * in onCreate or after a LOGIN broadcast, so a user id is expected.
	 */
	private void loadUserHome() {

		RequestParams param = new RequestParams();

		param.put("uid", User.getCurrentUser().getUserId());

		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("user_home"), param, new UserInfoResponseHandler(this));

	}

	/** 更新界面 */
	final void refreshUserInfo() {

		// Reads every field from User.getCurrentUser() at call time, so the header reflects
		// whatever that user holds when the call is made.
		User user = User.getCurrentUser();

		ImageLoader.getInstance().displayImage(user.getAvatar(), avatarImageView);

		// The dot shows when either unread count is positive: 0 notifications and 3 messages gives
		// VISIBLE, and both at 0 gives INVISIBLE.
		if (user.getNoti_cnt() > 0 || user.getMsg_cnt() > 0) {

			dotImageView.setVisibility(ImageView.VISIBLE);

		} else {

			dotImageView.setVisibility(ImageView.INVISIBLE);
		}

		// A null or empty signature hides both the text and the divider line with GONE, so the
		// header collapses instead of leaving a blank row.
		if (!TextUtils.isEmpty(user.getSignature())) {

			signatureTextView.setText(user.getSignature());

			signatureTextView.setVisibility(TextView.VISIBLE);

			lineTwo.setVisibility(View.VISIBLE);

		} else {

			signatureTextView.setVisibility(TextView.GONE);

			lineTwo.setVisibility(View.GONE);
		}

		nameTextView.setText(user.getUserName());

		Drawable rightDrawable;

		// The name gets a gender icon drawn on its right side.
		if (user.isMale()) {

			rightDrawable = ContextCompat.getDrawable(this, com.hq.adsdk.maindafa.R.drawable.windowFixedHeightMinor);

		} else {

			rightDrawable = ContextCompat.getDrawable(this, com.hq.adsdk.maindafa.R.drawable.maxButtonHeight);

		}

		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would have zero size and not appear.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

		nameTextView.setCompoundDrawables(null, null, rightDrawable, null);

		// A city id with no entry in GlobalData yields null, which falls back to the literal
		// unknown-region text.
		String city = GlobalData.getCity(user.getCityId());

		if (city != null) {

			infoTextView.setText(city);

		} else {

			infoTextView.setText("未知地区");
		}

		// Counts fill %d placeholders, so a follower count of 12 becomes "12名关注者".
		fansButton.setText(String.format("%d名关注者", user.getFlw_cnt()));

		flwingButton.setText(String.format("正在关注%d", user.getFlwing_cnt()));
	}

	@Override
	public final void onIntent(Intent intent) {

		// Broadcasts without an action are ignored; an unknown action falls through every branch
		// and does nothing.
		String action = intent.getAction();

		if (action != null) {

			if (action.equals("cn.cysavik.user.LOGIN")) {

				// These are the same steps onCreate takes for a logged-in user, so a sign-in
				// elsewhere switches this screen without recreating it.
				setLoggedInView(true);

				loadUserHome();

			} else if (action.equals("cn.cysavik.user.UPDATE_PROFILE")) {

				refreshUserInfo();

			} else if (action.equals("cn.cysavik.user.UPDATE_BODY_DATA")) {

				// The receiver is registered in onCreate before the adapter is assigned, so this
				// check covers an adapter that does not exist yet.
				if (adapter != null) {

					adapter.notifyDataSetChanged();
				}

			} else if (action.equals("cn.cysavik.user.MSG_READ")) {

				// Applies the same unread rule as refreshUserInfo without redrawing the rest of
				// the header.
				if (User.getCurrentUser().getNoti_cnt() > 0 || User.getCurrentUser().getMsg_cnt() > 0) {

					dotImageView.setVisibility(ImageView.VISIBLE);

				} else {

					dotImageView.setVisibility(ImageView.INVISIBLE);
				}

			} else if (action.equals("cn.cysavik.lookbook.UPDATE")) {

				if (adapter != null) {

					adapter.notifyDataSetChanged();
				}

			}

		}

	}

	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view's id; ids not listed are ignored.
		switch (v.getId()) {

		case R.id.unlogin_avatar:

			startActivity(new Intent(MyActivity.this, LoginActivity.class));

			break;

		case R.id.my_back_btn:

			finish();

			break;

		// The braces limit this intent to its own case, so the avatar case below can declare its
		// own variable named intent in the switch scope.
		case R.id.my_msg_btn: {

			Intent intent = new Intent();

			intent.setClass(this, MessageActivity.class);

			startActivity(intent);

		}

		break;

		case R.id.my_avatar_imageview:

			Intent intent = new Intent();

			intent.setClass(this, UserProfileActivity.class);

			startActivity(intent);

			break;

		case R.id.my_fans_button:

			Intent fansIntent = new Intent();
			// FollowUserActivity receives type 2 for the follower list here and type 1 for the
			// following list in the next case.
			fansIntent.putExtra("type", 2);
			fansIntent.setClass(this, FollowUserActivity.class);
			startActivity(fansIntent);

			break;

		case R.id.my_flwing_button:
			
			Intent flwingIntent = new Intent();
			flwingIntent.putExtra("type", 1);
			flwingIntent.setClass(this, FollowUserActivity.class);
			startActivity(flwingIntent);

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my);

		broadcastManager = LocalBroadcastManager.getInstance(this);

		broadcastReceiver = new DFBroadcastReceiver(this);

		IntentFilter filter = new IntentFilter();

		filter.addAction("cn.cysavik.user.LOGIN");

		filter.addAction("cn.cysavik.user.UPDATE_PROFILE");

		filter.addAction("cn.cysavik.user.UPDATE_BODY_DATA");

		filter.addAction("cn.cysavik.user.MSG_READ");

		filter.addAction("cn.cysavik.lookbook.UPDATE");

		// The filter holds exactly the five actions that onIntent tests for; an action added there
		// must also be added here, or it never arrives.
		broadcastManager.registerReceiver(broadcastReceiver, filter);

		dbManager = new SQLiteManager(this, FieldConfig.createLookbookIdBean());

		dbManager.onSetup();

		listView = (ListView) findViewById(R.id.my_listview);

		unloginLayout = (LinearLayout) findViewById(R.id.unlogin_layout);

		ImageView unloginAvatar = (ImageView) unloginLayout.findViewById(R.id.unlogin_avatar);

		unloginAvatar.setOnClickListener(this);

		findViewById(R.id.my_back_btn).setOnClickListener(this);

		msgButton = (ImageButton) findViewById(R.id.my_msg_btn);

		msgButton.setOnClickListener(this);

		dotImageView = (ImageView) findViewById(R.id.my_dot_imageview);

		// Inflating with listView as parent but attachToRoot false gives the header list layout
		// params without attaching it; the list adds it itself below.
		LinearLayout headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.my_header, listView, false);

		avatarImageView = (RoundedImageView) headerLayout.findViewById(R.id.my_avatar_imageview);

		avatarImageView.setOnClickListener(this);

		nameTextView = (TextView) headerLayout.findViewById(R.id.my_name_textview);

		infoTextView = (TextView) headerLayout.findViewById(R.id.my_info_textview);

		fansButton = (Button) headerLayout.findViewById(R.id.my_fans_button);

		flwingButton = (Button) headerLayout.findViewById(R.id.my_flwing_button);

		fansButton.setOnClickListener(this);

		flwingButton.setOnClickListener(this);

		lineTwo = headerLayout.findViewById(R.id.my_line_two);

		signatureTextView = (TextView) headerLayout.findViewById(R.id.my_signature_textview);

		adapter = new MyMenuAdapter(this, this);

		// The header is added before setAdapter, which older ListView versions require for
		// addHeaderView.
		listView.addHeaderView(headerLayout);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		// Chooses the first screen state; a later LOGIN broadcast can switch from the logged-out
		// state.
		User currentUser = User.getCurrentUser();

		if (currentUser.logined()) {

			setLoggedInView(true);

			loadUserHome();

		} else {

			setLoggedInView(false);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Pairs with the registration in onCreate; skipping it would leave the manager holding a
		// receiver tied to this finished activity.
		broadcastManager.unregisterReceiver(broadcastReceiver);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// Dispatches on the row id, cast to int, not on the position. The header row reports id -1
		// and, like id 4 or any id not listed, opens nothing; the ids of the other rows come from
		// MyMenuAdapter.
		switch ((int) arg3) {

		case 1: {

			startActivity(new Intent(MyActivity.this, MyLookbookActivity.class));
		}

		break;

		case 2: {

			Intent intent = new Intent();

			intent.setClass(this, MyFavoriteActivity.class);

			startActivity(intent);

		}

		break;

		case 3: {

			Intent intent = new Intent();
			intent.setClass(this, MyFollowActivity.class);
			startActivity(intent);

		}

		break;

		case 5: {

			Intent intent = new Intent();

			intent.setClass(this, MyOrderActivity.class);

			startActivity(intent);
		}

		break;

		case 6: {

			Intent intent = new Intent();

			intent.setClass(this, HeightWeightActivity.class);

			startActivity(intent);
		}

		break;

		default:

			break;
		}

	}
}
