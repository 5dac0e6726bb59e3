/*
 * Robolectric tests that build CommonActivity with a TAG extra and drive the fragment it shows: 1
 * settings, 2 brands, 3 categories, 4 subjects. Each test sets up login state, preferences or
 * cached data first, then builds the activity, so the screen starts from that state. It then
 * clicks views and checks the next started intent, the stored preferences or the loaded lists.
 * Server data arrives asynchronously, so the list tests poll with Backend.waitFor before
 * asserting. Tests share the application's preference file and GlobalData, so each resets the
 * parts it depends on.
 */
package com.cysavik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.activity.CommonActivity;
import com.cysavik.activity.LoginActivity;
import com.cysavik.activity.LookbookListWeeklyActivity;
import com.cysavik.activity.MiscActivity;
import com.cysavik.activity.RetrieveActivity;
import com.cysavik.activity.SubCategoryActivity;
import com.cysavik.model.Brand;
import com.cysavik.model.GlobalData;
import com.cysavik.model.Sub;
import com.cysavik.model.Subject;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** the fragments that CommonActivity hosts (settings, brands, categories, subjects). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

	@BeforeClass
	public static void startBackend() {
		// Started once for the whole class before any activity is built; the list tests later wait
		// on data the screens fetch.
		Backend.start();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its fragment and views exist
	 * when this returns.
	 */
	private static CommonActivity open(int tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("TAG", tag);
		return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
	}

	private static String next(CommonActivity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next
		// activity started after the previous read.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** the cache size counts the cache dir; a tap on the row deletes it and shows 0KB. */
	@Test
	public void settingsShowAndClearCache() throws IOException {
		Backend.logout();
		Context app = RuntimeEnvironment.getApplication();
		File cached = new File(app.getCacheDir(), "pic.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 3 KB of zeros makes the cache non-empty, so the size label cannot read 0KB before
			// clearing.
			out.write(new byte[3 * 1024]);
		}
		CommonActivity activity = open(1);
		TextView size = (TextView) activity.findViewById(R.id.tv_size);
		// The label text is passed as the failure message so a wrong unit shows what was
		// displayed.
		assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
		assertFalse("0KB".equals(size.getText().toString()));

		// ll_0 is the row whose click clears the cache and refreshes tv_size.
		activity.findViewById(R.id.ll_0).performClick();
		assertFalse(cached.exists());
		assertEquals("0KB", size.getText().toString());
	}

	/** the bookmark switch starts on and writes userinfo.bookmark 0/1. */
	@Test
	public void settingsBookmarkSwitchIsSaved() {
		// Removing the key makes the switch start from its default, which must be on.
		SharedPreferencesHolder.prefs().edit().remove("bookmark").commit();
		CommonActivity activity = open(1);
		SwitchButton bookmark = (SwitchButton) activity.findViewById(R.id.bookmarkSwitch);
		assertTrue(bookmark.isChecked());
		bookmark.setChecked(false);
		// Each getInt default is the opposite of the expected value, so the assert passes only if
		// the switch actually wrote 0 or 1.
		assertEquals(0, SharedPreferencesHolder.prefs().getInt("bookmark", 1));
		bookmark.setChecked(true);
		assertEquals(1, SharedPreferencesHolder.prefs().getInt("bookmark", 0));
	}

	/** push settings need a login; writer platform, feedback and terms open MiscActivity 1, 3, 4. */
	@Test
	public void settingsRowsOpenMiscPages() {
		// Logged out, so the push settings row must send the user to login rather than
		// MiscActivity.
		Backend.logout();
		CommonActivity activity = open(1);
		activity.findViewById(R.id.tv_noti).performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));

		// Each pair is a view id and the TAG extra its MiscActivity intent must carry.
		int[][] rows = {{R.id.rl_assess, 1}, {R.id.tv_advise, 3}, {R.id.tv_clause, 4}};
		for (int[] row : rows) {
			activity.findViewById(row[0]).performClick();
			// Each click starts exactly one intent, read off in order.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(MiscActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(row[1], intent.getIntExtra("TAG", 0));
		}

		// A new activity is built after logging in, and the same row now opens MiscActivity with
		// TAG 2 instead of login.
		Backend.loginAlice();
		activity = open(1);
		activity.findViewById(R.id.tv_noti).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MiscActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("TAG", 0));
	}

	/** log out clears the user, the saved user id and tells the app; logged out, the row opens login. */
	@Test
	public void settingsLogoutAndLogin() {
		Backend.loginAlice();
		// A saved user id is planted so the logout can be seen to remove it.
		SharedPreferencesHolder.prefs().edit().putString("user_id", "1").commit();
		CommonActivity activity = open(1);
		TextView quit = (TextView) activity.findViewById(R.id.tv_quit);
		assertEquals(activity.getString(R.string.logout), quit.getText().toString());
		// A one-element array lets the anonymous receiver set a flag the test can read, because
		// captured locals must be effectively final.
		boolean[] told = {false};
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told[0] = true;
			}
		}, new IntentFilter("cn.cysavik.user.LOGOUT"));

		quit.performClick();
		assertFalse(User.getCurrentUser().logined());
		assertNull(SharedPreferencesHolder.prefs().getString("user_id", null));
		assertEquals(activity.getString(R.string.login), quit.getText().toString());
		// LocalBroadcastManager delivers on the main looper, not inside sendBroadcast, so the
		// looper is idled before the flag is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(told[0]);

		// After logout the row reads login, so a second click starts LoginActivity.
		quit.performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
	}

	/** with no brands cached they come from the server, "#" brands last; the letter bar jumps; a tap opens the brand page. */
	@Test
	public void brandsLoadAndOpenBrandPage() {
		// Emptying the cached brands forces the fragment to fetch them from the server.
		GlobalData.clearBrands();
		CommonActivity activity = open(2);
		ListView list = (ListView) activity.findViewById(R.id.tlv_brand);
		// Polls until the adapter has rows; the list and GlobalData.sAllBrands are then the same
		// size.
		Backend.waitFor("brands", () -> list.getAdapter().getCount() > 0);
		int count = GlobalData.sAllBrands.size();
		assertEquals(count, list.getAdapter().getCount());
		assertEquals("#", GlobalData.sAllBrands.get(count - 1).szpy);
		// Indexes of the first brand under M and under #; these are the positions the letter bar
		// must scroll to.
		int firstM = 0, firstHash = 0;
		while (!"M".equals(GlobalData.sAllBrands.get(firstM).szpy)) firstM++;
		while (!"#".equals(GlobalData.sAllBrands.get(firstHash).szpy)) firstHash++;

		// the letter bar (A–Z, #) jumps to the first brand of the touched initial
		android.view.View bar = activity.findViewById(R.id.rl_brand);
		// The bar is divided into 27 equal cells: A to Z, then #.
		float cell = bar.getHeight() / 27f;
		// y = 12.5 cells is the middle of cell 12, which is M when A is cell 0.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, cell * 12.5f, 0));
		assertEquals(firstM, shadowOf(list).getSmoothScrolledPosition());
		// A move to 26.5 cells lands in the last cell, #, so dragging also changes the position.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 1, cell * 26.5f, 0));
		assertEquals(firstHash, shadowOf(list).getSmoothScrolledPosition());

		// Position 0 is the first brand, so the started RetrieveActivity must carry the brand_id
		// of sAllBrands.get(0).
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RetrieveActivity.class.getName(), intent.getComponent().getClassName());
		Brand brand = intent.getParcelableExtra("brand");
		assertEquals(GlobalData.sAllBrands.get(0).brand_id, brand.brand_id);
	}

	/** categories arrive flattened to their sub-categories; a tap opens SubCategoryActivity. */
	@Test
	public void categoriesLoadAndOpenSubCategory() {
		CommonActivity activity = open(3);
		ListView list = (ListView) activity.findViewById(R.id.tlv_category);
		// The fragment is found through its container so the test can read its flattened subs
		// list.
		CategoryFragment fragment = (CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.replace_content);
		Backend.waitFor("categories", () -> list.getAdapter().getCount() > 0);
		// Finds the position of the sub-category by its name, as the list shows it.
		int shirts = 0;
		while (!"衬衫".equals(fragment.subs.get(shirts).name)) shirts++;

		// No view is needed; the click is routed by position and id.
		list.performItemClick(null, shirts, shirts);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
		Sub sub = intent.getParcelableExtra("sub");
		assertEquals("衬衫", sub.name);
		assertEquals("男装", sub.title);
		// The parcel carries the parent title and the sub-category's own two children.
		assertEquals(2, sub.subs.size());
	}

	/** subjects load page 1; a tap opens the weekly subject. */
	@Test
	public void subjectsLoadAndOpenWeekly() {
		CommonActivity activity = open(4);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// A real subject has arrived only when the count exceeds the header and footer rows.
		Backend.waitFor("subjects", () -> list.getAdapter().getCount() > list.getFooterViewsCount() + list.getHeaderViewsCount());

		// The first subject sits right after the header views, so its position equals the header
		// count.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LookbookListWeeklyActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getParcelableExtra("week") instanceof Subject);
	}

	/** The settings file the screens share. */
	private static final class SharedPreferencesHolder {
		static android.content.SharedPreferences prefs() {
			// All the settings screens read and write the "userinfo" file, so the tests check the
			// same file.
			return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		}
	}
}
