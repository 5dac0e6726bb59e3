/*
 * Adds, edits or deletes the purchase details (name, brand, store, link) of one goods item
 * attached to a photo. A parcelable data extra switches the screen to edit mode and prefills the
 * fields; without it the screen adds a new item. Separately, an empty id extra keeps all work in
 * the local shop table, while a non-empty one sends it to the server through postDataSilently. The
 * search button acts as save, and the delete button, visible only in edit mode, removes the item.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.util.FieldConfig;
import com.cysavik.model.RelatedGoods;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AddShopActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private EditText nameEdit;
	private EditText brandEdit;
	private EditText storeEdit;
	private EditText urlEdit;
	ImageButton searchButton;
	private String photoId;
	private RequestParams params;
	private RelatedGoods goods;
	boolean edited = false;
	private Button deleteButton;
	private String lookbookId;
	private String itemId;
	private Map<String, Object> values;
	private SQLiteManager database;

	@Override
	public void ResumeDatas() {
		
	}

	@Override
	public void initDatas() {
		photoId = getIntent().getStringExtra("photo_id");
		lookbookId = getIntent().getStringExtra("lookbook_id");
		// goods is null when adding. itemId decides between local and server storage in every save
		// and delete.
		goods = getIntent().getParcelableExtra("data");
		itemId = getIntent().getStringExtra("id");
		
		database = new SQLiteManager(this, FieldConfig.shopBean);
		database.onSetup();

		titleView.setText("添加商品购买信息");

		// Save starts hidden for a new item. When editing, it is shown only if the stored name is
		// non-empty; later name changes go to the ShopNameWatcher attached in setListener.
		searchButton.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.GONE);
		if (goods != null) {// 编辑状态
			deleteButton.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(goods.name)) {
				nameEdit.setText(goods.name);
				searchButton.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isEmpty(goods.goods_url)) {
				urlEdit.setText(goods.goods_url);
			}
			if (!StringUtils.isEmpty(goods.brand)) {
				brandEdit.setText(goods.brand);
			}
			if (!StringUtils.isEmpty(goods.store)) {
				storeEdit.setText(goods.store);
			}
		}
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		nameEdit = (EditText) findViewById(R.id.et_name);
		brandEdit = (EditText) findViewById(R.id.et_brand);
		storeEdit = (EditText) findViewById(R.id.et_shop);
		urlEdit = (EditText) findViewById(R.id.et_html);
		deleteButton = (Button) findViewById(R.id.btn_delete);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;

		case R.id.btn_delete:
			// Reached only in edit mode, since the button is gone otherwise, so goods is set here.
			// Local rows are deleted by goods_id; otherwise a goods_del request is sent. In both
			// cases the caller receives goods = "1" with result code 106.
			if (StringUtils.isEmpty(itemId)) {
				values = new HashMap<String, Object>();
				values.put("_id", goods.goods_id);
				database.Delete(values, "_id");
			} else {
				params = new RequestParams();
				params.put("goods_id", goods.goods_id);
				postDataSilently("goods_del", params);
			}
			intent = new Intent();
			intent.putExtra("goods", "1");
			setResult(106, intent);
			finish();
			break;
			
		case R.id.ibtn_search:
			// An empty name cancels the save without any feedback.
			if (StringUtils.isEmpty(nameEdit.getText().toString())) {
				return;
			}
			if (goods == null) {
				// New item: with no id extra, a local row is inserted carrying photo_id and
				// lookbook_id; with an id, the server receives photo_id set to itemId. Both paths
				// return goods = "1" with result code 105 and stop here.
				if (StringUtils.isEmpty(itemId)) {
					values = new HashMap<String, Object>();
					values.put("goods", nameEdit.getText().toString());
					values.put("brand", brandEdit.getText().toString());
					values.put("store", storeEdit.getText().toString());
					values.put("goods_url", urlEdit.getText().toString());
					values.put("photo_id", photoId);
					values.put("lookbook_id", lookbookId);
					database.Add(values);
				} else {
					params = new RequestParams();
					params.put("photo_id", itemId);
					params.put("goods", nameEdit.getText().toString());
					params.put("brand", brandEdit.getText().toString());
					params.put("store", storeEdit.getText().toString());
					params.put("goods_url", urlEdit.getText().toString());
					postDataSilently("goods_save", params);
				}
				intent = new Intent();
				intent.putExtra("goods", "1");
				setResult(105, intent);
				finish();
				return;
			} else {// 编辑
				// Edit mode sets the shared FieldConfig.isDirty flag, and the code below then
				// updates the existing item by its goods_id. Unlike adding, it sets no result
				// before finishing.
				FieldConfig.isDirty = true;
			}

			if (StringUtils.isEmpty(itemId)) {
				values = new HashMap<String, Object>();
				values.put("goods", nameEdit.getText().toString());
				values.put("brand", brandEdit.getText().toString());
				values.put("store", storeEdit.getText().toString());
				values.put("goods_url", urlEdit.getText().toString());
				values.put("_id", goods.goods_id);
				database.Update(values, "_id");
			} else {
				params = new RequestParams();
				params.put("photo_id", itemId);
				new StringBuilder().append(goods.goods_id).append("--");
				params.put("goods_id", goods.goods_id);
				params.put("goods", nameEdit.getText().toString());
				params.put("brand", brandEdit.getText().toString());
				params.put("store", storeEdit.getText().toString());
				params.put("goods_url", urlEdit.getText().toString());
				postDataSilently("goods_save", params);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_addshop);
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		nameEdit.addTextChangedListener(new ShopNameWatcher(this));
	}
}
