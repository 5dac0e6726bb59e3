/*
 * Shows one brand's page with three tabs: a story panel and two store lists, where each list row
 * opens either a web link or a map. onCreate builds the tabs, the title and the store list, reads
 * brandInfo from the intent, and posts a brand_info request to BrandInfoResponseHandler when a
 * brand_id extra exists. Choosing tab 1 or 2 posts brand_store_list with that tab index as type,
 * handled by BrandStoreListHandler; stores backs the list shown by storeAdapter. Tapping a row
 * with coordinates may first ask for permissions, keeping the row index in pendingPosition until
 * onRequestPermissionsResult opens the map.
 */
package com.cysavik.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.adapter.BrandStoreAdapter;
import com.cysavik.model.BrandInfo;
import com.cysavik.model.BrandStore;
import com.dailyshisk.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.text.span.SpanBuilder;

import java.util.ArrayList;
import java.util.List;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import net.open.TabEntity;

public class BrandInfoActivity extends AppCompatActivity implements View.OnClickListener, AdapterView
	.OnItemClickListener, OnTabSelectListener {

	/**
	 * Order matters: onTabSelect treats index 0 as the panel in storeLayout and sends 1 or 2 as
	 * the store list type.
	 */
	private String[] mTitles = {"故事", "门店", "网店"};

	static final String TAG = BrandInfoActivity.class.getSimpleName();

	BrandStoreAdapter storeAdapter;

	/**
	 * Backs storeAdapter; ListView row positions index straight into it in onItemClick and
	 * openMap.
	 */
	List<BrandStore> stores;

	List<BrandStore> storesBackup;

	private CommonTabLayout tabLayout;
	private ImageButton backButton;
	private TextView titleTextView;
	private ImageButton searchButton;
	private LinearLayout storeLayout;
	ImageView logoImageView;
	TextView storyTextView;
	private ListView storeListView;
	TextView emptyTextView;

	/**
	 * Starts as the brand_info parcelable extra and may be null; onTabSelect skips store-list
	 * requests while it is null.
	 */
	BrandInfo brandInfo;

	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
	private String brandId, brandName, brandNameEn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Row index saved when a permission prompt is shown, read back by onRequestPermissionsResult.
	 */
	int pendingPosition = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_info);

		brandId = getIntent().getStringExtra("brand_id");
		brandName = getIntent().getStringExtra("name");
		brandNameEn = getIntent().getStringExtra("name_en");

		// -----------------------标签栏设置--------------------------
		for (int i = 0; i < mTitles.length; i++) {
			tabEntities.add(new TabEntity(mTitles[i],
				0, 0));
		}
		findViewById(R.id.ibtn_mune).setOnClickListener(this);
		tabLayout = (CommonTabLayout) findViewById(R.id.my_tab_layout);
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(this);

		backButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		emptyTextView = (TextView) findViewById(R.id.tv_empty);
		storeLayout = (LinearLayout) findViewById(R.id.ll_hos);
		logoImageView = (ImageView) findViewById(R.id.logo_imageview);
		storyTextView = (TextView) findViewById(R.id.tv_story);
		storeListView = (ListView) findViewById(R.id.lv_store);

		stores = new ArrayList<>();
		storeAdapter = new BrandStoreAdapter(stores, this);
		storeListView.setAdapter(storeAdapter);
		brandInfo = getIntent().getParcelableExtra("brand_info");
		storesBackup = new ArrayList<>();

		backButton.setOnClickListener(this);
		storeListView.setOnItemClickListener(this);
		searchButton.setVisibility(View.GONE);

		// The name is shown at 16dp, with the English name below at 10dp only when present; with
		// no name the view keeps its layout text.
		if (!StringUtils.isEmpty(brandName)) {
			SpanBuilder spanBuilder = new SpanBuilder();
			int color = ContextCompat.getColor(this, R.color.title_color);
			spanBuilder.appendWithSpans(brandName, new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.dpToPx(this,
				16.0F)));
			if (!StringUtils.isEmpty(brandNameEn)) {
				spanBuilder.appendWithSpans("\n" + brandNameEn, new ForegroundColorSpan(color), new AbsoluteSizeSpan
					(DensityUtils.dpToPx(this, 10.0F)));
			}
			titleTextView.setText(spanBuilder);
		}

		// Only a null brand_id skips the request; an empty string is still sent.
		if (brandId != null) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("brand_id", brandId);
			HttpClientHolder.getAsyncClient().post(this, ApiUrls
				.getApiUrl("brand_info"), requestParams, new BrandInfoResponseHandler
				(this));
		}
	}

	/**
	 * A website takes priority over coordinates, and a row with neither does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (!StringUtils.isEmpty(stores.get(i).website)) {
			if (stores.get(i).website.toLowerCase().indexOf("http".toLowerCase()) < 0) {
				stores.get(i).website = "http://" + stores.get(i).website;
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(stores.get(i).website));
			startActivity(intent);
		} else if (!StringUtils.isEmpty(stores.get(i).latitude) && !StringUtils.isEmpty(stores.get(i).longitude)) {
			// On Marshmallow and later, any of the four permissions not held are requested
			// together with code 3; if all are held, or on older versions, the map opens at once.
			if (AppHelper.isMarshmallowOrLater()) {
				ArrayList<String> permissions = new ArrayList<>();
				if (AppHelper.lacksPermission(Manifest.permission.ACCESS_FINE_LOCATION, this)) {
					permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
				}
				if (AppHelper.lacksPermission(Manifest.permission.ACCESS_COARSE_LOCATION, this)) {
					permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
				}
				if (AppHelper.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
					permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				if (AppHelper.lacksPermission(Manifest.permission.READ_PHONE_STATE, this)) {
					permissions.add(Manifest.permission.READ_PHONE_STATE);
				}
				if (permissions.size() > 0) {
					ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 3);
					pendingPosition = i;
				} else {
					openMap(i);
				}
			} else {
				openMap(i);
			}
		}
	}

	/**
	 * Passes the row's latitude, longitude, city and store name to AMapActivity as intent extras.
	 */
	private void openMap(int position) {
		Intent intent = new Intent(this, AMapActivity.class);
		intent.putExtra("latitude", stores.get(position).latitude);
		intent.putExtra("longitude", stores.get(position).longitude);
		intent.putExtra("city", stores.get(position).city);
		intent.putExtra("store_name", stores.get(position).store_name);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only code 3, the one used in onItemClick, is handled. The outcome rests on
		// grantResults[0], the first permission added to the request list. Any other result,
		// including an empty array, shows a toast instead of the map.
		if (requestCode == 3) {
			if (grantResults.length > 0) {
				new StringBuilder("onRequestPermissionsResult: granted=").append(grantResults[0]);
			}
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openMap(pendingPosition);
			} else {
				ToastUtils.show(this, "请在应用管理中打开天天时装的定位权限！");
			}
		}
	}

	/**
	 * The empty-message view is hidden on every tab switch; this method leaves stores untouched.
	 */
	@Override
	public void onTabSelect(int position) {
		emptyTextView.setVisibility(View.GONE);

		if (position == 0) {
			storeLayout.setVisibility(View.VISIBLE);
		} else {
			storeLayout.setVisibility(View.GONE);
			if (position > 0 && brandInfo != null) {
				RequestParams params = new RequestParams();
				params.put("brand_id", brandInfo.brand_id);
				params.put("type", position);
				HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("brand_store_list"), params, new
					BrandStoreListHandler(this));
			}
		}
	}

	/**
	 * Tapping the current tab again does nothing, so it sends no reload.
	 */
	@Override
	public void onTabReselect(int position) {

	}
}
