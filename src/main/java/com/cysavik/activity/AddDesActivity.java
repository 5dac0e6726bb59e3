/*
 * Edits the description of one photo record and saves it when the user leaves. initDatas reads the
 * record id and the current description from the intent, opens the record and goods tables, and
 * prefills the text box; setDatas then forces the keyboard open. Both the back key and the back
 * button call saveDescription. It writes the text to the database and returns it to the caller
 * with result code 104.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AddDesActivity extends BaseActivity {
	private TextView titleView;
	ImageButton searchButton;
	private EditText descriptionEdit;
	private String description;
	private ImageButton backButton;
	private String photoId;
	private Map<String, Object> values;
	private String recordId;
	private SQLiteManager recordDb;
	private SQLiteManager goodsDb;
	private String goodsId;
	
	boolean edited = false;

	@Override
	public void ResumeDatas() {
		
	}

	@Override
	public void initDatas() {
		// _id selects the row that saveDescription updates; pdesc is the text shown for editing.
		recordId = getIntent().getStringExtra("_id");
		photoId = getIntent().getStringExtra("id");
		description = getIntent().getStringExtra("pdesc");

		recordDb = new SQLiteManager(this, FieldConfig.lookbookBean);
		recordDb.onSetup();
		goodsDb = new SQLiteManager(this, FieldConfig.createLookbookIdBean());
		goodsDb.onSetup();

		searchButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.fontProviderCerts);
		titleView.setText("编辑照片描述");

		searchButton.setVisibility(View.GONE);

		// Prefills only a non-empty description and places the cursor after its last character,
		// e.g. at index 3 for "abc".
		if (!StringUtils.isEmpty(description)) {
			descriptionEdit.setText(description);
			descriptionEdit.setSelection(description.length());
		}
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		descriptionEdit = (EditText) findViewById(R.id.et_des);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			saveDescription();
			finish();
			// The keyboard is hidden explicitly because setDatas forced it open.
			InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Rewrites pdesc of the row whose _id is recordId. When goodsId is non-empty, the goods row
	 * with that _id is also marked with upd = 1. The caller receives the same text under the pdesc
	 * extra, with result code 104.
	 */
	private void saveDescription() {
		values = new HashMap<String, Object>();
		values.put("pdesc", descriptionEdit.getText().toString());
		values.put("_id", recordId);
		recordDb.Update(values, "_id");
		if (!StringUtils.isEmpty(goodsId)) {
			values = new HashMap<String, Object>();
			values.put("upd", 1);
			values.put("_id", goodsId);
			goodsDb.Update(values, "_id");
		}
		
		intent = new Intent();
		intent.putExtra("pdesc", descriptionEdit.getText().toString());
		setResult(104, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves before closing. Returning false leaves every key event, including back,
		// unconsumed.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			saveDescription();
			finish();
		}
		return false;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_adddes);
	}

	@Override
	public void setDatas() {
		InputMethodManager imm = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		imm.showSoftInput(descriptionEdit, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void setListener() {
		descriptionEdit.addTextChangedListener(new AddDesTextWatcher(this));
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
}
