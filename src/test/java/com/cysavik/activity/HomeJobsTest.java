/*
 * Robolectric tests for the home activity, run against a stub backend that Backend.start()
 * launches once per class. Each test first sets the login state through Backend. It then opens the
 * activity with openHome, which marks the calendar tip as seen and waits until the timeline holds
 * real rows. The assertions check header view visibility, the ViewPager page, intents recorded by
 * the activity's shadow, and requests the backend has logged. Broadcast tests send a local
 * broadcast and drain the main looper so the receivers have run before anything is checked.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.GlobalData;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** DFHomeActivity: tabs, header buttons, header state from local broadcasts, offline warning, version check. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@BeforeClass
	public static void startBackend() {
		// Runs once before any test in the class; tokens calls it again and reads the request log
		// from the server it returns.
		Backend.start();
	}

	/** Opens home as the splash does (no extras), with the calendar tip already seen. */
	static DFHomeActivity openHome() {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes the flag synchronously, so it is stored before setup reads the preferences
		// while creating the activity.
		app.getSharedPreferences("DFPreference", Context.MODE_PRIVATE).edit().putBoolean("cf", true).commit();
		ActivityController<DFHomeActivity> controller =
				Robolectric.buildActivity(DFHomeActivity.class, new Intent(app, DFHomeActivity.class)).setup();
		DFHomeActivity home = controller.get();
		ListView timeline = (ListView) home.findViewById(android.R.id.list);
		// Header and footer views count toward the adapter size, so the count must exceed both
		// together: with one header and one footer, at least 3 rows means one real timeline row
		// has arrived.
		Backend.waitFor("timeline rows", () -> timeline.getAdapter() != null
				&& timeline.getAdapter().getCount() > timeline.getHeaderViewsCount() + timeline.getFooterViewsCount());
		return home;
	}

	private static String nextStarted(DFHomeActivity home) {
		// getNextStartedActivity removes the intent it returns, so each call reads the activity
		// started by the click just before it; if nothing was started the result is null and
		// getComponent throws.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	private static boolean shown(DFHomeActivity home, int id) {
		return home.findViewById(id).getVisibility() == View.VISIBLE;
	}

	// tabs, My page, search, cart, city list
	@Test
	public void tabsAndHeaderButtonsOpenTheirScreens() throws ReflectiveOperationException {
		Backend.logout();
		// no city list yet (it is kept for the process once read)
		java.lang.reflect.Field cities = GlobalData.class.getDeclaredField("sAllCityList");
		// The list is a private static, so it is cleared through reflection; this test can then
		// show it being read again when the activity starts.
		cities.setAccessible(true);
		cities.set(null, null);
		DFHomeActivity home = openHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// The tabs map to pager pages 0, 1 and 2, and the assertions run in an order that changes
		// the page on every click.
		home.findViewById(R.id.tv_trend).performClick();
		assertEquals(1, pager.getCurrentItem());
		home.findViewById(R.id.tv_more).performClick();
		assertEquals(2, pager.getCurrentItem());
		home.findViewById(R.id.tv_selected).performClick();
		assertEquals(0, pager.getCurrentItem());

		// With no user logged in, the left button replaces the avatar and the cart button stays
		// hidden.
		assertTrue(shown(home, R.id.left_button));
		assertFalse(shown(home, R.id.avatar_imageview));
		assertFalse(shown(home, R.id.shopcart_button));
		home.findViewById(R.id.left_button).performClick();
		assertEquals(MyActivity.class.getName(), nextStarted(home));
		home.findViewById(R.id.search_button).performClick();
		assertEquals(SearchGuideActivity.class.getName(), nextStarted(home));
		// the city list is read from the district.json asset at start
		assertEquals("杭州", GlobalData.getCity("73"));

		Backend.loginAlice();
		// The cart count is set before the activity opens, so the header reads 2 when it is built
		// and shows both the cart button and its dot.
		User.getCurrentUser().setCart_items(2);
		home = openHome();
		assertTrue(shown(home, R.id.avatar_imageview));
		assertFalse(shown(home, R.id.left_button));
		assertTrue(shown(home, R.id.shopcart_button));
		assertTrue(shown(home, R.id.cartdot_imageview));
		home.findViewById(R.id.shopcart_button).performClick();
		assertEquals(ShopCartActivity.class.getName(), nextStarted(home));
		home.findViewById(R.id.avatar_imageview).performClick();
		assertEquals(MyActivity.class.getName(), nextStarted(home));
		// the server's version is the installed one: no update popup
		assertNull(home.updatePopup);
	}

	private static void broadcast(String action) {
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(action));
		// The manager delivers broadcasts through the main looper, and idle runs the receivers
		// before the caller's next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// header state from the local broadcasts, push token (again with the user after LOGIN)
	@Test
	public void headerFollowsLocalBroadcasts() {
		Backend.logout();
		// the push service's bind answer arrives while the splash shows
		shadowOf(Looper.getMainLooper()).idle();
		DFHomeActivity home = openHome();
		Backend.waitFor("push token", () -> !tokens(null).isEmpty());
		assertFalse(shown(home, R.id.avatar_imageview));

		Backend.loginAlice();
		broadcast("cn.cysavik.user.LOGIN");
		assertTrue(shown(home, R.id.avatar_imageview));
		assertFalse(shown(home, R.id.left_button));
		assertFalse(shown(home, R.id.shopcart_button));
		// After LOGIN the token must be sent again, this time with the logged-in user's id "1";
		// the earlier call carried no user id.
		Backend.waitFor("push token with the user", () -> !tokens("1").isEmpty());

		User.getCurrentUser().setCart_items(1);
		broadcast("cn.cysavik.shopcart.UPDATE");
		assertTrue(shown(home, R.id.shopcart_button));
		assertTrue(shown(home, R.id.cartdot_imageview));

		User.getCurrentUser().setMsg_cnt(1);
		broadcast("cn.cysavik.user.MSG_READ");
		assertTrue(shown(home, R.id.dot_imageview));
		// All three message counters are cleared before the dot is expected to hide.
		User.getCurrentUser().setMsg_cnt(0);
		User.getCurrentUser().setNoti_cnt(0);
		User.getCurrentUser().setMsg_count(0);
		broadcast("cn.cysavik.user.MSG_READ");
		assertFalse(shown(home, R.id.dot_imageview));

		// A random UUID makes the URL unique, so a matching loading URI can only come from this
		// profile update; startsWith still passes if the loader appends to the URI.
		String avatar = cn.zalnera.ApiUrls.BASE + "avatar-" + java.util.UUID.randomUUID() + ".png";
		User.getCurrentUser().setAvatar(avatar);
		broadcast("cn.cysavik.user.UPDATE_PROFILE");
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) home.findViewById(R.id.avatar_imageview));
		assertTrue(loading, loading.startsWith(avatar));

		Backend.logout();
		broadcast("cn.cysavik.user.LOGOUT");
		assertTrue(shown(home, R.id.left_button));
		assertFalse(shown(home, R.id.avatar_imageview));
		assertFalse(shown(home, R.id.shopcart_button));
	}

	/** iostoken calls carrying this app's push channel, with the given user id (null: none). */
	private static List<Map<String, Object>> tokens(String userId) {
		List<Map<String, Object>> out = new java.util.ArrayList<>();
		for (Map<String, Object> r : Backend.start().logged("iostoken")) {
			// A row counts only if its token equals the current channel id and its type is "3".
			// For userId null, user_id must be absent; otherwise values are compared as strings,
			// so a numeric 1 matches "1".
			if (GlobalData.channelId != null && GlobalData.channelId.equals(r.get("token"))
					&& "3".equals(String.valueOf(r.get("type")))
					&& (userId == null ? r.get("user_id") == null : userId.equals(String.valueOf(r.get("user_id"))))) {
				out.add(r);
			}
		}
		return out;
	}

	// offline warning on the first resume
	@Test
	public void warnsWhenThereIsNoNetwork() {
		Backend.logout();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info there is no connection; setup runs through the first resume,
		// which is where the warning dialog appears.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(DFHomeActivity.class).setup();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// version check after the timeline loads; the update button opens the download address
	@Test
	public void olderVersionOffersUpdate() {
		Backend.logout();
		Context app = RuntimeEnvironment.getApplication();
		// Lowering the installed versionName to 0.9 puts it behind the server's version, so the
		// check that runs after the timeline loads shows the update popup.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		DFHomeActivity home = openHome();
		Backend.waitFor("update popup", () -> home.updatePopup != null && home.updatePopup.isShowing());
		View content = home.updatePopup.getContentView();
		assertEquals("当前已是最新版本。", ((TextView) content.findViewById(R.id.tv_ver)).getText().toString());
		// The update button dismisses the popup and starts a VIEW intent for the apk address.
		content.findViewById(R.id.tv_update).performClick();
		assertFalse(home.updatePopup.isShowing());
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString(), browser.getDataString().endsWith("dailyshisk.apk"));
	}

	// the four entries of the "more" tab
	@Test
	public void moreTabOpensItsEntries() {
		Backend.logout();
		DFHomeActivity home = openHome();
		home.findViewById(R.id.tv_more).performClick();
		// Draining the looper lets the more tab's pending work finish before its entries are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Order matters: entry i must send TAG i+1, so ll_setting sends 1 and ll_subject sends 4.
		int[] ids = {R.id.ll_setting, R.id.ll_brand, R.id.ll_category, R.id.ll_subject};
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			Intent common = shadowOf(home).getNextStartedActivity();
			assertEquals(CommonActivity.class.getName(), common.getComponent().getClassName());
			assertEquals(i + 1, common.getIntExtra("TAG", 0));
		}
		home.findViewById(R.id.ll_offline).performClick();
		assertEquals(OfflineLookbookActivity.class.getName(), nextStarted(home));
	}
}
