/*
 * Covers the trend screens against the stub backend: TrendInfoActivity for one trend,
 * DFTrendListActivity for the trends of a cookbook or a style, and StrategyListActivity and
 * StrategyActivity for buying guides. Helpers open each screen with its id extra and wait until
 * its data field is set. Tests then tap views and check the intent that was started. Follow tests
 * read the current state first, expect it to flip with a count change of one, and then flip it
 * back to the starting value.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.model.TrendCookbook;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** one trend, the trend list of a cookbook, buying-guide lists and one buying guide. */
@RunWith(RobolectricTestRunner.class)
public class TrendJobsTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Consumes one recorded intent per call and fails if none was started or it targets a
	 * different class.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Reads a private PopupWindow field by reflection; any reflective failure becomes an
	 * AssertionError.
	 */
	private static PopupWindow field(Object screen, String name) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (PopupWindow) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The list row at an adapter position, as the list would show it. */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Returns once both the trend data and the list adapter are set, so rows can be built and
	 * clicked at once.
	 */
	private static TrendInfoActivity openTrend(String trendId) {
		TrendInfoActivity trend = Robolectric.buildActivity(TrendInfoActivity.class,
				new Intent().putExtra("trend_id", trendId)).setup().get();
		Backend.waitFor("trend", () -> trend.trend != null && trend.listView.getAdapter() != null);
		return trend;
	}

	/** view the trend, open a photo, open the author. */
	@Test
	public void trendShowsPhotosGoodsAndAuthor() {
		Backend.logout();
		TrendInfoActivity trend = openTrend("1");
		assertEquals("薄纱长裙", trend.headerTitleView.getText().toString());
		assertEquals("今年春夏, 层叠的薄纱长裙回归。", trend.headerContentView.getText().toString());
		assertEquals("相关的1件商品", trend.goodsDescView.getText().toString());
		assertEquals(View.VISIBLE, trend.goodsBarLayout.getVisibility());
		assertEquals("2016 春夏流行趋势", trend.cookbookNameView.getText().toString());
		int photos = trend.trend.photos.size();
		assertEquals(2, photos);

		ListView list = trend.listView;
		// Photos start right after the header rows, so header count + 1 is the second photo;
		// LookbookItemsActivity must receive that photo's id.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		Intent photo = next(trend, LookbookItemsActivity.class);
		assertEquals(trend.trend.photos.get(1).photo_id, photo.getStringExtra("photo_id"));

		trend.headerAvatarView.performClick();
		// The header avatar opens the trend's author, user "3".
		assertEquals("3", next(trend, UserHomeActivity.class).getStringExtra("uid"));
	}

	/** follow then unfollow the trend; the count follows. */
	@Test
	public void followAndUnfollowTheTrend() {
		Backend.loginAlice();
		TrendInfoActivity trend = openTrend("2");
		String before = trend.trend.followed;
		// fs holds the follower count as a string; for example "7" while not followed must become
		// 8 after the tap.
		int count = Integer.parseInt(trend.trend.fs);
		View follow = trend.findViewById(R.id.navigationBarRightButton2);
		follow.performClick();
		Backend.waitFor("follow", () -> !before.equals(trend.trend.followed));
		assertEquals(count + ("1".equals(before) ? -1 : 1), Integer.parseInt(trend.trend.fs));
		// A second TrendInfoActivity loads from the server, which shows the follow was stored.
		assertEquals("1".equals(before) ? "0" : "1", openTrend("2").trend.followed);
		follow.performClick();
		Backend.waitFor("unfollow", () -> before.equals(trend.trend.followed));
		assertEquals(count, Integer.parseInt(trend.trend.fs));
	}

	/** related goods popup and in-list goods, add to cart, follow a goods item. */
	@Test
	public void relatedGoodsOpenGoodsCartAndFollow() {
		Backend.loginBob();
		TrendInfoActivity trend = openTrend("1");
		trend.goodsBarLayout.performClick();
		PopupWindow popup = field(trend, "relatedGoodsPopup");
		assertTrue(popup.isShowing());
		ListView popList = (ListView) popup.getContentView().findViewById(R.id.related_pop_listview);
		popList.performItemClick(null, 0, 0);
		assertEquals("1", next(trend, GoodsActivity.class).getStringExtra("goods_id"));

		ListView list = trend.listView;
		// One row sits between the photos and the goods, so the first goods row is photos + 1;
		// with 2 photos that is index 3 past the headers.
		int goodsRow = trend.trend.photos.size() + 1;
		list.performItemClick(null, list.getHeaderViewsCount() + goodsRow, goodsRow);
		assertEquals("1", next(trend, GoodsActivity.class).getStringExtra("goods_id"));

		// A row built through the adapter has its button listeners attached, so buy and favourite
		// can be tapped without a layout pass.
		View goods = row(list, list.getHeaderViewsCount() + goodsRow);
		goods.findViewById(R.id.buyButton).performClick();
		Intent cart = next(trend, JoinShopCartActivity.class);
		assertEquals("1", cart.getStringExtra("goods_id"));
		assertEquals("真丝长裙", cart.getStringExtra("goods_name"));
		// The cart screen receives the price as a formatted string.
		assertEquals("899.00", cart.getStringExtra("goods_price"));
		assertNotNull(cart.getStringExtra("goods_cover"));

		String followed = trend.trend.goods.get(0).followed;
		goods.findViewById(R.id.favButton).performClick();
		// The goods' followed flag is read from the live trend object, which the tap must change.
		Backend.waitFor("goods follow", () -> !followed.equals(trend.trend.goods.get(0).followed));
		assertEquals("1".equals(followed) ? "0" : "1", openTrend("1").trend.goods.get(0).followed);
		goods.findViewById(R.id.favButton).performClick();
		Backend.waitFor("goods unfollow", () -> followed.equals(trend.trend.goods.get(0).followed));
	}

	/** login gate: a guest's follow, cart and goods follow open the login screen. */
	@Test
	public void guestActionsOnATrendAskForLogin() {
		Backend.logout();
		TrendInfoActivity trend = openTrend("1");
		trend.findViewById(R.id.navigationBarRightButton2).performClick();
		next(trend, LoginActivity.class);
		// The same goods row position as in the logged-in test: after the photos and the one row
		// that follows them.
		View goods = row(trend.listView, trend.listView.getHeaderViewsCount() + trend.trend.photos.size() + 1);
		goods.findViewById(R.id.buyButton).performClick();
		next(trend, LoginActivity.class);
		goods.findViewById(R.id.favButton).performClick();
		next(trend, LoginActivity.class);
	}

	/**
	 * Passes a TrendCookbook carrying only an id and a name as "COOKBOOK", together with the
	 * title, and waits until the sectioned adapter exists.
	 */
	private static DFTrendListActivity openCookbook(String id, String title) {
		TrendCookbook cookbook = new TrendCookbook();
		cookbook.cookbook_id = id;
		cookbook.cn = title;
		DFTrendListActivity list = Robolectric.buildActivity(DFTrendListActivity.class,
				new Intent().putExtra("COOKBOOK", cookbook).putExtra("title", title)).setup().get();
		Backend.waitFor("trend list", () -> list.adapter != null);
		return list;
	}

	/** view trends, open a trend and its author, open a photo, buying guides. */
	@Test
	public void cookbookTrendListOpensTrendsPhotosAndGuides() {
		Backend.logout();
		DFTrendListActivity list = openCookbook("1", "2016 春夏流行趋势");
		assertEquals(2, list.trends.size());
		// Each trend forms its own section, so two trends give two sections.
		assertEquals(2, list.adapter.getSectionCount());
		assertEquals(View.INVISIBLE, list.footerView.getVisibility());

		// A throwaway FrameLayout serves as the parent for getItemView(section 0, position 0), so
		// the item's views and listeners can be tapped directly.
		FrameLayout parent = new FrameLayout(list);
		View item = list.adapter.getItemView(0, 0, null, parent);
		item.findViewById(R.id.contentTextView).performClick();
		assertEquals(list.trends.get(0).trend_id, next(list, TrendInfoActivity.class).getStringExtra("trend_id"));
		item.findViewById(R.id.infoTextView).performClick();
		assertEquals("3", next(list, UserHomeActivity.class).getStringExtra("uid"));

		RecyclerView photos = (RecyclerView) item.findViewById(R.id.recyclerView);
		RecyclerView.Adapter adapter = photos.getAdapter();
		// The holder is created and bound by hand at position 1 without a layout pass; tapping its
		// image must open the grid at pos 1, with the photos passed under "photos".
		RecyclerView.ViewHolder holder = adapter.createViewHolder(photos, 0);
		adapter.bindViewHolder(holder, 1);
		((TrendCoverHolder) holder).image.performClick();
		Intent grid = next(list, ImageGridActivity.class);
		assertEquals(1, grid.getIntExtra("pos", -1));
		assertNotNull(grid.getParcelableExtra("photos"));

		// this cookbook has buying guides: the list header leads to them
		ListView listView = (ListView) list.findViewById(R.id.pinnedheader_listview);
		// A cookbook with buying guides gets exactly one header row; the adapter's position 0 is
		// that header, and its text is the cookbook title with a prefix and a suffix.
		assertEquals(1, listView.getHeaderViewsCount());
		View header = (View) listView.getAdapter().getView(0, null, listView);
		assertEquals("查看2016 春夏流行趋势购买攻略",
				((TextView) header.findViewById(R.id.textView)).getText().toString());
		header.performClick();
		// The guide list is asked for type "cookbook" with the cookbook's id as obj_id.
		Intent guides = next(list, StrategyListActivity.class);
		assertEquals("cookbook", guides.getStringExtra("type"));
		assertEquals("1", guides.getStringExtra("obj_id"));
		assertEquals("2016 春夏流行趋势购买攻略", guides.getStringExtra("title"));
	}

	/** "view more" asks for the next page and appends it; an empty page keeps the list and hides the footer. */
	@Test
	public void viewMoreAppendsTheNextPage() {
		Backend.logout();
		// a cookbook without buying guides has no guide header
		DFTrendListActivity list = openCookbook("3", "独家趋势");
		int shown = list.trends.size();
		assertEquals(0, ((ListView) list.findViewById(R.id.pinnedheader_listview)).getHeaderViewsCount());
		// The footer tap moves currentPage to 2 at once. An empty page then leaves enabled false,
		// hides the footer and keeps the shown count.
		list.footerView.performClick();
		assertEquals(2, list.currentPage);
		Backend.waitFor("page 2", () -> list.enabled == false && list.footerView.getVisibility() == View.INVISIBLE);
		assertEquals(shown, list.trends.size());
	}

	/** from a style (RetrieveActivity): the trends of the style and its sub-styles, without a guide header. */
	@Test
	public void styleTrendListShowsTheStyleTree() {
		Backend.logout();
		// A Sub passed as "STYLE" must list exactly trends "2" and "3"; a set is compared so that
		// their order does not matter.
		com.cysavik.model.Sub style = new com.cysavik.model.Sub();
		style.style_id = "12";
		style.name = "外套";
		DFTrendListActivity list = Robolectric.buildActivity(DFTrendListActivity.class,
				new Intent().putExtra("STYLE", style)).setup().get();
		Backend.waitFor("trend list", () -> list.adapter != null);
		java.util.Set<String> ids = new java.util.HashSet<>();
		for (com.cysavik.model.Trend t : list.trends) {
			ids.add(t.trend_id);
		}
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("2", "3")), ids);
		assertEquals(0, ((ListView) list.findViewById(R.id.pinnedheader_listview)).getHeaderViewsCount());
	}

	/** view the guides of a theme, open one. */
	@Test
	public void themeGuideListOpensAGuide() {
		Backend.logout();
		StrategyListActivity guides = Robolectric.buildActivity(StrategyListActivity.class, new Intent()
				.putExtra("obj_id", "1").putExtra("type", "theme").putExtra("title", "春日出游")).setup().get();
		// This list has no header row, so item position 1 is strategies.get(1), and
		// StrategyActivity must get that guide's id.
		Backend.waitFor("guides", () -> guides.strategies.size() == 2);
		assertEquals(2, guides.listView.getAdapter().getCount());
		guides.listView.performItemClick(null, 1, 1);
		assertEquals(guides.strategies.get(1).strategy_id,
				next(guides, StrategyActivity.class).getStringExtra("strategy_id"));
	}

	/**
	 * Returns once the guide's data is loaded into strategy.
	 */
	private static StrategyActivity openGuide(String id) {
		StrategyActivity guide = Robolectric.buildActivity(StrategyActivity.class,
				new Intent().putExtra("strategy_id", id)).setup().get();
		Backend.waitFor("guide", () -> guide.strategy != null);
		return guide;
	}

	/** view, follow/unfollow, editor. */
	@Test
	public void guideShowsFollowsAndOpensItsEditor() {
		Backend.loginAlice();
		StrategyActivity guide = openGuide("1");
		assertEquals("三步穿出春日感", ((TextView) guide.findViewById(R.id.header_title_textview)).getText().toString());
		assertEquals("相关的1件商品", ((TextView) guide.findViewById(R.id.goods_desc)).getText().toString());
		ListView list = (ListView) guide.findViewById(R.id.strategy_detail_listview);
		// header + 2 photos + info row + 1 goods + footer
		assertEquals(6, list.getAdapter().getCount());

		// Read before the toggle, as in the trend test; the count moves by one and returns on the
		// second tap.
		String before = guide.strategy.followed;
		int count = Integer.parseInt(guide.strategy.fs);
		guide.findViewById(R.id.navigationBarRightButton2).performClick();
		Backend.waitFor("follow", () -> !before.equals(guide.strategy.followed));
		assertEquals(count + ("1".equals(before) ? -1 : 1), Integer.parseInt(guide.strategy.fs));
		guide.findViewById(R.id.navigationBarRightButton2).performClick();
		Backend.waitFor("unfollow", () -> before.equals(guide.strategy.followed));

		guide.findViewById(R.id.header_avatar_imageview).performClick();
		assertEquals("3", next(guide, UserHomeActivity.class).getStringExtra("uid"));
	}

	/** goods popup and in-list goods, add to cart, follow a goods item; guests are sent to login. */
	@Test
	public void guideGoodsOpenGoodsCartAndFollow() {
		Backend.loginBob();
		StrategyActivity guide = openGuide("1");
		// The goods bar opens goodsPopupWindow, whose first item opens goods "1".
		guide.findViewById(R.id.goods_bar_layout).performClick();
		PopupWindow popup = field(guide, "goodsPopupWindow");
		assertTrue(popup.isShowing());
		((ListView) popup.getContentView().findViewById(R.id.related_pop_listview)).performItemClick(null, 0, 0);
		assertEquals("1", next(guide, GoodsActivity.class).getStringExtra("goods_id"));

		ListView list = (ListView) guide.findViewById(R.id.strategy_detail_listview);
		// The same goods row rule as for a trend: one row between the photos and the goods.
		int goodsRow = guide.strategy.photos.size() + 1;
		list.performItemClick(null, list.getHeaderViewsCount() + goodsRow, goodsRow);
		assertEquals("1", next(guide, GoodsActivity.class).getStringExtra("goods_id"));

		View goods = row(list, list.getHeaderViewsCount() + goodsRow);
		goods.findViewById(R.id.buyButton).performClick();
		Intent cart = next(guide, JoinShopCartActivity.class);
		assertEquals("1", cart.getStringExtra("goods_id"));
		assertEquals("真丝长裙", cart.getStringExtra("goods_name"));

		String followed = guide.strategy.goods.get(0).followed;
		goods.findViewById(R.id.favButton).performClick();
		Backend.waitFor("goods follow", () -> !followed.equals(guide.strategy.goods.get(0).followed));
		goods.findViewById(R.id.favButton).performClick();
		Backend.waitFor("goods unfollow", () -> followed.equals(guide.strategy.goods.get(0).followed));

		// The session is dropped after the guide has opened, so these taps show that the screen
		// checks login at the moment of each tap.
		Backend.logout();
		goods.findViewById(R.id.buyButton).performClick();
		next(guide, LoginActivity.class);
		guide.findViewById(R.id.navigationBarRightButton2).performClick();
		next(guide, LoginActivity.class);
	}
}
