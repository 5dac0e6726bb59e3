/*
 * Robolectric tests for the search guide page and the search results page, run against the test
 * backend. SearchGuideActivity turns a tag click or a typed keyword into an intent for
 * SearchAllActivity, carrying TYPE plus KEY or COLOR. SearchAllActivity loads one tab at a time
 * and exposes a loading flag, which the tests wait on before reading items. Result rows open the
 * matching detail screen, which the tests check through the next started intent. One test feeds a
 * fake reply straight to SearchResponseHandler to test paging without a backend page of that size.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.Brand;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** the search start page and the search results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Builds the results screen with TYPE and KEY, then waits until loading is false, so items
	 * holds the first reply.
	 */
	private static SearchAllActivity searchAll(int type, String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class).putExtra("TYPE", type)
				.putExtra("KEY", key);
		SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
		Backend.waitFor("search results", () -> !activity.loading);
		return activity;
	}

	/** Taps result row 0 of the list, whose rows are read by id. */
	private static Intent openFirst(SearchAllActivity activity) {
		ListView list = activity.listView.getRefreshableView();
		list.performItemClick(null, 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** the tag grids load from search_tags; area, colour and detail tags open the matching search. */
	@Test
	public void guideTagsLoadAndOpenSearch() {
		// The three grids get their adapters from a search_tags reply, so the test waits until all
		// three are set.
		SearchGuideActivity activity = Robolectric.buildActivity(SearchGuideActivity.class).setup().get();
		Backend.waitFor("tags", () -> activity.areaGrid.getAdapter() != null && activity.colorGrid.getAdapter() != null
				&& activity.detailGrid.getAdapter() != null);
		assertEquals(4, activity.areaGrid.getAdapter().getCount());
		// Tab 1 shows the colour grid and hides the area grid.
		activity.onTabSelect(1);
		assertEquals(View.VISIBLE, activity.colorGrid.getVisibility());
		assertEquals(View.GONE, activity.areaGrid.getVisibility());

		GridView[] grids = {activity.areaGrid, activity.colorGrid, activity.detailGrid};
		for (GridView grid : grids) {
			grid.performItemClick(null, 0, 0);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(SearchAllActivity.class.getName(), intent.getComponent().getClassName());
			// An area tag searches with TYPE 3 and the tag text as KEY. A colour tag uses TYPE 0
			// and sends COLOR, and a detail tag uses TYPE 0 with its text as KEY.
			if (grid == activity.areaGrid) {
				assertEquals(3, intent.getIntExtra("TYPE", -1));
				assertEquals("中国", intent.getStringExtra("KEY"));
			} else if (grid == activity.colorGrid) {
				assertEquals(0, intent.getIntExtra("TYPE", -1));
				assertEquals("#FFFFFF", intent.getStringExtra("COLOR"));
			} else {
				assertEquals(0, intent.getIntExtra("TYPE", -1));
				assertEquals("长裙", intent.getStringExtra("KEY"));
			}
		}
	}

	/** the keyboard's search key searches the keyword; an empty keyword is refused. */
	@Test
	public void guideKeywordSearch() {
		SearchGuideActivity activity = Robolectric.buildActivity(SearchGuideActivity.class).setup().get();
		// With nothing typed, the search key only shows a toast, and no activity is started.
		activity.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.inputEdit.setText("风衣");
		activity.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchAllActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("风衣", intent.getStringExtra("KEY"));
		assertEquals(0, intent.getIntExtra("TYPE", -1));
	}

	/** each tab searches its kind and opens its result (photo, lookbook, trend, brand, user). */
	@Test
	public void searchTabsOpenEachResult() {
		SearchAllActivity activity = searchAll(0, "长裙");
		assertEquals(2, activity.items.size());
		// The row is built straight from the adapter with no recycled view, to check that
		// addonTextView shows the item's photo_desc.
		View row = activity.adapter.getView(0, null, activity.listView.getRefreshableView());
		assertFalse(activity.items.get(0).photo_desc.isEmpty());
		assertEquals(activity.items.get(0).photo_desc, ((TextView) row.findViewById(R.id.addonTextView)).getText().toString());
		Intent photo = openFirst(activity);
		assertEquals(LookbookItemsActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("1", photo.getStringExtra("lookbook_id"));
		assertEquals(activity.items.get(0).photo_id, photo.getStringExtra("photo_id"));

		// Tab numbers used here: 0 photos, 1 lookbooks, 2 trends, 3 brands, 4 users.
		activity.onTabSelect(2);
		Backend.waitFor("trends", () -> !activity.loading);
		Intent trend = openFirst(activity);
		assertEquals(TrendInfoActivity.class.getName(), trend.getComponent().getClassName());
		assertEquals("1", trend.getStringExtra("trend_id"));

		// Changing the text before the tab switch makes tab 1 search 北岸 rather than the first
		// keyword.
		activity.keywordInput.setText("北岸");
		activity.onTabSelect(1);
		Backend.waitFor("lookbooks", () -> !activity.loading);
		Intent lookbook = openFirst(activity);
		assertEquals(LookbookItemsActivity.class.getName(), lookbook.getComponent().getClassName());
		assertEquals("1", lookbook.getStringExtra("lookbook_id"));
		assertFalse(lookbook.hasExtra("photo_id"));

		activity.onTabSelect(4);
		Backend.waitFor("users", () -> !activity.loading);
		// The user tab still searches 北岸 and finds no one; the search key then searches Bob and
		// finds uid 2.
		assertEquals(0, activity.items.size());
		activity.keywordInput.setText("Bob");
		activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Backend.waitFor("users", () -> !activity.loading);
		Intent user = openFirst(activity);
		assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", user.getStringExtra("uid"));
	}

	/** from the brand screen's search: tab 3 searches brands by place; a brand opens its page. */
	@Test
	public void brandSearchOpensBrandPage() {
		// TYPE 3 with the place 中国 finds one brand, which opens RetrieveActivity with the Brand as
		// a parcelable.
		SearchAllActivity activity = searchAll(3, "中国");
		assertEquals(1, activity.items.size());
		Intent intent = openFirst(activity);
		assertEquals(RetrieveActivity.class.getName(), intent.getComponent().getClassName());
		Brand brand = intent.getParcelableExtra("brand");
		assertEquals("1", brand.brand_id);
		assertEquals("北岸", brand.name);
	}

	/** a colour tag's search sends the colour with the photo search and finds that colour only. */
	@Test
	public void colourSearchFindsPhotosOfThatColour() {
		// The search carries COLOR but no KEY, and only photo 102 has that colour.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class).putExtra("TYPE", 0)
				.putExtra("COLOR", "#E8D5C4");
		SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
		Backend.waitFor("colour results", () -> !activity.loading);
		assertEquals(1, activity.items.size());
		assertEquals("102", activity.items.get(0).photo_id);
	}

	/** an empty keyword is refused on a tab switch and on the search key, and nothing is sent. */
	@Test
	public void emptyKeywordIsRefused() {
		// KEY is null, so the keyword field is empty for the tab switch and for the search key.
		SearchAllActivity activity = searchAll(0, null);
		String hint = activity.getString(R.string.input_search_key);
		activity.onTabSelect(1);
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.loading);
		// The toast is cleared so the second check proves that the search key showed its own
		// toast.
		ShadowToast.reset();
		activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.loading);
	}

	/** a full page (20 rows) lets the scroll to the end ask for the next page, not one further. */
	@Test
	public void fullPageScrollLoadsNextPage() {
		SearchAllActivity activity = searchAll(0, "长裙");
		StringBuilder rows = new StringBuilder();
		// Builds 20 rows with photo_ids 0 to 19, all in lookbook 1, which makes a full page.
		for (int i = 0; i < 20; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"photo_id\":\"").append(i).append("\",\"lookbook_id\":\"1\"}");
		}
		byte[] page1 = ("{\"code\":0,\"msg\":\"\",\"data\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
		// Fed straight to the handler for page 1, the reply sets hasMore because it holds 20 rows.
		new SearchResponseHandler(activity, 1).onSuccess(200, null, page1);
		assertTrue(activity.hasMore);

		ListView list = activity.listView.getRefreshableView();
		// First visible 0 plus 21 visible equals the total of 21, which counts as reaching the end
		// and moves page to 2.
		activity.onScroll(list, 0, 21, 21);
		assertEquals(2, activity.page);
		Backend.waitFor("page 2", () -> !activity.loading);
		// The real page 2 is not full, so hasMore turns false and no further page is asked for.
		assertFalse(activity.hasMore);
	}
}
