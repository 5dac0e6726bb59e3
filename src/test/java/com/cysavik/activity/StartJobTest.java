/*
 * Drives the launch path from end to end under Robolectric. A stored user id and key let
 * MainActivity restore the session. The test then waits for the login state and the global brand
 * list to fill. A tap on the start image must start DFHomeActivity and finish the launcher. The
 * recorded intent is then used to build the home screen: its pager must hold three pages and its
 * timeline list must fill with rows from the backend.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.cysavik.model.GlobalData;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** the launcher restores the session, prefetches brands, then opens home with its timeline. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void launcherRestoresSessionAndOpensHomeWithTimeline() {
		// The preferences are written with commit, not apply, so they are stored before
		// MainActivity is built and reads them during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("user_id", "1").putString("app_key", "5fa5527b37cf0099").commit();
		// the one-time calendar tip has been seen
		RuntimeEnvironment.getApplication().getSharedPreferences("DFPreference", Context.MODE_PRIVATE).edit()
				.putBoolean("cf", true).commit();

		// setup runs create, start and resume, so the session restore and the brand prefetch are
		// already under way when the waits below begin.
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.waitFor("session restore", () -> User.getCurrentUser().logined());
		Backend.waitFor("brand prefetch", () -> GlobalData.sAllBrands != null && !GlobalData.sAllBrands.isEmpty());
		assertEquals("1", User.getCurrentUser().getUserId());

		// Under Robolectric the started activity is only recorded, not launched;
		// getNextStartedActivity takes that intent off the queue.
		splash.get().findViewById(R.id.startImageView).performClick();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(DFHomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		// Building from the recorded intent gives DFHomeActivity exactly the extras the launcher
		// put in it.
		DFHomeActivity home = Robolectric.buildActivity(DFHomeActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		ListView timeline = (ListView) home.findViewById(android.R.id.list);
		// ListView's adapter counts header and footer rows, so the count must exceed both together
		// before any real timeline row is present.
		Backend.waitFor("timeline rows", () -> timeline.getAdapter() != null
				&& timeline.getAdapter().getCount() > timeline.getHeaderViewsCount() + timeline.getFooterViewsCount());
	}
}
