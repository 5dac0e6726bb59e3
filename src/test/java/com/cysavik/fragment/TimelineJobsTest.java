/*
 * Robolectric tests of the home timeline, the single-day timeline opened from the calendar, and
 * the trend guides grid. Helpers build DFHomeActivity after setting the "cf" preference, which
 * controls the calendar tip. They then find the fragment by type and poll Backend.waitFor until
 * loading ends and rows or banners exist. Tests read the fragment's own fields (timelineItems,
 * tops, loading, cookbooks) and compare row types against the TODAY and YESTERDAY orders. They
 * click views built straight from adapters and check the intents that follow. Server reports are
 * counted in Backend's logs before and after an action, and waits poll for exactly one more
 * record.
 */
package com.cysavik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.activity.CalendarActivity;
import com.cysavik.activity.DFHomeActivity;
import com.cysavik.activity.DFTrendListActivity;
import com.cysavik.activity.GoodsActivity;
import com.cysavik.activity.LookbookItemsActivity;
import com.cysavik.activity.LookbookListWeeklyActivity;
import com.cysavik.activity.SomeDayActivity;
import com.cysavik.activity.StrategyActivity;
import com.cysavik.activity.StrategyListActivity;
import com.cysavik.activity.TopicActivity;
import com.cysavik.activity.TrendInfoActivity;
import com.cysavik.activity.UserHomeActivity;
import com.cysavik.activity.wxapi.WXEntryActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Lookbook;
import com.cysavik.model.Strategy;
import com.cysavik.model.Subject;
import com.cysavik.model.TLDateItem;
import com.cysavik.model.Theme;
import com.cysavik.model.TimelineItem;
import com.cysavik.model.Top;
import com.cysavik.model.Topic;
import com.cysavik.model.TrendCookbook;
import com.cysavik.model.TrendTwins;
import com.cysavik.testing.Backend;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * TimelineFragment in home (multi-day) and in SomeDayActivity (one day, ) reached from CalendarActivity;
 * TrendCookbookFragment, the trend guides tab of home.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

	/**
	 * Expected row types in order: 0 date header, 1 lookbook, 2 weekly subject, 3 trend pair, 4
	 * topic, 5 strategy, 6 theme, as the switch in rowsOpenTheirScreens maps them. Yesterday has
	 * no theme row.
	 */
	private static final List<Integer> TODAY = Arrays.asList(0, 6, 5, 3, 2, 1, 4);
	private static final List<Integer> YESTERDAY = Arrays.asList(0, 5, 3, 2, 1, 4);

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Returns the first added fragment of the type; an AssertionError names the type when none is
	 * found, so the test fails with a clear message.
	 */
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Home as the splash opens it; waits for today's rows and the banners. */
	static TimelineFragment openTimeline(boolean tipSeen) {
		Context app = RuntimeEnvironment.getApplication();
		// Committed before the activity is built, so the fragment sees the flag during setup.
		app.getSharedPreferences("DFPreference", Context.MODE_PRIVATE).edit().putBoolean("cf", tipSeen).commit();
		DFHomeActivity home = Robolectric.buildActivity(DFHomeActivity.class, new Intent(app, DFHomeActivity.class))
				.setup().get();
		TimelineFragment f = fragment(home, TimelineFragment.class);
		// All three conditions are needed; rows can arrive before the banners or the other way
		// round.
		Backend.waitFor("timeline and banners", () -> !f.loading && !f.timelineItems.isEmpty() && !f.tops.isEmpty());
		return f;
	}

	static List<Integer> types(TimelineFragment f) {
		List<Integer> out = new ArrayList<>();
		for (TimelineItem item : f.timelineItems) {
			out.add(item.type);
		}
		return out;
	}

	/**
	 * Each call consumes one started intent, so a null means nothing was started since the last
	 * read.
	 */
	private static Intent next(Fragment f) {
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	/** Lets go of a pull from the top: the wrapper hands it to its refresh listener. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pull(PullToRefreshBase view) {
		try {
			// The wrapper keeps its listener in a private field; calling onRefresh on it directly
			// stands in for a finished touch pull.
			java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("onRefreshListener");
			listener.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener) listener.get(view)).onRefresh(view);
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test rather than silently skipping the refresh.
			throw new AssertionError(e);
		}
	}

	// today's sections, banners and their auto-scroll, the previous day at the end, pull to refresh
	@Test
	public void timelinePagesBackByDayAndRefreshesToToday() {
		Backend.logout();
		TimelineFragment f = openTimeline(true);
		assertEquals(TODAY, types(f));
		TLDateItem today = (TLDateItem) f.timelineItems.get(0).obj;
		assertTrue(today.isFirst);
		ViewPager banners = (ViewPager) f.getView().findViewById(R.id.top_viewpager);
		assertEquals(5, f.tops.size());
		// An adapter count of Integer.MAX_VALUE lets the pager scroll on through the 5 banners
		// without an end.
		assertEquals(Integer.MAX_VALUE, banners.getAdapter().getCount());
		// Waits until the auto-scroll has moved the pager to item 1.
		Backend.waitFor("banner auto-scroll", () -> banners.getCurrentItem() == 1);

		ListView list = f.pullListView.getRefreshableView();
		// A fling, then a scroll report where the visible count equals the total count, means the
		// last row is on screen, which loads the previous day.
		f.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		f.onScroll(list, 0, list.getCount(), list.getCount());
		Backend.waitFor("previous day", () -> !f.loading && f.timelineItems.size() > TODAY.size());
		List<Integer> both = new ArrayList<>(TODAY);
		both.addAll(YESTERDAY);
		assertEquals(both, types(f));
		TLDateItem yesterday = (TLDateItem) f.timelineItems.get(TODAY.size()).obj;
		assertFalse(yesterday.isFirst);
		// 86400000 ms is 24 × 60 × 60 × 1000, one day before today's header.
		assertEquals(today.timestamp - 86400000L, yesterday.timestamp);

		// a pull from the top reaches the listener that the fragment registered
		pull(f.pullListView);
		// The refresh replaces both days with today's rows alone.
		Backend.waitFor("refresh back to today", () -> !f.loading && f.timelineItems.size() == TODAY.size());
		assertEquals(TODAY, types(f));
		assertFalse(f.pullListView.isRefreshing());
	}

	// every banner kind opens its screen and is reported (TopClickTracker)
	@Test
	public void bannersOpenTheirScreensAndAreReported() {
		Backend.logout();
		TimelineFragment f = openTimeline(true);
		// Auto-scroll is stopped so the pager cannot move between setCurrentItem and the click.
		f.stopTopAutoScroll();
		ViewPager banners = (ViewPager) f.getView().findViewById(R.id.top_viewpager);
		for (int i = 0; i < f.tops.size(); i++) {
			Top top = f.tops.get(i);
			// Jumps without animation, then idles the main looper so the page for position i is in
			// place before it is looked up.
			banners.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			// Pages are found by a tag equal to their position.
			View page = banners.findViewWithTag(i);
			// The report count is taken before the click so the wait below can look for exactly
			// one more.
			int reported = clicks(top.top_id);
			page.performClick();
			Intent intent = next(f);
			switch (top.type) {
				case "TREND":
					assertEquals(TrendInfoActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(top.obj_id, intent.getStringExtra("trend_id"));
					break;
				case "LOOKBOOK":
					assertEquals(LookbookItemsActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(top.obj_id, intent.getStringExtra("lookbook_id"));
					break;
				case "GOODS":
					assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(top.obj_id, intent.getStringExtra("goods_id"));
					break;
				case "LINK":
					assertEquals(Intent.ACTION_VIEW, intent.getAction());
					// A LINK banner opens a browser view of the page under ApiUrls.BASE instead of
					// an app screen.
					assertEquals(cn.zalnera.ApiUrls.BASE + "writing_platform.html", intent.getDataString());
					break;
				case "TCOOKBOOK":
					assertEquals(DFTrendListActivity.class.getName(), intent.getComponent().getClassName());
					TrendCookbook cookbook = intent.getParcelableExtra("COOKBOOK");
					assertEquals(top.obj_id, cookbook.cookbook_id);
					assertEquals(top.top_name, intent.getStringExtra("title"));
					break;
				default:
					throw new AssertionError("unexpected banner " + top.type);
			}
			// The report is sent asynchronously, so the count is polled.
			Backend.waitFor("banner click report", () -> clicks(top.top_id) == reported + 1);
		}
	}

	private static int clicks(String topId) {
		int n = 0;
		for (Map<String, Object> r : Backend.start().logged("top_click")) {
			// String.valueOf lets the logged top_id match whatever object type the log stored.
			n += topId.equals(String.valueOf(r.get("top_id"))) ? 1 : 0;
		}
		return n;
	}

	// row taps, trend halves, author avatar, calendar icon; header rows open nothing
	@Test
	public void rowsOpenTheirScreens() {
		Backend.logout();
		TimelineFragment f = openTimeline(true);
		ListView list = f.pullListView.getRefreshableView();
		// Adapter positions include the header views, so row i of timelineItems is at position i +
		// header.
		int header = list.getHeaderViewsCount();
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		// The click at position 0 must start no screen.
		assertNull(next(f));
		for (int i = 0; i < f.timelineItems.size(); i++) {
			TimelineItem item = f.timelineItems.get(i);
			// The row view is built from the adapter so its inner views can be clicked even when
			// the list has not laid it out.
			View row = list.getAdapter().getView(i + header, null, list);
			list.performItemClick(row, i + header, list.getAdapter().getItemId(i + header));
			Intent intent = next(f);
			switch (item.type) {
				case 0:
					assertNull(intent);
					// A date row opens nothing itself; only its calendar icon leads to
					// CalendarActivity.
					row.findViewById(R.id.rightCalendarView).performClick();
					assertEquals(CalendarActivity.class.getName(), next(f).getComponent().getClassName());
					break;
				case 1:
					Lookbook lookbook = (Lookbook) item.obj;
					assertEquals(LookbookItemsActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(lookbook.lookbook_id, intent.getStringExtra("lookbook_id"));
					row.findViewById(R.id.avatarImageView).performClick();
					Intent author = next(f);
					assertEquals(UserHomeActivity.class.getName(), author.getComponent().getClassName());
					assertEquals(lookbook.uid, author.getStringExtra("uid"));
					break;
				case 2:
					assertEquals(LookbookListWeeklyActivity.class.getName(), intent.getComponent().getClassName());
					Subject week = intent.getParcelableExtra("week");
					assertEquals(((Subject) item.obj).weekly_id, week.weekly_id);
					break;
				case 3:
					assertNull(intent);
					TrendTwins twins = (TrendTwins) item.obj;
					// The pair row opens nothing itself; each half opens TrendInfoActivity for its
					// own trend.
					row.findViewById(R.id.rlLeft).performClick();
					assertEquals(twins.leftOne.trend_id, next(f).getStringExtra("trend_id"));
					row.findViewById(R.id.rlRight).performClick();
					Intent right = next(f);
					assertEquals(TrendInfoActivity.class.getName(), right.getComponent().getClassName());
					assertEquals(twins.rightOne.trend_id, right.getStringExtra("trend_id"));
					break;
				case 4:
					assertEquals(TopicActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(((Topic) item.obj).topic_id, intent.getStringExtra("topic_id"));
					break;
				case 5:
					assertEquals(StrategyActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(((Strategy) item.obj).strategy_id, intent.getStringExtra("strategy_id"));
					break;
				case 6:
					Theme theme = (Theme) item.obj;
					assertEquals(StrategyListActivity.class.getName(), intent.getComponent().getClassName());
					assertEquals(theme.theme_id, intent.getStringExtra("obj_id"));
					// A theme opens the strategy list with type "theme", its id as obj_id and its
					// title.
					assertEquals("theme", intent.getStringExtra("type"));
					assertEquals(theme.title, intent.getStringExtra("title"));
					break;
				default:
					throw new AssertionError("unexpected row " + item.type);
			}
		}
	}

	// a topic row fetches its reply count; a light trend background gets dark text
	@Test
	public void rowsShowReplyCountsAndReadableTrendText() {
		Backend.logout();
		TimelineFragment f = openTimeline(true);
		ListView list = f.pullListView.getRefreshableView();
		// indexOf finds the first topic row; the view is built at that index plus the headers.
		int topic = types(f).indexOf(4);
		TextView number = (TextView) list.getAdapter().getView(topic + list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.numberTextView);
		// The count is fetched after the row is bound, so the label starts empty.
		Backend.waitFor("reply count", () -> number.getText().length() > 0);
		// other tests add answers to the seeded topics, so only the shape of the count is fixed here
		assertTrue(number.getText().toString(), number.getText().toString().matches("已有[1-9]\\d*人参与讨论"));

		int pair = types(f).indexOf(3);
		View row = list.getAdapter().getView(pair + list.getHeaderViewsCount(), null, list);
		// trend 1 is on #F2E6E6: dark text; trend 2 on #E8D5C4 is darker: light text
		assertEquals(0xC450504A, textColor(row, R.id.leftDescTextView));
		assertEquals(0xC4FFFFFF, textColor(row, R.id.rightDescTextView));
	}

	private static int textColor(View row, int id) {
		// The description text is expected to be Spanned, with its colour in a
		// ForegroundColorSpan.
		Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
		return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
	}

	// the calendar tip shows once over the banners and a tap closes it
	@Test
	public void calendarTipShowsOnce() {
		Backend.logout();
		// With "cf" false the tip must appear.
		TimelineFragment f = openTimeline(false);
		PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		// Showing the tip also sets "cf", which is what keeps it from showing again.
		assertTrue(f.getActivity().getSharedPreferences("DFPreference", Context.MODE_PRIVATE).getBoolean("cf", false));
		tip.getContentView().performClick();
		assertFalse(tip.isShowing());

		Context app = RuntimeEnvironment.getApplication();
		DFHomeActivity again = Robolectric.buildActivity(DFHomeActivity.class, new Intent(app, DFHomeActivity.class))
				.setup().get();
		TimelineFragment g = fragment(again, TimelineFragment.class);
		Backend.waitFor("banners again", () -> !g.loading && !g.tops.isEmpty() && !g.timelineItems.isEmpty());
		// The newest popup is still the first tip, so the second home showed no new one.
		assertEquals(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	/** Taps a day in the month grid of the calendar list's row (0 is this month). */
	private static void tapDay(ListView months, int row, Calendar date) {
		View month = months.getAdapter().getView(row, null, months);
		GridView days = (GridView) month.findViewById(R.id.gv_calendar_layout);
		Calendar first = (Calendar) date.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Blank cells come before day 1, one for each weekday before it (Sunday, DAY_OF_WEEK 1,
		// gives none). For 20 March 2016, 1 March is a Tuesday (3), so there are 2 blanks and the
		// cell is 2 + 19 = 21.
		int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + date.get(Calendar.DAY_OF_MONTH) - 1;
		days.performItemClick(days.getAdapter().getView(cell, null, days), cell, 0);
	}

	// pick a past day in the calendar, that day's timeline alone (no date header, paging or banners)
	@Test
	public void calendarDayOpensThatDaysTimeline() {
		Backend.logout();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
		ListView months = (ListView) calendar.findViewById(R.id.lv_calendar);
		Calendar now = Calendar.getInstance();
		// Tomorrow can be tapped in this month's grid only when today is not the last day.
		if (now.get(Calendar.DAY_OF_MONTH) < now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			// days still to come can't be picked
			now.add(Calendar.DAY_OF_MONTH, 1);
			tapDay(months, 0, now);
			assertNull(shadowOf(calendar).getNextStartedActivity());
		}
		// Row 0 is this month; if yesterday fell in the previous month it is in row 1.
		tapDay(months, yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) ? 0 : 1, yesterday);
		Intent pick = shadowOf(calendar).getNextStartedActivity();
		assertEquals(SomeDayActivity.class.getName(), pick.getComponent().getClassName());
		// The date extra is year#month#day with a 1-based month, e.g. 2016#3#5 for 5 March.
		String date = yesterday.get(Calendar.YEAR) + "#" + (yesterday.get(Calendar.MONTH) + 1) + "#"
				+ yesterday.get(Calendar.DAY_OF_MONTH);
		assertEquals(date, pick.getStringExtra("PARAM_DATE"));

		SomeDayActivity someDay = Robolectric.buildActivity(SomeDayActivity.class, pick).setup().get();
		TimelineFragment f = fragment(someDay, TimelineFragment.class);
		Backend.waitFor("that day's rows", () -> !f.loading && !f.timelineItems.isEmpty());
		// Yesterday's rows without the leading date header, type 0.
		assertEquals(YESTERDAY.subList(1, YESTERDAY.size()), types(f));
		assertTrue(f.tops.isEmpty());
		assertEquals(PullToRefreshBase.Mode.DISABLED, f.pullListView.getMode());
		// With pull disabled and no footer, the single day neither refreshes nor pages.
		assertEquals(0, f.pullListView.getRefreshableView().getFooterViewsCount());
	}

	/** The trend guides tab of home, with its first page loaded. */
	private static TrendCookbookFragment openCookbooks(ActivityController<DFHomeActivity>[] keep) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("DFPreference", Context.MODE_PRIVATE).edit().putBoolean("cf", true).commit();
		ActivityController<DFHomeActivity> home =
				Robolectric.buildActivity(DFHomeActivity.class, new Intent(app, DFHomeActivity.class)).setup();
		keep[0] = home;
		// Clicking the trend tab makes home show TrendCookbookFragment.
		home.get().findViewById(R.id.tv_trend).performClick();
		TrendCookbookFragment c = fragment(home.get(), TrendCookbookFragment.class);
		Backend.waitFor("cookbooks", () -> !c.loading && !c.cookbooks.isEmpty());
		return c;
	}

	private static View cell(TrendCookbookFragment c, int i) {
		GridView grid = c.refreshGridView.getRefreshableView();
		// The cell is built from the fragment's adapter, so its badges can be checked without
		// layout.
		return c.adapter.getView(i, null, grid);
	}

	private static void tapCell(TrendCookbookFragment c, int i) {
		GridView grid = c.refreshGridView.getRefreshableView();
		grid.performItemClick(cell(c, i), i, grid.getAdapter().getItemId(i));
	}

	// the grid with its badges, refresh reloads page 1 and a short page ends paging, open a guide
	@Test
	public void cookbookGridOpensGuidesAndRefreshes() {
		Backend.logout();
		@SuppressWarnings("unchecked")
		ActivityController<DFHomeActivity>[] home = new ActivityController[1];
		TrendCookbookFragment c = openCookbooks(home);
		assertEquals(3, c.cookbooks.size());
		// cookbooks 1 and 2 have trends of this week; 3 is locked
		assertEquals(View.VISIBLE, cell(c, 0).findViewById(R.id.updateImageView).getVisibility());
		assertEquals(View.INVISIBLE, cell(c, 0).findViewById(R.id.lockImageView).getVisibility());
		assertEquals(View.VISIBLE, cell(c, 2).findViewById(R.id.lockImageView).getVisibility());
		assertEquals(View.GONE, c.loadMoreFooter.getVisibility());

		GridView grid = c.refreshGridView.getRefreshableView();
		c.onScroll(grid, 0, grid.getCount(), grid.getCount());
		// A scroll to the end, then idle, would request the next page; the first page was short,
		// so paging is over and nothing loads.
		c.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertFalse(c.loading);

		pull(c.refreshGridView);
		// The pull sets loading at once; the reload then finishes asynchronously.
		assertTrue(c.loading);
		Backend.waitFor("refreshed cookbooks", () -> !c.loading);
		assertEquals(3, c.cookbooks.size());

		tapCell(c, 0);
		Intent open = next(c);
		assertEquals(DFTrendListActivity.class.getName(), open.getComponent().getClassName());
		TrendCookbook cookbook = open.getParcelableExtra("COOKBOOK");
		assertEquals(c.cookbooks.get(0).cookbook_id, cookbook.cookbook_id);
		assertEquals(c.cookbooks.get(0).cn, open.getStringExtra("title"));
	}

	// a locked guide asks for a WeChat share, which unlocks every guide; WeChat's "sent" is reported
	@Test
	public void lockedGuideUnlocksAfterWeChatShare() {
		// Logged in as alice, whose uid "1" the shares helper looks for.
		Backend.loginAlice();
		@SuppressWarnings("unchecked")
		ActivityController<DFHomeActivity>[] home = new ActivityController[1];
		TrendCookbookFragment c = openCookbooks(home);
		tapCell(c, 2);
		// A locked cell opens nothing but shows the share popup.
		assertNull(next(c));
		assertTrue(c.lockPopup.isShowing());
		// no WeChat app here: the share is not sent and the guide stays locked
		c.lockPopup.getContentView().findViewById(R.id.tv_share).performClick();
		assertFalse(c.lockPopup.isShowing());
		assertFalse(TrendCookbookFragment.wxShared);

		// The original API is kept so the finally block can restore it for other tests.
		IWXAPI noApp = CysavikApplication.wxApi;
		List<BaseReq> sent = new ArrayList<>();
		CysavikApplication.wxApi = new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				// The stub records each request; add returns true, which reports the send as done.
				return sent.add(req);
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Other calls go to the original API.
				return noApp.handleIntent(intent, handler);
			}
		};
		try {
			tapCell(c, 2);
			c.lockPopup.getContentView().findViewById(R.id.tv_share).performClick();
		} finally {
			CysavikApplication.wxApi = noApp;
		}
		// The first recorded request is the timeline share sent for the locked guide.
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertTrue(req.message.mediaObject.webpageUrl.startsWith("http"));
		assertTrue(req.message.thumbData.length > 0);
		assertTrue(c.getActivity().getSharedPreferences("DFPreference", Context.MODE_PRIVATE)
				.getBoolean("GlobalSharedWX", false));
		// After the share is sent, the preference is set and the lock badge is hidden.
		assertEquals(View.INVISIBLE, cell(c, 2).findViewById(R.id.lockImageView).getVisibility());

		// WeChat answers "sent" through WXEntryActivity; back on the grid the share is reported
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		// Home is paused, as when the user leaves for WeChat, and WXEntryActivity is built with
		// the success response in its extras.
		home[0].pause();
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
		// The count is taken before resume because the report is made when home comes back.
		int before = shares(c.cookbooks.get(2).cookbook_id);
		home[0].resume();
		Backend.waitFor("share report", () -> shares(c.cookbooks.get(2).cookbook_id) == before + 1);
		assertEquals("", FieldConfig.pendingText);

		tapCell(c, 2);
		// The guide is now unlocked and opens its trend list.
		assertEquals(DFTrendListActivity.class.getName(), next(c).getComponent().getClassName());
	}

	/** Reported WeChat shares of this cookbook by alice. */
	private static int shares(String cookbookId) {
		int n = 0;
		for (Map<String, Object> r : Backend.start().logged("share")) {
			// Only records that match every field count: platform weixin, user "1", type cookbook,
			// this id and os android.
			if ("weixin".equals(r.get("p")) && "1".equals(String.valueOf(r.get("uid"))) && "cookbook".equals(r.get("t"))
					&& cookbookId.equals(r.get("id")) && "android".equals(r.get("os"))) {
				n++;
			}
		}
		return n;
	}
}
