/*
 * Creates a local lookbook from a typed title and hands its row id back to the caller. initDatas
 * fills views that are found in initViews and opens the database helper, so the base class must
 * call initViews before initDatas and setListener. A tap on the search button does the create. It
 * saves the row, broadcasts a lookbook update, looks the row up again to get its id, and finishes
 * with that id as the result.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateLookbookActivity extends BaseActivity {

	private ImageButton menuButton;
	private TextView titleTextView;
	ImageButton searchButton;
	private EditText titleEditText;
	boolean pendingCreate = false;

	private SQLiteManager dbManager;
	private Map<String, Object> lookbookValues;
	private List<Map<String, Object>> lookbookResults;

	/*-
	 * ____________________________________________________
	 * 重写函数 
	 * ____________________________________________________
	 */

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void initDatas() {

		titleTextView.setText(com.hq.adsdk.maindafa.R.drawable.notification_bg_normal_pressed);
		// The search button starts hidden; onClick treats its tap as the create action.
		searchButton.setVisibility(View.INVISIBLE);
		
		dbManager = new SQLiteManager(this, FieldConfig.lookbookIdBean);
		dbManager.onSetup();
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		titleEditText = (EditText) findViewById(R.id.et_title);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtn_mune:
			this.finish();
			break;

		case R.id.ibtn_search:
			// An empty title shows a toast and leaves the screen open with nothing saved.
			if (StringUtils.isEmpty(titleEditText.getText().toString())) {
				ToastUtils.show(this, "请输入标题");
				break;
			}

			lookbookValues = new HashMap<String, Object>();
			lookbookValues.put("user_id", User.getCurrentUser()
					.getUserId());
			lookbookValues.put("title", titleEditText.getText()
					.toString());
			lookbookValues.put("islock", 0);
			lookbookValues.put("upd", 1);
			lookbookValues.put("update", 1);
			dbManager.Add(lookbookValues);
			// Clearing the field does not change the saved values, because the title string was
			// already copied into the map above.
			titleEditText.setText("");

			Intent broadCast = new Intent();
			broadCast.setAction("cn.cysavik.lookbook.UPDATE");
			LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast);

			// 返回lookbook_id并finish activity
			Intent lookbookIntent = new Intent();
			// The row's id comes from a fresh query keyed on user_id and title, using the same map
			// that was just added. The first match supplies "_id", which is returned as a string
			// under "lookbook_id".
			lookbookResults = dbManager.SearchAll(lookbookValues, "user_id", "title","",true,"");
			String lookbookId = lookbookResults.get(0).get("_id").toString();
 
			lookbookIntent.putExtra("lookbook_id", lookbookId);
			setResult(RESULT_OK, lookbookIntent);
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_create_lookbook);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		menuButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		titleEditText.addTextChangedListener(new LookbookTitleWatcher(this));
	}
}
