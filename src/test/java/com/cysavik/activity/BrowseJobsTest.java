/*
 * Drives the browsing screens under Robolectric against the shared test Backend. Each test builds
 * an activity with a chosen intent and waits until the backend's answers reach the activity's
 * public fields. It then clicks views and inspects the intents that the shadow activity recorded,
 * since Robolectric records started activities instead of running them. Tests that need a
 * particular login state set it themselves with Backend.logout or a login call before building the
 * activity. The waitRunning helper polls while advancing the main looper's clock, and the field
 * helper reads private popups, listeners and map state by reflection.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.cysavik.model.BCItem;
import com.cysavik.model.Brand;
import com.cysavik.model.Photo;
import com.cysavik.model.Sub;
import com.cysavik.testing.Backend;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** host actions, sub-categories, brand/style page, all photos, brand info, store map. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	/**
	 * Runs once before the first test, so every activity built below can reach the backend.
	 */
	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Sets only brand_id and name, the two values the brand page later forwards to
	 * BrandInfoActivity; every other field keeps its Java default.
	 */
	private static Brand brand(String id, String name) {
		Brand brand = new Brand();
		brand.brand_id = id;
		brand.name = name;
		return brand;
	}

	/** Like Backend.waitFor, and lets the main looper's clock run on, for the page's short delayed refresh. */
	private static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
		// Each poll first advances the main looper's clock by 5 ms and only then reads the
		// condition, so work posted with a delay runs after enough polls and its effect is visible
		// to the check.
		Backend.waitFor(what, () -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
			return condition.getAsBoolean();
		});
	}

	/**
	 * Looks only at fields declared on the owner's exact runtime class, because getDeclaredField
	 * does not search superclasses; an inherited field therefore ends in an AssertionError.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing name or refused access fails the test here, instead of letting it go on
			// with a null value.
			throw new AssertionError(e);
		}
	}

	/** the brand screen's search button opens the search on the brand tab. */
	@Test
	public void brandScreenSearchOpensBrandSearch() {
		// setup() runs create, start and resume, so the navigation bar and its click listener
		// exist before the click.
		CommonActivity activity = Robolectric.buildActivity(CommonActivity.class,
				new Intent(app(), CommonActivity.class).putExtra("TAG", 2)).setup().get();
		activity.findViewById(R.id.navigationBarSearchButton).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchAllActivity.class.getName(), intent.getComponent().getClassName());
		// getIntExtra falls back to 0, so a missing TYPE extra fails this check rather than
		// passing silently.
		assertEquals(3, intent.getIntExtra("TYPE", 0));
	}

	/** "done" opens the style popup from weekly_style; a style reloads the subjects filtered by it. */
	@Test
	public void subjectStyleFilter() {
		CommonActivity activity = Robolectric.buildActivity(CommonActivity.class,
				new Intent(app(), CommonActivity.class).putExtra("TAG", 4)).setup().get();
		ListView subjects = (ListView) activity.findViewById(android.R.id.list);
		// The wait needs more than one category, so that row 1 used below exists. It also needs
		// more adapter rows than headers plus footers, so that at least one real subject has
		// loaded.
		Backend.waitFor("styles and subjects", () -> activity.subjectCategories.size() > 1
				&& subjects.getAdapter().getCount() > subjects.getFooterViewsCount() + subjects.getHeaderViewsCount());
		// The unfiltered row count; after the filter the list must be strictly smaller.
		int all = subjects.getAdapter().getCount();
		// The popup is read before the click, so the same instance is checked first for showing
		// and then for being dismissed.
		android.widget.PopupWindow popup = (android.widget.PopupWindow) field(activity, "categoryPopup");

		activity.findViewById(R.id.navigationBarDoneButton).performClick();
		assertTrue(popup.isShowing());
		// Building row 1 through the adapter with null parents avoids needing a layout pass.
		// Clicking that row's left_item picks a category other than row 0 and must close the
		// popup.
		View row = activity.subjectAdapter.getView(1, null, null);
		row.findViewById(R.id.left_item).performClick();
		assertFalse(popup.isShowing());
		// The test waits on the fragment's private loading flag rather than on a row count, so the
		// comparison runs only after the filtered reload has finished.
		Backend.waitFor("filtered subjects", () -> !(Boolean) field(activity.subjectFragment, "loading"));
		assertTrue(subjects.getAdapter().getCount() < all);
	}

	/** a sub-category lists its styles; a tap opens the style page. */
	@Test
	public void subCategoryOpensStylePage() {
		// A parent Sub (11) with one child style (111). The list must show only the child, and the
		// tap must forward the child, not the parent. Both subs lists are empty lists rather than
		// null.
		Sub style = new Sub();
		style.style_id = "111";
		style.name = "长裙";
		style.subs = new ArrayList<Sub>();
		Sub sub = new Sub();
		sub.style_id = "11";
		sub.name = "连衣裙";
		sub.subs = new ArrayList<Sub>();
		sub.subs.add(style);
		SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class,
				new Intent(app(), SubCategoryActivity.class).putExtra("sub", sub)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_subs);
		assertEquals(1, list.getAdapter().getCount());
		// performItemClick on child 0 at position 0 drives the list's item listener the way a tap
		// would.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RetrieveActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("111", ((Sub) intent.getParcelableExtra("category")).style_id);
	}

	/** the brand page fills its header and items, switches tabs, opens all, a photo and the brand info. */
	@Test
	public void brandPageHeaderTabsAndLinks() {
		// As a guest, the header reports followed as 0.
		Backend.logout();
		RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class,
				new Intent(app(), RetrieveActivity.class).putExtra("brand", brand("1", "北岸"))).setup().get();
		// The page's first load is delayed, so the test uses waitRunning, which advances the
		// looper; one item group arrives first.
		waitRunning("items group 1", () -> activity.items.size() == 1);
		// Expects the English name that the backend returns for brand 1, not the name passed in
		// the intent.
		assertEquals("Northshore", activity.brandEnView.getText().toString());
		assertEquals("0", activity.brandOther.followed);

		// The lookbook tab reloads the items; two groups arrive and groupId records group 2 as the
		// active one.
		activity.findViewById(R.id.tv_lookbook).performClick();
		Backend.waitFor("items group 2", () -> activity.items.size() == 2);
		assertEquals(2, activity.groupId);

		ListView list = (ListView) activity.findViewById(R.id.slv_retrieves);
		// Row 0 is built through the adapter. Its all link must carry the brand id, the current
		// group 2 and row 0's season_id.
		View row = activity.adapter.getView(0, null, list);
		row.findViewById(R.id.all_textview).performClick();
		Intent all = shadowOf(activity).getNextStartedActivity();
		assertEquals(BCAllActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("brand", all.getStringExtra("act"));
		assertEquals("1", all.getStringExtra("act_id"));
		assertEquals(2, all.getIntExtra("group_id", 0));
		assertEquals(activity.items.get(0).season_id, all.getStringExtra("season_id"));

		// No layout pass runs, so the strip's cell is created and bound at position 1 by hand. The
		// click must send pos 1 and the whole item, including both of its photos.
		RecyclerView strip = (RecyclerView) row.findViewById(R.id.recyclerView);
		RecyclerView.ViewHolder cell = strip.getAdapter().createViewHolder(strip, 0);
		strip.getAdapter().bindViewHolder(cell, 1);
		cell.itemView.findViewById(R.id.imageView).performClick();
		Intent photo = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(1, photo.getIntExtra("pos", -1));
		assertEquals(2, ((BCItem) photo.getParcelableExtra("retrieve")).photos.size());

		// The brand header opens BrandInfoActivity with the id and name taken from the launching
		// Brand.
		activity.findViewById(R.id.ll_brand).performClick();
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrandInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("1", info.getStringExtra("brand_id"));
		assertEquals("北岸", info.getStringExtra("name"));
	}

	/** follow needs a login; following shows the one-time prompt, unfollowing asks first. */
	@Test
	public void followAndUnfollowBrand() {
		Backend.logout();
		RetrieveActivity guest = Robolectric.buildActivity(RetrieveActivity.class,
				new Intent(app(), RetrieveActivity.class).putExtra("brand", brand("2", "蔻拉"))).setup().get();
		// For a guest, the follow button ibtn_search only redirects to LoginActivity.
		guest.findViewById(R.id.ibtn_search).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		Backend.loginBob();
		// Removing the brand key re-arms the one-time prompt, so the follow below shows
		// promptLayout and writes brand back under that key.
		app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().remove("brand").commit();
		RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class,
				new Intent(app(), RetrieveActivity.class).putExtra("brand", brand("2", "蔻拉"))).setup().get();
		// Following reads brandOther, so the header must finish loading first.
		Backend.waitFor("header", () -> activity.brandOther != null);
		activity.findViewById(R.id.ibtn_search).performClick();
		// followed flips from 0 to 1 only when the follow request returns; the toast and the
		// prompt are checked after that.
		Backend.waitFor("followed", () -> "1".equals(activity.brandOther.followed));
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.promptLayout.getVisibility());
		assertEquals("brand", app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("brand", ""));

		// A second click while followed only opens a confirm dialog. Only its positive button
		// sends the unfollow, which sets followed back to 0.
		activity.findViewById(R.id.ibtn_search).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor("unfollowed", () -> "0".equals(activity.brandOther.followed));
		assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
	}

	/** a style page fills its header from category_other and opens its trends. */
	@Test
	public void stylePageOpensTrends() {
		Backend.logout();
		Sub style = new Sub();
		style.style_id = "11";
		style.name = "连衣裙";
		style.subs = new ArrayList<Sub>();
		// Passing a category extra instead of a brand makes this a style page, and the trend label
		// is built from the style name.
		RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class,
				new Intent(app(), RetrieveActivity.class).putExtra("category", style)).setup().get();
		// The trend text is set only once both the header (brandOther) and the items have arrived.
		waitRunning("style items", () -> activity.brandOther != null && activity.items.size() > 0);
		assertEquals("连衣裙相关趋势", activity.trendView.getText().toString());

		// rl_trend passes the same Sub under STYLE, so style_id 11 must survive being parcelled.
		activity.findViewById(R.id.rl_trend).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DFTrendListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("11", ((Sub) intent.getParcelableExtra("STYLE")).style_id);
	}

	/** all photos of a brand season, filtered by detail and style; a photo opens the grid. */
	@Test
	public void allPhotosFilterAndOpen() {
		// These are the extras the brand page's all link sends, so this opens season 1 of brand 1
		// in group 2.
		Intent intent = new Intent(app(), BCAllActivity.class).putExtra("act", "brand").putExtra("act_id", "1")
				.putExtra("group_id", 2).putExtra("season_id", "1").putExtra("name", "2016 春夏").putExtra("title", "北岸");
		BCAllActivity activity = Robolectric.buildActivity(BCAllActivity.class, intent).setup().get();
		// loading clears when each request finishes, so every filter step below waits on it before
		// reading photos.
		Backend.waitFor("photos", () -> !activity.loading);
		assertEquals(2, activity.photos.size());

		// Each filter tap reloads the list. In the backend's data this season has two whole-look
		// female photos, so details and male give 0, while whole and female give 2 again.
		activity.findViewById(R.id.navigationBarDoneButton).performClick();
		View popup = ((android.widget.PopupWindow) field(activity, "filterPopup")).getContentView();
		popup.findViewById(R.id.tv_details).performClick();
		Backend.waitFor("detail photos", () -> !activity.loading);
		assertEquals(0, activity.photos.size());
		popup.findViewById(R.id.tv_whole).performClick();
		Backend.waitFor("whole-look photos", () -> !activity.loading);
		assertEquals(2, activity.photos.size());
		popup.findViewById(R.id.tv_male).performClick();
		Backend.waitFor("male photos", () -> !activity.loading);
		assertEquals(0, activity.photos.size());
		popup.findViewById(R.id.tv_female).performClick();
		Backend.waitFor("female photos", () -> !activity.loading);
		assertEquals(2, activity.photos.size());

		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
		// The cell at position 1 is created with its own view type and bound by hand. Clicking its
		// layout must open ImageGridActivity at pos 1 with the full list of both photos.
		RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
		grid.getAdapter().bindViewHolder(cell, 1);
		((BCAllViewHolder) cell).layout.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("pos", -1));
		ArrayList<Photo> photos = open.getParcelableArrayListExtra("retrieve_all");
		assertEquals(2, photos.size());
	}

	/** after a full page (100 photos) the scroll listener asks for page 2; a short page stops paging. */
	@Test
	public void allPhotosFullPageLoadsNextPage() {
		Intent intent = new Intent(app(), BCAllActivity.class).putExtra("act", "brand").putExtra("act_id", "1")
				.putExtra("group_id", 2).putExtra("season_id", "1");
		BCAllActivity activity = Robolectric.buildActivity(BCAllActivity.class, intent).setup().get();
		Backend.waitFor("photos", () -> !activity.loading);
		// Builds a JSON array of exactly 100 minimal photo objects, such as
		// {"photo_id":"0"},{"photo_id":"1"} and so on; only the first element has no leading
		// comma.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"photo_id\":\"").append(i).append("\"}");
		}
		// Handing a code 0 body with 100 rows straight to the response handler makes a full page,
		// so hasMore stays true.
		new BCAllResponseHandler(activity).onSuccess(200, null,
				("{\"code\":0,\"data\":[" + rows + "]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		assertTrue(activity.hasMore);

		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
		((net.open.recyclerview.EndlessRecyclerOnScrollListener) field(activity, "scrollListener")).onLoadNextPage(grid);
		assertEquals(2, activity.page);
		Backend.waitFor("page 2", () -> !activity.loading);
		assertFalse(activity.hasMore);
		assertEquals(100, activity.photos.size());
	}

	/** brand story, store tabs, an online shop opens the browser, a store opens the map after permissions. */
	@Test
	public void brandInfoStoryStoresAndMap() {
		Intent intent = new Intent(app(), BrandInfoActivity.class).putExtra("brand_id", "1").putExtra("name", "北岸");
		BrandInfoActivity activity = Robolectric.buildActivity(BrandInfoActivity.class, intent).setup().get();
		Backend.waitFor("story", () -> activity.brandInfo != null);
		// Once brandInfo loads, the story text is filled, the empty label is hidden and ll_hos is
		// visible.
		assertTrue(activity.storyTextView.getText().toString().startsWith("北岸创立于杭州"));
		assertEquals(View.GONE, activity.emptyTextView.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_hos).getVisibility());

		// Tab 2 loads the online shops and hides ll_hos.
		activity.onTabSelect(2);
		Backend.waitFor("online shops", () -> activity.stores.size() == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_hos).getVisibility());
		ListView stores = (ListView) activity.findViewById(R.id.lv_store);
		stores.performItemClick(null, 0, 0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://northshore.example/", web.getDataString());
		activity.stores.get(0).website = "northshore.example/shop";
		stores.performItemClick(null, 0, 0);
		assertEquals("http://northshore.example/shop", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.onTabSelect(1);
		// Tab 1 loads physical stores. The wait also needs a latitude, so that the tap below has
		// coordinates to send.
		Backend.waitFor("stores", () -> activity.stores.size() == 1 && activity.stores.get(0).latitude != null);
		// Tapping a store first asks for location permission with request code 3. A denied result
		// only shows a toast; a granted one starts AMapActivity with latitude, longitude and store
		// name as strings.
		stores.performItemClick(null, 0, 0);
		assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
		activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("请在应用管理中打开天天时装的定位权限！", ShadowToast.getTextOfLatestToast());
		activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("30.2590", map.getStringExtra("latitude"));
		assertEquals("120.1636", map.getStringExtra("longitude"));
		assertEquals("北岸 湖滨店", map.getStringExtra("store_name"));
	}

	/** the map centres on the store with a marker, hands the route to the map app or asks for one, and takes location fixes. */
	@Test
	public void storeMapMarkerRouteAndLocation() {
		// The coordinates arrive as strings, the same form BrandInfoActivity sends.
		Intent intent = new Intent(app(), AMapActivity.class).putExtra("latitude", "30.2590").putExtra("longitude", "120.1636")
				.putExtra("city", "杭州").putExtra("store_name", "北岸 湖滨店");
		AMapActivity activity = Robolectric.buildActivity(AMapActivity.class, intent).setup().get();
		// Reads markers and cameraPosition from the map by reflection. A single marker titled with
		// store_name and a camera that is set show that the map was placed on the store.
		AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		List<?> markers = (List<?>) field(map, "markers");
		assertEquals(1, markers.size());
		assertEquals("北岸 湖滨店", field(markers.get(0), "title"));
		Object camera = field(map, "cameraPosition");
		assertNotNull(camera);

		// With no map app installed, btn_right only shows a toast. Once a package with that name
		// is installed, the same button starts an intent bound to it whose URI carries the store
		// as dlat and dlon.
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请安装地图软件", ShadowToast.getTextOfLatestToast());
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(app().getPackageManager()).installPackage(amap);
		activity.findViewById(R.id.btn_right).performClick();
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", route.getPackage());
		assertTrue(route.getDataString().startsWith("androidamap://route?"));
		assertTrue(route.getDataString().contains("dlat=30.2590&dlon=120.1636"));

		// the map activated the activity as its location source, so a fix reaches it.
		assertNotNull(field(activity, "locationManager"));
		// A fix passed to onLocationChanged ends up in the static FieldConfig.scaleY (latitude)
		// and scaleX (longitude), so the values outlive this activity.
		AMapLocation fix = new AMapLocation("lbs", 0);
		fix.setLatitude(30.25);
		fix.setLongitude(120.16);
		activity.onLocationChanged(fix);
		assertEquals(30.25, FieldConfig.scaleY, 1e-9);
		assertEquals(120.16, FieldConfig.scaleX, 1e-9);
	}
}
