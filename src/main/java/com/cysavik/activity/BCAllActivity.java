/*
 * Shows a two-column staggered grid of photos fetched page by page from the "retrieve_all" API,
 * with a drop-down popup that narrows results by two independent filter groups. onCreate reads the
 * query keys from the launching intent, wires the grid, the load-more footer, the scroll listener
 * and the popup, and then calls requestData(1). requestData sends the current page plus whichever
 * filters are set, and marks loading until stopLoading clears it. LoadNextPageListener and
 * BCAllResponseHandler are both built with this activity. Filter taps in onClick restyle their
 * group through highlightTab, store the new value and restart from page 1.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.model.Photo;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.text.span.SpanBuilder;

import java.util.ArrayList;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import net.open.DividerDecoration;
import net.open.recyclerview.EndlessRecyclerOnScrollListener;
import net.open.recyclerview.ExStaggeredGridLayoutManager;
import net.open.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import net.open.recyclerview.HeaderSpanSizeLookup;
import net.open.recyclerview.RecyclerViewUtils;

public class BCAllActivity extends AppCompatActivity implements View.OnClickListener {
	static final String TAG = BCAllActivity.class.getSimpleName();
	private LinearLayout navBar;
	private TextView titleTextView;
	private Button doneButton;
	private RecyclerView recyclerView;
	HeaderAndFooterRecyclerViewAdapter adapter;
	private BCAllPhotoAdapter photoAdapter;
	LinearLayout loadMoreView;
	
	/**
	 * Query keys copied from intent extras in onCreate; requestData leaves any null or empty one
	 * out of the request.
	 */
	private String act, actId, seasonId, title, name;
	/**
	 * Read with a default of 1, and unlike the string keys it is sent in every request.
	 */
	private int groupId;
	
	boolean hasMore;
	/**
	 * page holds the last requested page number; loadedCount is reset to 0 whenever page 1 is
	 * requested.
	 */
	int page, loadedCount;
	boolean loading;
	/**
	 * Handed to BCAllPhotoAdapter in onCreate, so clearing or filling it changes the grid once the
	 * wrapper adapter is notified.
	 */
	ArrayList<Photo> photos = new ArrayList<Photo>();
	
	private PopupWindow filterPopup;
	private TextView allTextView, wholeTextView, detailsTextView, maleTextView, femaleTextView, boyTextView, girlTextView;
	/**
	 * -1 leaves the detail filter out of the request; the tabs set 0 or 1, which requestData sends
	 * because it is >= 0.
	 */
	private int detailType = -1;
	/**
	 * -1 leaves the style filter out; the tabs set 1 to 4, and requestData sends it only when > 0.
	 * No code sets it back to -1, so a chosen style stays in every later request.
	 */
	private int styleType = -1;
	/**
	 * One list per filter group; highlightTab restyles only the list holding the tapped id.
	 */
	private ArrayList<TextView> detailTabs = new ArrayList<TextView>();
	private ArrayList<TextView> styleTabs = new ArrayList<TextView>();
	
	private EndlessRecyclerOnScrollListener scrollListener = new LoadNextPageListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bcall);
		navBar = (LinearLayout) findViewById(R.id.navBar);
		findViewById(R.id.navigationBarBackImageButton).setOnClickListener(this);
		
		doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		doneButton.setOnClickListener(this);
		doneButton.setText(R.string.filter);
		
		titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		
		act = getIntent().getStringExtra("act");
		actId = getIntent().getStringExtra("act_id");
		groupId = getIntent().getIntExtra("group_id", 1);
		seasonId = getIntent().getStringExtra("season_id");
		title = getIntent().getStringExtra("title");
		name = getIntent().getStringExtra("name");
		
		// Both title and name give a two-line title: the title at 16dp over the name at 10dp, both
		// in title_color. Title alone gives plain text, and with no title the view keeps its
		// layout text.
		if (!TextUtils.isEmpty(title)) {
			if (!TextUtils.isEmpty(name)) {
				SpanBuilder spanBuilder = new SpanBuilder();
				int color = ContextCompat.getColor(this, R.color.title_color);
				spanBuilder.appendWithSpans(title, new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 16.0F)));
				spanBuilder.appendWithSpans("\n" + name, new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 10.0F)));
				titleTextView.setText(spanBuilder);
			} else {
				titleTextView.setText(title);
			}
		}
		
		photoAdapter = new BCAllPhotoAdapter(this, this, photos);
		// The photo adapter is wrapped so a footer can be attached; the RecyclerView holds the
		// wrapper, not the photo adapter.
		adapter = new HeaderAndFooterRecyclerViewAdapter(photoAdapter);
		recyclerView.setAdapter(adapter);
		
		ExStaggeredGridLayoutManager staggeredGridLayoutManager
			= new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// The span lookup reads the wrapper back from the RecyclerView, so setAdapter must run
		// first; it also gets the span count of 2.
		staggeredGridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(
			(HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(),
			staggeredGridLayoutManager.getSpanCount()));
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		// Two dividers of 16 in white, differing only in their second constructor argument.
		DividerDecoration decoration = new DividerDecoration(this, 1,
			16, ContextCompat.getColor(this, R.color.white));
		recyclerView.addItemDecoration(decoration);
		decoration = new DividerDecoration(this, 0, 16,
			ContextCompat.getColor(this, R.color.white));
		recyclerView.addItemDecoration(decoration);
		
		// Inflated against the RecyclerView without attaching, then set as footer; requestData
		// sets it again on every page-1 reload.
		loadMoreView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_load_more, recyclerView, false);
		RecyclerViewUtils.setFooterView(recyclerView, loadMoreView);
		recyclerView.addOnScrollListener(scrollListener);
		
		View view = getLayoutInflater().inflate(R.layout.pop_bc_all_filter, null, false);
		filterPopup = new PopupWindow(view);
		filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Touches on the popup's root view go to BCAllTouchListener, set just below.
		filterPopup.setFocusable(false);
		
		view.setOnTouchListener(new BCAllTouchListener(this));
		
		allTextView = (TextView) view.findViewById(R.id.tv_all);
		wholeTextView = (TextView) view.findViewById(R.id.tv_whole);
		detailsTextView = (TextView) view.findViewById(R.id.tv_details);
		maleTextView = (TextView) view.findViewById(R.id.tv_male);
		femaleTextView = (TextView) view.findViewById(R.id.tv_female);
		boyTextView = (TextView) view.findViewById(R.id.tv_boy);
		girlTextView = (TextView) view.findViewById(R.id.tv_girl);
		
		allTextView.setOnClickListener(this);
		detailsTextView.setOnClickListener(this);
		maleTextView.setOnClickListener(this);
		boyTextView.setOnClickListener(this);
		wholeTextView.setOnClickListener(this);
		girlTextView.setOnClickListener(this);
		femaleTextView.setOnClickListener(this);
		
		// Group membership here decides which tabs highlightTab restyles together.
		detailTabs.add(allTextView);
		detailTabs.add(wholeTextView);
		detailTabs.add(detailsTextView);
		styleTabs.add(maleTextView);
		styleTabs.add(femaleTextView);
		styleTabs.add(boyTextView);
		styleTabs.add(girlTextView);
		
		// The first load runs last because requestData(1) touches the adapter and the footer,
		// which must exist by then.
		requestData(1);
	}
	
	/**
	 * Any id other than the three detail ids is treated as a style id. The tapped tab gets a white
	 * background with filter_bg text and the rest of its group the reverse, then the popup is
	 * dismissed and the button label reset. Example: tv_female restyles only the four style tabs,
	 * so the detail choice keeps its look.
	 */
	private void highlightTab(int id) {
		ArrayList<TextView> tabs = null;
		if (id == R.id.tv_all || id == R.id.tv_whole || id == R.id.tv_details) {
			tabs = detailTabs;
		} else {
			tabs = styleTabs;
		}
		TextView tv;
		for (int i = 0; i < tabs.size(); i++) {
			tv = tabs.get(i);
			if (tv.getId() == id) {
				tv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
				tv.setTextColor(ContextCompat.getColor(this, R.color.filter_bg));
			} else {
				tv.setBackgroundColor(ContextCompat.getColor(this, R.color.filter_bg));
				tv.setTextColor(ContextCompat.getColor(this, R.color.white));
				tv.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.dialogTheme);
			}
		}
		
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		doneButton.setText(R.string.filter);
	}
	
	// The reply has come, so scrolling may request the next page again.
	final void stopLoading() {
		loading = false;
	}

	/**
	 * Sets loading before posting, so the scroll listener sees a request in flight.
	 */
	final void requestData(int page) {
		this.page = page;
		loading = true;
		
		// Page 1 means a fresh query: the counter, the list and the footer are reset and the grid
		// is redrawn empty before the post.
		if (this.page == 1) {
			loadedCount = 0;
			photos.clear();
			RecyclerViewUtils.setFooterView(recyclerView, loadMoreView);
			adapter.notifyDataSetChanged();
		}
		
		RequestParams param = new RequestParams();
		if (!TextUtils.isEmpty(act)) {
			param.put("act", act);
		}
		if (!TextUtils.isEmpty(actId)) {
			param.put("act_id", actId);
		}
		param.put("group_id", groupId);
		if (!TextUtils.isEmpty(seasonId)) {
			param.put("season_id", seasonId);
		}
		// Example: after tapping tv_details with no style chosen, the request holds group_id,
		// detail=1 and page=1, plus act, act_id and season_id only if non-empty.
		if (detailType >= 0) {
			param.put("detail", detailType);
		}
		if (styleType > 0) {
			param.put("style_type", styleType);
		}
		param.put("page", page);
		
		new StringBuilder("requestData: PARAM::").append(param.toString());
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("retrieve_all"), param, new
			BCAllResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// Each filter case highlights first, then sets its field, then reloads page 1; the field
		// must be set before requestData, which reads it while building the request.
		switch (v.getId()) {
			case R.id.navigationBarBackImageButton:
				finish();
				break;
			case R.id.navigationBarDoneButton:
				// The filter button toggles the popup: if its label reads the filter text, the
				// popup opens below navBar; otherwise the label is reset and the popup dismissed.
				if (doneButton.getText().toString().trim().equals("筛选")) {
					doneButton.setText(com.hq.adsdk.maindafa.R.drawable.abc_text_select_handle_right_mtrl_light);
					if (filterPopup != null) {
						filterPopup.showAsDropDown(navBar);
					}
				} else {
					doneButton.setText(R.string.filter);
					if (filterPopup != null) {
						filterPopup.dismiss();
					}
				}
				
				break;
			case R.id.tv_all:
				highlightTab(R.id.tv_all);
				detailType = -1;
				requestData(1);
				break;
			case R.id.tv_whole:
				highlightTab(R.id.tv_whole);
				detailType = 0;
				requestData(1);
				break;
			case R.id.tv_details:
				highlightTab(R.id.tv_details);
				detailType = 1;
				requestData(1);
				break;
			case R.id.tv_male:
				highlightTab(R.id.tv_male);
				styleType = 2;
				requestData(1);
				break;
			case R.id.tv_female:
				highlightTab(R.id.tv_female);
				styleType = 1;
				requestData(1);
				break;
			case R.id.tv_boy:
				highlightTab(R.id.tv_boy);
				styleType = 3;
				requestData(1);
				break;
			case R.id.tv_girl:
				highlightTab(R.id.tv_girl);
				styleType = 4;
				requestData(1);
				break;
		}
	}
}
