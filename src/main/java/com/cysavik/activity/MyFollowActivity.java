/*
 * Lists the brands and styles the user follows in two tabs and pages through them from the server
 * as the list is scrolled. onCreate builds the tabs, a load-more footer and the adapter, then
 * requests page 1 for brands. onTabSelect switches currentType and restarts at page 1, and
 * onScroll asks for pageOffset + 1 at the end of the list. Each request posts to follow_my and
 * hands the reply to a FollowListResponseHandler that holds this activity; completeRefresh clears
 * the loading flag, and setFooterVisible toggles the footer. A row click turns the Follow at that
 * id into a Brand or a Sub and opens RetrieveActivity with it.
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

import com.cysavik.model.Brand;
import com.cysavik.model.Follow;
import com.cysavik.model.Sub;
import com.dailyshisk.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import net.open.TabEntity;

public class MyFollowActivity extends AppCompatActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnTabSelectListener {

	static final String TAG = MyFollowActivity.class.getSimpleName();

	private TextView titleTextView;

	private CommonTabLayout tabLayout;

	private ListView listView;

	/**
	 * Set in loadPage and cleared in completeRefresh; it keeps repeated onScroll calls from
	 * posting the same next page twice.
	 */
	boolean loading;

	private LinearLayout footerView;

	/**
	 * The order must match onTabSelect: position 0 is brand and position 1 is style.
	 */
	private String[] tabTitles = { "品牌","款型" };

	FollowListAdapter adapter;

	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();

	/**
	 * Rows indexed by item id in onItemClick.
	 */
	ArrayList<Follow> follows = new ArrayList<Follow>();

	int pageOffset = 0;

	int page = 1;

	/**
	 * Gate for paging in onScroll; it starts false and this class never sets it.
	 */
	boolean hasMore = false;

	private int currentType = TypeFlags.BRAND;

	private void loadPage(int type, int page) {

		RequestParams param = new RequestParams();

		loading = true;

		this.page = page;

		if (page == 1) {

			pageOffset = 0;

		}

		param.put("page", page);

		String api = ApiUrls.getApiUrl("follow_my");

		// The brand tab posts type 2; any other type, style included, posts type 1.
		if (type == TypeFlags.BRAND)
			param.put("type", 2);
		else
			param.put("type", 1);

		HttpClientHolder.getAsyncClient().post(api, param, new FollowListResponseHandler(this));

	}

	// The reply has come, so scrolling may request the next page again.
	final void completeRefresh() {
		loading = false;
	}

	/**
	 * Shown uses a 55dp height and VISIBLE; hidden uses GONE and a 1dp height. It needs
	 * footerView, which is assigned in onCreate.
	 */
	final void setFooterVisible(boolean flag) {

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

		setContentView(R.layout.activity_my_follow);

		for (int i = 0; i < tabTitles.length; i++) {

			tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
		}

		findViewById(R.id.navigationBarBackImageButton).setOnClickListener(this);

		findViewById(R.id.navigationBarDoneButton).setVisibility(View.INVISIBLE);

		titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);

		titleTextView.setText(getResources().getText(R.string.my_follow));

		tabLayout = (CommonTabLayout) findViewById(R.id.my_follow_tab_layout);

		listView = (ListView) findViewById(R.id.my_follow_listview);

		tabLayout.setTabData(tabEntities);

		tabLayout.setOnTabSelectListener(this);

		currentType = TypeFlags.BRAND;

		footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_load_more, listView, false);

		adapter = new FollowListAdapter(this, this);

		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);

		listView.setOnItemClickListener(this);

		listView.setOnScrollListener(this);

		listView.setAdapter(adapter);

		loadPage(currentType, 1);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		new StringBuilder("onItemClick: positon ").append(position).append(" id").append(id);

		// the load-more footer reports id -1
		if (id < 0) {

			return;
		}

		Follow follow;

		// The id indexes follows, so it must be below follows.size(); the footer's negative id is
		// filtered out above.
		follow = follows.get((int) id);

		if (follow != null) {

			Intent intent = new Intent(this, RetrieveActivity.class);

			// On the brand tab, a Brand built from the row's brand_id and names goes under
			// "brand"; otherwise a Sub with the style_id and names goes under "category".
			if (currentType == TypeFlags.BRAND) {

				Brand brand = new Brand();

				brand.brand_id = follow.brand_id;

				brand.name = follow.name;

				brand.name_en = follow.name_en;

				intent.putExtra("brand", brand);

				startActivity(intent);

			} else {

				Sub category = new Sub();

				category.style_id = follow.style_id;

				category.name = follow.name;

				category.name_en = follow.name_en;

				intent.putExtra("category", category);

				startActivity(intent);

			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// The list end counts as reached when the first visible position plus the visible count
		// reaches the total, footer included.
		if (hasMore && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {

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

		// Positions other than 0 and 1 keep the previous type but still reload page 1.
		if (position == 0) {

			currentType = TypeFlags.BRAND;

		} else if (position == 1) {

			currentType = TypeFlags.STYLE;

		}

		loadPage(currentType, 1);

	}
}
