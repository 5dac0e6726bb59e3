/*
 * Shows the image paths passed in "paths" as a grid. Tapping one saves it as the cover of the
 * lookbook_id row through SQLiteManager, returns it to the caller under "cover" with result code
 * 103, and finishes.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.adapter.CoverAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.zalnera.base.data.SQLiteManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetcoverActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton backButton, rightButton;
	private TextView titleView;
	private GridView photoGrid;
	private CoverAdapter coverAdapter;
	private List<String> paths;
	private SQLiteManager dbManager;
	private Map<String, Object> values;
	private String lookbookId;

	@Override
	public void ResumeDatas() {
	}

	@Override
	public void initDatas() {
		lookbookId = getIntent().getStringExtra("lookbook_id");
		paths = getIntent().getStringArrayListExtra("paths");
		titleView.setText("设置封面图片");
		rightButton.setVisibility(View.GONE);
		// onSetup is called on the manager before any Update uses it.
		dbManager = new SQLiteManager(this, FieldConfig.lookbookIdBean);
		dbManager.onSetup();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightButton = (ImageButton) findViewById(R.id.ibtn_search);
		photoGrid = (GridView) findViewById(R.id.gv_lookbook);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_mune:
				this.finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The map keys the row by _id, and Update is told to match on that column, so only the row
		// for this lookbook changes.
		values = new HashMap<>();
		values.put("_id", lookbookId);
		values.put("cover", paths.get(position));
		dbManager.Update(values, "_id");
		intent = new Intent();
		intent.putExtra("cover", paths.get(position));
		setResult(103, intent);
		this.finish();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_setcover);
	}

	@Override
	public void setDatas() {
		// With no "paths" extra no adapter is attached, so the grid is empty and onItemClick
		// cannot read from a null list.
		if (paths != null) {
			coverAdapter = new CoverAdapter(paths, this);
			photoGrid.setAdapter(coverAdapter);
		}
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		photoGrid.setOnItemClickListener(this);
	}

}
