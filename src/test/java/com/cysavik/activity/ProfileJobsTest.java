/*
 * Robolectric tests that drive the profile editor, the city chooser, the two-step body-data
 * screens and another user's home page against the test backend, then read the stored values back
 * through the user_home call. Each test logs in its own user (or Bob), starts activities by hand,
 * and passes activity results back itself with receiveResult, because no system runs them. Dialogs
 * are reached through ShadowAlertDialog's latest dialog, and the main looper is idled after each
 * click so that posted UI work is done before the asserts. Every test logs out at its end, so the
 * next test starts from its own login.
 */
package com.cysavik.activity;

import static com.cysavik.activity.AccountJobsTest.api;
import static com.cysavik.activity.AccountJobsTest.app;
import static com.cysavik.activity.AccountJobsTest.listen;
import static com.cysavik.activity.AccountJobsTest.loginNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.City;
import com.cysavik.model.DFMessage;
import com.cysavik.model.GlobalData;
import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;

import net.open.RulerWheel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** edit profile, city, body data, someone's home page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * Runs once for the class, before any test; all tests share this backend and the login helpers
	 * from AccountJobsTest.
	 */
	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Calls user_home for the given uid and fails unless the reply code is 0. The data is cast to
	 * a map, so the tests can check stored fields by their reply keys instead of trusting what the
	 * UI shows.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> home(String uid) {
		JSONResult<Object> r = api("user_home", "uid", uid);
		assertEquals(0, r.code);
		return (Map<String, Object>) r.data;
	}

	/** A number of a reply as the app reads it (gson gives doubles). */
	private static String num(Object value) {
		// A Double is cut to its int part, so 170.0 gives "170" and 57.9 would give "57"; anything
		// else, such as the String "74", goes through String.valueOf unchanged.
		return value instanceof Double ? String.valueOf(((Double) value).intValue()) : String.valueOf(value);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The city list is fetched before the activity is built; indexOfCity later searches that same
	 * list by id.
	 */
	private static UserProfileActivity openProfile() {
		GlobalData.getAllCityList(app());
		return Robolectric.buildActivity(UserProfileActivity.class,
				new Intent().setClass(app(), UserProfileActivity.class)).setup().get();
	}

	/**
	 * Checking the title first makes the test fail at the right step if a click opened a different
	 * field's dialog. The looper is idled after the positive button so the new text has reached
	 * the screen before the caller asserts on it.
	 */
	private static void editInDialog(String title, String value) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.info_text)).setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// nickname, signature, birthday, gender; city; save
	@Test
	public void editProfileAndSave() {
		// The user starts with the nickname 旧名, so the later check of 新名字 proves that the edit
		// replaced it.
		loginNewUser("旧名");
		String uid = User.getCurrentUser().getUserId();
		List<String> broadcasts = listen("cn.cysavik.user.UPDATE_PROFILE");
		UserProfileActivity profile = openProfile();
		assertEquals("旧名", text(profile, R.id.tv_name));

		profile.findViewById(R.id.tv_name).performClick();
		editInDialog("修改昵称", "新名字");
		assertEquals("新名字", text(profile, R.id.tv_name));
		profile.findViewById(R.id.tv_signature).performClick();
		editInDialog("修改个性签名", "简单就好");

		profile.findViewById(R.id.tv_brith).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 appears as 03 in the formatted date
		// 1995-03-09.
		picker.updateDate(1995, 2, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1995-03-09", text(profile, R.id.tv_brith));
		profile.findViewById(R.id.rbnt_female).performClick();

		// the city: a province, then one of its cities
		profile.findViewById(R.id.tv_area).performClick();
		// The profile starts the chooser for a result, so the intent is taken from the shadow and
		// the chooser is built from it by hand.
		Intent choose = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(CityChoiceActivity.class.getName(), choose.getComponent().getClassName());
		CityChoiceActivity cities = Robolectric.buildActivity(CityChoiceActivity.class, choose).setup().get();
		ListView provinces = (ListView) cities.findViewById(R.id.lv_country);
		// The position of id "11" in getAllCityList is taken as that province's row in lv_country;
		// choosing it hides the province list and fills lv_city with two rows.
		int zhejiang = indexOfCity(GlobalData.getAllCityList(app()), "11");
		provinces.performItemClick(null, zhejiang, zhejiang);
		assertEquals(View.GONE, provinces.getVisibility());
		ListView cityList = (ListView) cities.findViewById(R.id.lv_city);
		assertEquals(2, cityList.getAdapter().getCount());
		// Row 1 of the two cities is expected to finish the chooser with result code 99 and the
		// City whose id is "74".
		cityList.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());
		assertEquals(99, shadowOf(cities).getResultCode());
		Intent picked = shadowOf(cities).getResultIntent();
		assertEquals("74", ((City) picked.getParcelableExtra("area")).id);
		// The same intent and code 99 are handed back to the profile, which is expected to show
		// the city name 宁波.
		shadowOf(profile).receiveResult(choose, 99, picked);
		assertEquals("宁波", text(profile, R.id.tv_area));

		// ibtn_search acts as the save button here; the wait ends once the profile finishes itself
		// after saving.
		profile.findViewById(R.id.ibtn_search).performClick();
		Backend.waitFor("saved", profile::isFinishing);
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcasts.contains("cn.cysavik.user.UPDATE_PROFILE"));
		assertEquals("新名字", User.getCurrentUser().getUserName());
		Map<String, Object> saved = home(uid);
		assertEquals("新名字", saved.get("user_name"));
		assertEquals("简单就好", saved.get("signature"));
		assertEquals("1995-03-09", saved.get("birthday"));
		// The gender is stored as "2" after rbnt_female was clicked.
		assertEquals("2", saved.get("gender"));
		assertEquals("74", saved.get("city_id"));
		Backend.logout();
	}

	/**
	 * A linear search by City.id. A missing id throws with that id in the message, so the test
	 * never clicks row -1.
	 */
	private static int indexOfCity(List<City> list, String id) {
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(list.get(i).id)) {
				return i;
			}
		}
		throw new AssertionError("no city " + id);
	}

	// avatar: pick an image, crop it to 150×150, the crop is saved and uploaded with the profile
	@Test
	public void avatarIsPickedCroppedAndUploaded() {
		loginNewUser("头像");
		String uid = User.getCurrentUser().getUserId();
		UserProfileActivity profile = openProfile();
		profile.findViewById(R.id.avatar_imageview).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		Uri image = Uri.parse("content://media/external/images/media/7");
		// -1 is Activity.RESULT_OK. The picked image's Uri must come back as the crop intent's
		// data, with an outputX of 150.
		shadowOf(profile).receiveResult(pick, -1, new Intent().setData(image));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(image, crop.getData());
		assertEquals(150, crop.getIntExtra("outputX", 0));

		// A solid 150×150 bitmap stands as the crop result in the "data" extra; after it,
		// header.png under external storage must be non-empty.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		shadowOf(profile).receiveResult(crop, -1, new Intent().putExtra("data", cropped));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CysaVik/header.png").length() > 0);

		profile.findViewById(R.id.ibtn_search).performClick();
		Backend.waitFor("saved", profile::isFinishing);
		// The saved avatar address has to contain /up/ once the profile upload is done.
		assertTrue(String.valueOf(home(uid).get("avatar")).contains("/up/"));
		Backend.logout();
	}

	/**
	 * Sends down at x=200, a move to 200+dx 100 ms later, then up at the same point 1000 ms after
	 * the start. Because x does not change between move and up, the wheel gets a drag of exactly
	 * dx.
	 */
	private static void drag(RulerWheel wheel, float dx) {
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200 + dx, 10, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200 + dx, 10, 0));
	}

	// height and weight on the wheels (defaults 165/60), bust and chest (defaults 80), save
	@Test
	public void bodyDataInTwoStepsIsSaved() {
		loginNewUser("身材");
		String uid = User.getCurrentUser().getUserId();
		List<String> broadcasts = listen("cn.cysavik.user.UPDATE_BODY_DATA");
		HeightWeightActivity first = Robolectric.buildActivity(HeightWeightActivity.class,
				new Intent().setClass(app(), HeightWeightActivity.class)).setup().get();
		assertEquals("165cm", text(first, R.id.topValuetextView));
		assertEquals("60kg", text(first, R.id.bottomValueTextView));
		// One step is 10 dp in pixels. At the default density, 5 steps to the left take the height
		// from 165 to 170, and 3 steps to the right take the weight from 60 to 57.
		float step = 10 * first.getResources().getDisplayMetrics().density;
		// dragging left moves to higher values
		drag((RulerWheel) first.findViewById(R.id.topWheelView), -5 * step);
		drag((RulerWheel) first.findViewById(R.id.bottomWheelView), 3 * step);
		assertEquals("170cm", text(first, R.id.topValuetextView));
		assertEquals("57kg", text(first, R.id.bottomValueTextView));
		first.findViewById(R.id.ld_done_button).performClick();
		Intent next = shadowOf(first).getNextStartedActivity();
		// The done button of the first screen starts the same activity again with type 1, which is
		// the bust/chest step.
		assertEquals(1, next.getIntExtra("type", 0));

		HeightWeightActivity second = Robolectric.buildActivity(HeightWeightActivity.class, next).setup().get();
		assertEquals("80cm", text(second, R.id.topValuetextView));
		drag((RulerWheel) second.findViewById(R.id.topWheelView), -6 * step);
		// The bottom wheel also starts at 80 here: 15 steps to the right give 80 − 15 = 65, and
		// the top wheel's 6 steps to the left give 86.
		drag((RulerWheel) second.findViewById(R.id.bottomWheelView), 15 * step);
		assertEquals("86cm", text(second, R.id.topValuetextView));
		assertEquals("65cm", text(second, R.id.bottomValueTextView));
		second.findViewById(R.id.ld_done_button).performClick();
		// The second step is awaited through the UPDATE_BODY_DATA broadcast rather than through
		// finishing. The test then expects MyActivity to be started with FLAG_ACTIVITY_CLEAR_TOP.
		Backend.waitFor("saved", () -> broadcasts.contains("cn.cysavik.user.UPDATE_BODY_DATA"));
		Intent back = shadowOf(second).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Map<String, Object> saved = home(uid);
		assertEquals("170", num(saved.get("data_height")));
		assertEquals("57", num(saved.get("data_weight")));
		assertEquals("86", num(saved.get("data_bust")));
		assertEquals("65", num(saved.get("data_chest")));
		Backend.logout();
	}

	/**
	 * Opens the home page of uid and waits until the user's id is set and at least one lookbook
	 * has loaded. That condition is only met for a user who owns a lookbook.
	 */
	private static UserHomeActivity openUserHome(String uid) {
		GlobalData.getAllCityList(app());
		UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class,
				new Intent().setClass(app(), UserHomeActivity.class).putExtra("uid", uid)).setup().get();
		Backend.waitFor("user home", () -> home.user.getUserId() != null && !home.lookbooks.isEmpty());
		return home;
	}

	private static ListView list(UserHomeActivity home) {
		return home.lookbookList.getRefreshableView();
	}

	/**
	 * ListView positions count header views first, so index i becomes header count + i; with one
	 * header, lookbook index 2 is clicked at position 3.
	 */
	private static void clickLookbook(UserHomeActivity home, String lookbookId) {
		for (int i = 0; i < home.lookbooks.size(); i++) {
			if (lookbookId.equals(home.lookbooks.get(i).lookbook_id)) {
				int position = list(home).getHeaderViewsCount() + i;
				list(home).performItemClick(null, position, position);
				return;
			}
		}
		throw new AssertionError("no lookbook " + lookbookId);
	}

	// profile, open a lookbook (a locked one asks for its password), message
	@Test
	public void userHomeShowsProfileAndOpensLookbooks() {
		// Bob's view of user 1 is expected to show the button text 已关注 (already following) from
		// the start.
		Backend.loginBob();
		UserHomeActivity home = openUserHome("1");
		assertEquals("爱丽丝", text(home, R.id.tv_uname));
		assertEquals(GlobalData.getCity("1"), text(home, R.id.tv_store_addr));
		assertEquals("每天一套穿搭", text(home, R.id.tv_signature));
		assertEquals("已关注", text(home, R.id.tv_attention));

		clickLookbook(home, "4");
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(LookbookItemsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("4", open.getStringExtra("lookbook_id"));

		clickLookbook(home, "6");
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请输入笔记访问密码", shadowOf(ask).getTitle().toString());
		EditText pwd = (EditText) ask.findViewById(R.id.info_text);
		// The wrong password "0000" must start nothing; the second try with "1234" opens lookbook
		// 6.
		pwd.setText("0000");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		clickLookbook(home, "6");
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.info_text)).setText("1234");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", shadowOf(home).getNextStartedActivity().getStringExtra("lookbook_id"));

		home.findViewById(R.id.rl_fmsg).performClick();
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		DFMessage msg = chat.getParcelableExtra("msg");
		assertEquals("1", msg.other_id);
		assertEquals("爱丽丝", msg.other_name);
		Backend.logout();
	}

	// follow needs a login; follow, then unfollow
	@Test
	public void followAndUnfollowFromUserHome() {
		// While logged out, tapping follow must send the user to LoginActivity instead of calling
		// the backend.
		Backend.logout();
		UserHomeActivity home = openUserHome("1");
		home.findViewById(R.id.rl_attention).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		loginNewUser("粉丝");
		home = openUserHome("1");
		assertEquals("关注", text(home, R.id.tv_attention));
		home.findViewById(R.id.rl_attention).performClick();
		// home is reassigned above, so it is not effectively final; this copy lets the lambdas
		// capture it.
		UserHomeActivity followed = home;
		Backend.waitFor("followed", () -> "已关注".equals(text(followed, R.id.tv_attention)));
		// The follower's own flwing_cnt goes to 1 after following and back to 0 after unfollowing.
		assertEquals("1", num(home(User.getCurrentUser().getUserId()).get("flwing_cnt")));
		home.findViewById(R.id.rl_attention).performClick();
		Backend.waitFor("unfollowed", () -> "关注".equals(text(followed, R.id.tv_attention)));
		assertEquals("0", num(home(User.getCurrentUser().getUserId()).get("flwing_cnt")));
		Backend.logout();
	}

	/**
	 * Selects the last row, then measures and lays the list out at 480×800 so it has visible
	 * children. It then reports an idle scroll to the activity and runs the main looper for 300
	 * ms, letting any posted paging work finish.
	 */
	private static void scrollToEnd(UserHomeActivity home) {
		ListView list = list(home);
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	// lookbooks: 10 shown from a page of 20, more on scrolling to the end, then the next page; a refresh
	// starts again from page 1
	@Test
	public void userHomePagesLookbooks() {
		loginNewUser("多产");
		String uid = User.getCurrentUser().getUserId();
		// 25 lookbooks make a full page of 20 plus a second page of 5.
		for (int i = 1; i <= 25; i++) {
			assertEquals(0, api("lookbook_save", "title", "笔记" + i).code);
		}
		UserHomeActivity home = openUserHome(uid);
		Backend.waitFor("first page", () -> home.lookbooks.size() == 10);
		assertEquals(View.VISIBLE, home.footerView.getVisibility());
		scrollToEnd(home);
		// The second 10 come from the first page already held, so no wait is needed. The next
		// scroll fetches page 2 and hides the footer.
		assertEquals(20, home.lookbooks.size());
		scrollToEnd(home);
		Backend.waitFor("second page", () -> home.lookbooks.size() == 25);
		assertEquals(View.GONE, home.footerView.getVisibility());
		// The list runs newest first, so the oldest lookbook, 笔记1, is last at index 24.
		assertEquals("笔记1", home.lookbooks.get(24).title);

		// the list's pull-to-refresh listener, as the list calls it on a pull
		new UserHomeRefreshListener(home).onRefresh(home.lookbookList);
		// The looper runs for 1000 ms so any delayed work the refresh posts can run before the
		// reload is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Backend.waitFor("reloaded", () -> home.lookbooks.size() == 10 && home.page == 1);
		// After the refresh, page is 1 again, only 10 are shown, and the newest lookbook, 笔记25, is
		// first.
		assertEquals("笔记25", home.lookbooks.get(0).title);
		Backend.logout();
	}
}
