/*
 * Offers three tag grids (area, colour and detail), switched by tabs, and opens SearchAllActivity
 * with the tapped tag as TYPE, KEY or COLOR extras. setDatas configures the search input and
 * requests "search_tags" silently; onDataLoaded wraps each reply in a Message for
 * SearchTagsHandler. setDatas and setListener use views found in initViews, so initViews has to
 * run before them.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.cysavik.adapter.AreaTagAdapter;
import com.cysavik.adapter.ColorAdapter;
import com.cysavik.adapter.DetailsAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.SearchTags;
import com.dailyshisk.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import net.open.TabEntity;

public class SearchGuideActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnTabSelectListener {
	private int selectedTab = 0;
	GridView areaGrid, colorGrid, detailGrid;
	private CommonTabLayout tabLayout;
	/**
	 * Tab positions 0, 1 and 2 select the area, colour and detail grids in onTabSelect, in this
	 * order.
	 */
	private String[] tabTitles = {"地区", "颜色", "细节"};
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

	private Message message;
	private Handler handler = new SearchTagsHandler(this);

	@Override
	public void ResumeDatas() {
	}

	@Override
	public final void onDataLoaded(String url, String content) {
		// A new Message is made for each reply. what is 1 only for "search_tags"; other urls keep
		// 0 but still pass their content.
		message = new Message();
		if (url.equals("search_tags")) {
			message.what = 1;
		}
		message.obj = content;
		handler.sendMessage(message);
	}

	@Override
	public void initDatas() {

	}

	/**
	 * onItemClick indexes its country, color and detail lists by the tapped grid position.
	 */
	SearchTags tags;
	EditText inputEdit;
	@Override
	public void initViews() {
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
		}
		tabLayout = (CommonTabLayout) findViewById(R.id.my_tab_layout);
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cannel);
		inputEdit = (EditText) findViewById(R.id.input_editview);
		areaGrid = (GridView) findViewById(R.id.gv_area);
		colorGrid = (GridView) findViewById(R.id.gv_color);
		detailGrid = (GridView) findViewById(R.id.gv_details);
	}

	private Button cancelButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cannel:
				this.finish();
				break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Area tags open the results as type 3 with the country as keyword; colour and detail tags
		// open type 0. A parent with any other id starts the search with no extras, which
		// SearchAllActivity treats as type 0.
		intent = new Intent(this, SearchAllActivity.class);
		switch (parent.getId()) {
			case R.id.gv_area:
				intent.putExtra("TYPE", 3);
				intent.putExtra("KEY", tags.country.get(position));
				break;
			case R.id.gv_color:
				intent.putExtra("TYPE", 0);
				// Drops the first two characters of the stored colour and adds "#", so a value
				// "XX112233" is sent as "#112233".
				intent.putExtra("COLOR", "#" + tags.color.get(position).substring(2));
				break;
			case R.id.gv_details:
				intent.putExtra("TYPE", 0);
				intent.putExtra("KEY", tags.detail.get(position));
				break;
		}
		this.startActivity(intent);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_search_guide);

	}

	@Override
	public void setDatas() {
		inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);

		inputEdit.setOnEditorActionListener(new GuideEditorActionListener(this));
		// The tag request runs after the input listener is set, so the search field is already
		// active while the tags load.
		postDataSilently("search_tags", requestParams);

	}

	@Override
	public void setListener() {
		areaGrid.setOnItemClickListener(this);
		detailGrid.setOnItemClickListener(this);
		colorGrid.setOnItemClickListener(this);
		// Each grid gets its own GuideTouchListener instance bound to this activity.
		areaGrid.setOnTouchListener(new GuideTouchListener(this));
		detailGrid.setOnTouchListener(new GuideTouchListener(this));
		colorGrid.setOnTouchListener(new GuideTouchListener(this));
		cancelButton.setOnClickListener(this);
	}

	AreaTagAdapter areaAdapter;
	ColorAdapter colorAdapter;
	DetailsAdapter detailAdapter;

	@Override
	public void onTabSelect(int position) {
		// Exactly one grid is visible for each of the three tab positions; any other position
		// changes nothing.
		if (position == 0) {
			areaGrid.setVisibility(View.VISIBLE);
			colorGrid.setVisibility(View.GONE);
			detailGrid.setVisibility(View.GONE);
		} else if (position == 1) {
			areaGrid.setVisibility(View.GONE);
			colorGrid.setVisibility(View.VISIBLE);
			detailGrid.setVisibility(View.GONE);
		} else if (position == 2) {
			areaGrid.setVisibility(View.GONE);
			colorGrid.setVisibility(View.GONE);
			detailGrid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTabReselect(int position) {
	}
}
