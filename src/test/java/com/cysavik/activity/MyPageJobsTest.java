/*
 * Tests for the "my" page and the screens it leads to: MyActivity's summary and menu, follower
 * lists, liked items, followed brands and styles, the settings in CommonActivity, MiscActivity's
 * pages and TreatyActivity. Each runs against the shared Backend server. api, app, listen and
 * loginNewUser come from AccountJobsTest. loginNewUser creates a fresh account, so likes, follows
 * and flags start empty and their counts can be asserted exactly. Started activities are only
 * recorded, so navigation is checked by reading the next started intent. Most tests log out at the
 * end, so no session carries over into the next test.
 */
package com.cysavik.activity;

import static com.cysavik.activity.AccountJobsTest.api;
import static com.cysavik.activity.AccountJobsTest.app;
import static com.cysavik.activity.AccountJobsTest.listen;
import static com.cysavik.activity.AccountJobsTest.loginNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.Brand;
import com.cysavik.model.GlobalData;
import com.cysavik.model.JSONResult;
import com.cysavik.model.Sub;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalnera.base.data.SQLiteManager;

import cn.zalnera.ApiUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** my page, followers, likes, follows, settings, misc pages, treaty page. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

	@BeforeClass
	public static void startBackend() {
		// The server must be up before any activity asks it for data.
		Backend.start();
	}

	private static String next(Activity a) {
		// Reading the next started intent also consumes it. The helper returns null when nothing
		// was started, which the menu test expects for rows that open no screen.
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static MyActivity openMy() {
		// The city list is loaded first because the page shows the user's city name through
		// GlobalData.getCity.
		GlobalData.getAllCityList(app());
		return Robolectric.buildActivity(MyActivity.class, new Intent().setClass(app(), MyActivity.class)).setup().get();
	}

	private static void waitForName(MyActivity my, String name) {
		// The name appears only after the profile answer arrives, so the text view is polled.
		Backend.waitFor("my page of " + name, () -> name.equals(text(my.getWindow().getDecorView(), R.id.my_name_textview)));
	}

	// logged out: the avatar opens login; a LOGIN broadcast switches the page to the user
	@Test
	public void loggedOutMyPageOpensLoginAndFollowsTheLogin() {
		Backend.logout();
		MyActivity my = openMy();
		assertEquals(View.VISIBLE, my.findViewById(R.id.unlogin_layout).getVisibility());
		assertEquals(View.INVISIBLE, my.findViewById(R.id.my_listview).getVisibility());
		my.findViewById(R.id.unlogin_avatar).performClick();
		assertEquals(LoginActivity.class.getName(), next(my));

		// Logging in alone does not change the page. The LOGIN broadcast makes it reload for the
		// current user.
		Backend.loginBob();
		android.support.v4.content.LocalBroadcastManager.getInstance(app())
				.sendBroadcast(new Intent("cn.cysavik.user.LOGIN"));
		waitForName(my, "Bob");
		assertEquals(View.VISIBLE, my.findViewById(R.id.my_listview).getVisibility());
		assertEquals(View.VISIBLE, my.findViewById(R.id.my_msg_btn).getVisibility());
		Backend.logout();
	}

	// summary (and its refresh), messages and profile, followers and following
	@Test
	public void myPageShowsSummaryAndOpensScreens() {
		Backend.loginAlice();
		MyActivity my = openMy();
		waitForName(my, "爱丽丝");
		View root = my.getWindow().getDecorView();
		User me = User.getCurrentUser();
		// The info line shows the name of the city with id "1", looked up in the city list loaded
		// by openMy.
		assertEquals(GlobalData.getCity("1"), text(root, R.id.my_info_textview));
		assertEquals("每天一套穿搭", text(root, R.id.my_signature_textview));
		assertEquals(me.getFlw_cnt() + "名关注者", text(root, R.id.my_fans_button));
		assertEquals("正在关注" + me.getFlwing_cnt(), text(root, R.id.my_flwing_button));
		assertTrue(me.getFlw_cnt() >= 1);
		// The dot is visible exactly when there are unread notifications or unread messages.
		assertEquals(me.getNoti_cnt() > 0 || me.getMsg_cnt() > 0,
				my.findViewById(R.id.my_dot_imageview).getVisibility() == View.VISIBLE);
		// the page follows the profile editor's broadcast
		me.setSignature("换了签名");
		android.support.v4.content.LocalBroadcastManager.getInstance(app())
				.sendBroadcast(new Intent("cn.cysavik.user.UPDATE_PROFILE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("换了签名", text(root, R.id.my_signature_textview));

		my.findViewById(R.id.my_msg_btn).performClick();
		assertEquals(MessageActivity.class.getName(), next(my));
		my.findViewById(R.id.my_avatar_imageview).performClick();
		assertEquals(UserProfileActivity.class.getName(), next(my));
		my.findViewById(R.id.my_fans_button).performClick();
		// The followers list opens with type 2; following, below, uses type 1.
		assertEquals(2, shadowOf(my).getNextStartedActivity().getIntExtra("type", 0));
		my.findViewById(R.id.my_flwing_button).performClick();
		Intent following = shadowOf(my).getNextStartedActivity();
		assertEquals(FollowUserActivity.class.getName(), following.getComponent().getClassName());
		assertEquals(1, following.getIntExtra("type", 0));
		Backend.logout();
	}

	private static void clickRow(ListView list, int row) {
		// Menu rows sit after the list's header views, so the row index is shifted by the header
		// count. The id comes from the adapter, as on a real tap.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	private static TextView menuNumber(MyActivity my, int row) {
		ListView list = (ListView) my.findViewById(R.id.my_listview);
		// The row view is built fresh from the adapter, using the same header offset as clickRow.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return (TextView) view.findViewById(R.id.my_list_number_textview);
	}

	// menu: local lookbook count, likes, body-data warning, and each entry's screen
	@Test
	public void menuShowsCountsAndOpensScreens() {
		loginNewUser("菜单");
		String uid = User.getCurrentUser().getUserId();
		// The fresh user likes lookbook 4, so the likes row shows 1.
		assertEquals(0, api("favorite", "lookbook_id", 4, "v", 1).code);
		// Two local lookbooks stored for this uid make the lookbook row show 2.
		SQLiteManager db = new SQLiteManager(app(), FieldConfig.createLookbookIdBean());
		db.onSetup();
		for (int i = 0; i < 2; i++) {
			Map<String, Object> row = new HashMap<>();
			row.put("user_id", uid);
			row.put("lookbook_id", "local" + i);
			row.put("title", "本地" + i);
			db.Add(row);
		}
		MyActivity my = openMy();
		waitForName(my, "菜单");
		assertEquals("2", menuNumber(my, 1).getText().toString());
		assertEquals("1", menuNumber(my, 2).getText().toString());
		// no body data yet: the row warns
		assertNotNull(menuNumber(my, 6).getCompoundDrawables()[0]);

		ListView list = (ListView) my.findViewById(R.id.my_listview);
		// The index is the menu row. A null entry means the row starts no activity, which holds
		// for row 4. Row 0 is not clicked.
		Class<?>[] screens = {null, MyLookbookActivity.class, MyFavoriteActivity.class, MyFollowActivity.class, null,
				MyOrderActivity.class, HeightWeightActivity.class};
		for (int row = 1; row < screens.length; row++) {
			clickRow(list, row);
			assertEquals(screens[row] == null ? null : screens[row].getName(), next(my));
		}
		Backend.logout();
	}

	// followers and following lists, open a person
	@Test
	public void followersAndFollowingListPeople() {
		Backend.loginAlice();
		FollowUserActivity fans = Robolectric.buildActivity(FollowUserActivity.class,
				new Intent().setClass(app(), FollowUserActivity.class).putExtra("type", 2)).setup().get();
		assertEquals(app().getString(R.string.title_followed),
				text(fans.getWindow().getDecorView(), R.id.navigationBarTitleTextView));
		Backend.waitFor("followers", () -> !fans.users.isEmpty());
		int bob = -1;
		// The scan keeps the last row whose uid is "2".
		for (int i = 0; i < fans.users.size(); i++) {
			if ("2".equals(fans.users.get(i).uid)) {
				bob = i;
			}
		}
		assertTrue(bob >= 0);
		clickRow((ListView) fans.findViewById(R.id.my_follow_listview), bob);
		Intent home = shadowOf(fans).getNextStartedActivity();
		assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("2", home.getStringExtra("uid"));

		FollowUserActivity following = Robolectric.buildActivity(FollowUserActivity.class,
				new Intent().setClass(app(), FollowUserActivity.class).putExtra("type", 1)).setup().get();
		Backend.waitFor("following", () -> !following.users.isEmpty());
		// The last person in the following list is uid 3.
		assertEquals("3", following.users.get(following.users.size() - 1).uid);
		Backend.logout();
	}

	private static void clickTab(View tabLayout, String title) {
		View tab = findText(tabLayout, title);
		assertNotNull(title, tab);
		tab.performClick();
	}

	private static View findText(View v, String title) {
		// A depth-first search returning the first TextView whose text equals the title. The tab
		// layouts are searched this way because their tabs are found by text, not by id.
		if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// five tabs with paging (the next page is page 2), open an item of each kind
	@Test
	public void likesTabsPageAndOpenItems() {
		loginNewUser("收藏");
		assertEquals(0, api("favorite", "lookbook_id", 5, "v", 1).code);
		int faved = 0;
		// Photo ids are tried from 101 upward until 21 likes succeed. Ids 114 and 116 are skipped,
		// and an id whose answer has a non-zero code does not count. 21 is one more than a page of
		// 20, so the second page holds a single photo.
		for (int id = 101; faved < 21; id++) {
			if (id != 114 && id != 116 && api("favorite", "photo_id", id, "v", 1).code == 0) {
				faved++;
			}
		}
		// Follow types 4, 5 and 6 with ids 2, 3 and 1 set up the trend, goods and strategy entries
		// checked in the kinds table below.
		assertEquals(0, api("follow", "type", 4, "obj_id", 2, "v", 1).code);
		assertEquals(0, api("follow", "type", 5, "obj_id", 3, "v", 1).code);
		assertEquals(0, api("follow", "type", 6, "obj_id", 1, "v", 1).code);

		MyFavoriteActivity likes = Robolectric.buildActivity(MyFavoriteActivity.class,
				new Intent().setClass(app(), MyFavoriteActivity.class)).setup().get();
		ListView list = (ListView) likes.findViewById(R.id.my_favorite_listview);
		View tabs = likes.findViewById(R.id.my_favorite_tab_layout);
		// The first tab shows liked lookbooks, here only lookbook 5.
		Backend.waitFor("liked lookbooks", () -> likes.items.size() == 1);
		clickRow(list, 0);
		assertEquals("5", shadowOf(likes).getNextStartedActivity().getStringExtra("lookbook_id"));

		clickTab(tabs, "图片");
		Backend.waitFor("liked photos", () -> likes.items.size() >= 20 && !likes.loading);
		// at the end of the list (the list itself may already have asked when it was laid out)
		likes.onScroll(list, 0, list.getCount(), list.getCount());
		Backend.waitFor("second page", () -> !likes.loading);
		// Page 2 adds the 21st photo, and a short page turns hasMore off.
		assertEquals(21, likes.items.size());
		assertFalse(likes.hasMore);
		clickRow(list, 20);
		Intent photo = shadowOf(likes).getNextStartedActivity();
		assertEquals(LookbookItemsActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(likes.items.get(20).get("photo_id"), photo.getStringExtra("photo_id"));

		// Each entry holds the tab title, the item key, the expected id and the screen that opens.
		String[][] kinds = {{"趋势", "trend_id", "2", TrendInfoActivity.class.getName()},
				{"商品", "goods_id", "3", GoodsActivity.class.getName()},
				{"攻略", "strategy_id", "1", StrategyActivity.class.getName()}};
		for (String[] kind : kinds) {
			clickTab(tabs, kind[0]);
			// The wait requires the single item to have the expected id, so the previous tab's
			// list is not mistaken for this tab's answer.
			Backend.waitFor(kind[0], () -> likes.items.size() == 1 && kind[2].equals(likes.items.get(0).get(kind[1])));
			clickRow(list, 0);
			Intent open = shadowOf(likes).getNextStartedActivity();
			assertEquals(kind[3], open.getComponent().getClassName());
			assertEquals(kind[2], open.getStringExtra(kind[1]));
		}
		Backend.logout();
	}

	// followed brands and styles, open one in the retrieve screen
	@Test
	public void followedBrandsAndStylesOpenRetrieve() {
		loginNewUser("关注");
		// Type 2 follows brand 1 and type 1 follows style 11.
		assertEquals(0, api("follow", "type", 2, "obj_id", 1, "v", 1).code);
		assertEquals(0, api("follow", "type", 1, "obj_id", 11, "v", 1).code);
		MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class,
				new Intent().setClass(app(), MyFollowActivity.class)).setup().get();
		ListView list = (ListView) follows.findViewById(R.id.my_follow_listview);
		Backend.waitFor("brands", () -> follows.follows.size() == 1 && "1".equals(follows.follows.get(0).brand_id));
		clickRow(list, 0);
		Intent brand = shadowOf(follows).getNextStartedActivity();
		assertEquals(RetrieveActivity.class.getName(), brand.getComponent().getClassName());
		assertEquals("1", ((Brand) brand.getParcelableExtra("brand")).brand_id);

		clickTab(follows.findViewById(R.id.my_follow_tab_layout), "款型");
		Backend.waitFor("styles", () -> follows.follows.size() == 1 && "11".equals(follows.follows.get(0).style_id));
		clickRow(list, 0);
		// A style opens the retrieve screen with a Sub parcel under "category" that carries its id
		// and name.
		Sub style = shadowOf(follows).getNextStartedActivity().getParcelableExtra("category");
		assertEquals("11", style.style_id);
		assertEquals("连衣裙", style.name);
		Backend.logout();
	}

	private static CommonActivity openSettings() {
		// TAG 1 opens the settings page of CommonActivity.
		return Robolectric.buildActivity(CommonActivity.class,
				new Intent().setClass(app(), CommonActivity.class).putExtra("TAG", 1)).setup().get();
	}

	private static int miscTag(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(MiscActivity.class.getName(), intent.getComponent().getClassName());
		// Returns the TAG extra that picks the MiscActivity page, or 0 when it is missing.
		return intent.getIntExtra("TAG", 0);
	}

	// cache size and clear, bookmark switch, entries, log out, then log in
	@Test
	public void settingsClearCacheToggleBookmarkAndLogOut() throws IOException {
		Backend.loginBob();
		Context app = app();
		// user_id is written to userinfo so the log-out below can be seen clearing it.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("user_id", "2").commit();
		File big = new File(app.getCacheDir(), "big.bin");
		try (FileOutputStream out = new FileOutputStream(big)) {
			// 3 MB of zeros in the cache make the size label show MB.
			out.write(new byte[3 * 1024 * 1024]);
		}
		List<String> broadcasts = listen("cn.cysavik.user.LOGOUT");
		CommonActivity settings = openSettings();
		View root = settings.getWindow().getDecorView();
		assertTrue(text(root, R.id.tv_size), text(root, R.id.tv_size).endsWith("MB"));
		settings.findViewById(R.id.ll_0).performClick();
		// Clearing the cache deletes its files and resets the label to 0KB.
		assertEquals("0KB", text(root, R.id.tv_size));
		assertFalse(big.exists());

		SwitchButton bookmark = (SwitchButton) settings.findViewById(R.id.bookmarkSwitch);
		assertTrue(bookmark.isChecked());
		bookmark.setChecked(false);
		// The default of 1 makes the assertion fail if unchecking did not store bookmark = 0.
		assertEquals(0, app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("bookmark", 1));

		settings.findViewById(R.id.tv_noti).performClick();
		// The settings entries map to MiscActivity pages: push settings 2, writer platform 1,
		// feedback 3, terms 4. These are the tags that openMisc uses in the tests below.
		assertEquals(2, miscTag(settings));
		settings.findViewById(R.id.rl_assess).performClick();
		assertEquals(1, miscTag(settings));
		settings.findViewById(R.id.tv_advise).performClick();
		assertEquals(3, miscTag(settings));
		settings.findViewById(R.id.tv_clause).performClick();
		assertEquals(4, miscTag(settings));

		assertEquals(app.getString(R.string.logout), text(root, R.id.tv_quit));
		settings.findViewById(R.id.tv_quit).performClick();
		// Idling delivers the LOGOUT broadcast and the label change that follow the log-out.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(User.getCurrentUser().logined());
		assertNull(app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_id", null));
		assertTrue(broadcasts.contains("cn.cysavik.user.LOGOUT"));
		assertEquals(app.getString(R.string.login), text(root, R.id.tv_quit));
		// Once logged out, the same button reads "log in" and opens LoginActivity.
		settings.findViewById(R.id.tv_quit).performClick();
		assertEquals(LoginActivity.class.getName(), next(settings));
		// push settings need a login
		settings.findViewById(R.id.tv_noti).performClick();
		assertEquals(LoginActivity.class.getName(), next(settings));
	}

	private static MiscActivity openMisc(int tag) {
		return Robolectric.buildActivity(MiscActivity.class,
				new Intent().setClass(app(), MiscActivity.class).putExtra("TAG", tag)).setup().get();
	}

	// feedback: contact and text are required; the done button sends it and the page closes
	@Test
	public void feedbackIsCheckedAndSent() {
		Backend.logout();
		MiscActivity misc = openMisc(3);
		View root = misc.getWindow().getDecorView();
		View done = misc.findViewById(R.id.navigationBarDoneButton);
		// The toast counter is not reset here, so only the toasts added after this baseline are
		// counted.
		int toasts = ShadowToast.shownToastCount();
		((EditText) root.findViewById(R.id.input_editview)).setText("希望能按季节筛选");
		// Text without a contact is refused with a toast; below, a contact without text is refused
		// too.
		done.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		((EditText) root.findViewById(R.id.input_editview)).setText("");
		((EditText) root.findViewById(R.id.et_linktype)).setText("me@example.com");
		done.performClick();
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		// The number of feedback calls logged so far is the index the new call will have, so
		// get(sent) reads exactly this test's request.
		int sent = Backend.start().logged("feedback").size();
		((EditText) root.findViewById(R.id.input_editview)).setText("希望能按季节筛选");
		done.performClick();
		Backend.waitFor("feedback sent", misc::isFinishing);
		Map<String, Object> feedback = Backend.start().logged("feedback").get(sent);
		assertEquals("希望能按季节筛选", feedback.get("info"));
		assertEquals("me@example.com", feedback.get("contact"));
		assertEquals("3", feedback.get("type"));
	}

	// seven switches from the server's flags, a toggle is saved
	@Test
	public void pushSwitchesShowAndSaveFlags() {
		loginNewUser("推送");
		// The server flag for type 5 is turned off before the page loads.
		assertEquals(0, api("notif_set_save", "type", 5, "s", 0).code);
		MiscActivity misc = openMisc(2);
		ListView list = (ListView) misc.findViewById(R.id.push_listview);
		assertEquals(7, list.getAdapter().getCount());
		// Row 1 shows flag s5, so it turns unchecked once the server's flags have arrived. Row 0
		// shows s1.
		Backend.waitFor("flags", () -> !((SwitchButton) row(list, 1).findViewById(R.id.pushSwitch)).isChecked());
		assertTrue(((SwitchButton) row(list, 0).findViewById(R.id.pushSwitch)).isChecked());
		assertEquals(misc.getString(R.string.ps_friend_follow), text(row(list, 1), R.id.titleView));

		((SwitchButton) row(list, 0).findViewById(R.id.pushSwitch)).setChecked(false);
		// Unchecking row 0 saves s1 = 0. s5 keeps its earlier 0 and s0 stays 1, so only the
		// toggled flag changed.
		Backend.waitFor("saved flag", () -> "0".equals(flags().get("s1")));
		assertEquals("0", flags().get("s5"));
		assertEquals("1", flags().get("s0"));
		Backend.logout();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> flags() {
		JSONResult<Object> r = api("notif_set_flag");
		// notif_set_flag answers with a map of flag names to values; the cast is unchecked.
		return (Map<String, Object>) r.data;
	}

	// writer platform page from the site, terms from the asset at 200 %
	@Test
	public void writerPlatformAndTermsPages() {
		MiscActivity writer = openMisc(1);
		WebView page = (WebView) writer.findViewById(R.id.webview);
		// Page 1 loads the site's writing_platform.html and hides the done button.
		assertEquals(ApiUrls.getSiteUrl("writing_platform.html"), shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, writer.findViewById(R.id.navigationBarDoneButton).getVisibility());

		MiscActivity terms = openMisc(4);
		WebView termsPage = (WebView) terms.findViewById(R.id.webview);
		assertNotNull(shadowOf(termsPage).getLastLoadData());
		assertTrue(shadowOf(termsPage).getLastLoadData().data.length() > 0);
		// Page 4 loads the terms as data, not from a URL, and sets text zoom to 200.
		assertEquals(200, termsPage.getSettings().getTextZoom());
	}

	// the treaty page shows the given title and address (nothing in the app starts it)
	@Test
	public void treatyPageShowsTitledWebPage() {
		String url = ApiUrls.getSiteUrl("writing_platform.html");
		// The title and the address come only from the name and url extras.
		TreatyActivity treaty = Robolectric.buildActivity(TreatyActivity.class, new Intent()
				.setClass(app(), TreatyActivity.class).putExtra("name", "服务条款").putExtra("url", url)).setup().get();
		assertEquals("服务条款", text(treaty.getWindow().getDecorView(), R.id.tv_title));
		WebView web = (WebView) treaty.findViewById(R.id.wv_treat);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The ibtn_mune button closes the page.
		treaty.findViewById(R.id.ibtn_mune).performClick();
		assertTrue(treaty.isFinishing());
	}
}
