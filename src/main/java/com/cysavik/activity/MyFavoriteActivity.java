/*
 * Lists the user's favorites under five tabs and pages through them from the server as the list is
 * scrolled. onCreate builds the tabs, a load-more footer and the adapter, then requests page 1 of
 * the first tab. onTabSelect switches currentType and restarts at page 1, and onScroll asks for
 * pageOffset + 1 when the end is visible. loadPage marks loading and posts to an endpoint chosen
 * by type, handing the reply to a FavoriteResponseHandler that holds this activity;
 * setupRefreshLayout clears loading, and setFooterVisible toggles the footer. A row click opens a
 * detail screen chosen by currentType, using the row taken from items.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import net.open.TabEntity;

public class MyFavoriteActivity extends AppCompatActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnTabSelectListener {

	final static String TAG = MyFavoriteActivity.class.getSimpleName();

	private TextView titleTextView;

	private CommonTabLayout tabLayout;

	private ListView listView;

	/**
	 * True from each request until setupRefreshLayout. onScroll fires repeatedly, and this flag
	 * keeps it from posting the same next page again while one is pending.
	 */
	boolean loading;

	private LinearLayout footerView;

	/**
	 * The order must match the positions handled in onTabSelect: 0 lookbook, 1 photo, 2 trend, 3
	 * goods, 4 strategy.
	 */
	private String[] tabTitles = { "笔记", "图片", "趋势", "商品", "攻略" };

	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();;

	FavoriteAdapter adapter;

	/**
	 * Rows indexed by item id in onItemClick.
	 */
	ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();;

	/**
	 * The last page accounted for; onScroll requests pageOffset + 1, and a page-1 load resets it
	 * to 0.
	 */
	int pageOffset = 0;

	int page = 1;

	int currentType = FavoriteType.LOOKBOOK;

	/**
	 * Gate for loading further pages in onScroll; it starts false and this class never sets it.
	 */
	boolean hasMore = false;

	private void loadPage(int type, int page) {

		// Set before posting, so a scroll during the request does not start another one.
		loading = true;

		RequestParams param = new RequestParams();

		String API = "";

		this.page = page;

		// Page 1 restarts paging, as happens on a tab switch.
		if (page == 1) {

			pageOffset = 0;
		}

		param.put("page", page);

		// Lookbook and photo use favorite_my with type 1 or 2; trend, goods and strategy use
		// follow_my with type 4, 5 or 6. For example, a photo request for page 3 posts page=3,
		// type=2 to favorite_my. A type outside these five posts to follow_my with no type
		// parameter.
		if (type == FavoriteType.LOOKBOOK || type == FavoriteType.PHOTO) {

			API = "favorite_my";

			int subType = type == FavoriteType.LOOKBOOK ? 1 : 2;

			param.put("type", subType);

		} else {

			API = "follow_my";

			if (type == FavoriteType.TREND)

				param.put("type", 4);

			else if (type == FavoriteType.GOODS)

				param.put("type", 5);

			else if (type == FavoriteType.STRATEGY)

				param.put("type", 6);

		}

		new StringBuilder("requestMyFavoriteByType: param :").append(param.toString());

		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl(API), param, new FavoriteResponseHandler(this));
	}

	// The reply has come, so scrolling may request the next page again.
	final void setupRefreshLayout() {
		loading = false;
	}

	final void setFooterVisible(boolean flag) {

		// Shown uses a 55dp height and VISIBLE; hidden uses GONE and a 1dp height. It needs
		// footerView, which is assigned in onCreate.
		ViewGroup.LayoutParams params = footerView.getLayoutParams();

		if (flag) {

			params.height = DensityUtils.dpToPx(this, 55);

			footerView.setVisibility(View.VISIBLE);

		} else {

			footerView.setVisibility(View.GONE);

			params.height = DensityUtils.dpToPx(this, 1);

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.navigationBarBackImageButton:

			finish();

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_favorite);

		// One tab entity per title, with no icons (0, 0), in title order.
		for (int i = 0; i < tabTitles.length; i++) {

			tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
		}

		findViewById(R.id.navigationBarBackImageButton).setOnClickListener(this);

		findViewById(R.id.navigationBarDoneButton).setVisibility(View.INVISIBLE);

		titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);

		titleTextView.setText(getResources().getText(R.string.my_like));

		tabLayout = (CommonTabLayout) findViewById(R.id.my_favorite_tab_layout);

		listView = (ListView) findViewById(R.id.my_favorite_listview);

		tabLayout.setTabData(tabEntities);

		tabLayout.setOnTabSelectListener(this);

		currentType = FavoriteType.LOOKBOOK;

		// The footer is added before setAdapter, which older ListView versions require for
		// addFooterView.
		footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_load_more, listView, false);

		listView.addFooterView(footerView);

		adapter = new FavoriteAdapter(this, this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		listView.setOnScrollListener(this);

		// Starts on the lookbook tab, which matches the tab layout's first position.
		loadPage(currentType, 1);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// the load-more footer reports id -1
		if (id < 0) {

			return;
		}

		// The id is used as an index into items, so it must be below items.size(); the footer's
		// negative id is filtered out above.
		Map<String, String> item = items.get((int) id);

		if (item != null) {

			// The index is currentType - 1, so currentType must be at least 1 and within the
			// length of FavoriteTypeSwitchMap.map.
			switch (FavoriteTypeSwitchMap.map[currentType - 1]) {

			case 1:

				Intent intent = new Intent();

				intent.putExtra("lookbook_id", item.get("lookbook_id"));

				intent.setClass(this, LookbookItemsActivity.class);

				startActivity(intent);

				break;

			// Photos open the same lookbook screen as case 1, but also pass photo_id when the row
			// has one.
			case 2:

				Intent intent1 = new Intent();

				intent1.putExtra("lookbook_id", item.get("lookbook_id"));

				String photo_id = item.get("photo_id");

				if (photo_id != null) {

					intent1.putExtra("photo_id", photo_id);
				}

				intent1.setClass(this, LookbookItemsActivity.class);

				startActivity(intent1);

				break;

			case 3:

				Intent intent2 = new Intent();

				intent2.putExtra("trend_id", item.get("trend_id"));

				intent2.setClass(this, TrendInfoActivity.class);

				startActivity(intent2);

				break;

			case 4:

				Intent intent3 = new Intent();

				intent3.putExtra("goods_id", item.get("goods_id"));

				intent3.setClass(this, GoodsActivity.class);

				startActivity(intent3);

				break;

			case 5:

				Intent intent4 = new Intent(this, StrategyActivity.class);

				intent4.putExtra("strategy_id", item.get("strategy_id"));

				startActivity(intent4);

				break;

			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Counts include the footer row: with 10 as the first visible item, 5 visible and 15 in
		// total, 15 >= 15, so the end is reached.
		boolean toEnd = firstVisibleItem + visibleItemCount >= totalItemCount;

		if (hasMore && !loading && toEnd) {

			loadPage(currentType, pageOffset + 1);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onTabReselect(int position) {

	}

	@Override
	public void onTabSelect(int position) {

		// Positions follow tabTitles; any other position keeps the previous type, and the list is
		// still reloaded from page 1.
		switch (position) {

		case 0:

			currentType = FavoriteType.LOOKBOOK;

			break;

		case 1:

			currentType = FavoriteType.PHOTO;

			break;

		case 2:

			currentType = FavoriteType.TREND;

			break;

		case 3:

			currentType = FavoriteType.GOODS;

			break;

		case 4:

			currentType = FavoriteType.STRATEGY;

			break;

		}

		// Every tab change restarts at page 1 of the new type.
		loadPage(currentType, 1);

	}
}
