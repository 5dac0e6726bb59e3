/*
 * Shows one lookbook photo full-screen and lets the user edit its description, browse or add the
 * goods linked to it, play an attached video, or delete it. The launching intent supplies the list
 * position, lookbook and photo ids, image path, description, goods count and video URL. The code
 * needs initViews to run before initDatas, initDatas before setListener, and setDatas before any
 * click on the lock icon, because each step uses views or lists the previous one creates. All
 * clicks go through onClick by view id, and local rows come from two SQLiteManager tables: photo
 * rows and goods rows. Results from the description and goods editors return through
 * onActivityResult, which updates the screen and the stored goods count.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.cysavik.adapter.RelatedGoodsAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;
import com.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPhotoActivity extends BaseActivity {
	private ImageView lockIcon;
	private ImageView moreIcon;
	private LinearLayout descLayout;
	private TextView descView;
	private TextView goodsCountView;
	private PhotoView photoView;
	private String lookbookId;

	private RelativeLayout.LayoutParams imageLayoutParams;

	/**
	 * Index into the photo rows of this lookbook ordered by photo_sort; it defaults to -1 when the
	 * intent has no "position" extra.
	 */
	int position;

	private RelatedGoods tempGoods;
	/**
	 * Backing list of goodsAdapter; onClick clears and refills this same instance, so it must not
	 * be replaced after setDatas.
	 */
	List<RelatedGoods> goodsList;
	private List<Map<String, Object>> goodsRows;
	List<RelatedGoods> relatedGoodsList;

	PopupWindow morePopup;

	private PopupWindow goodsPopup;
	private TextView goodsTitleView;

	RelativeLayout topBar;
	private String goodsCount;
	private TextView moreText;
	private String photoPath;
	private String photoDesc;
	private TextView lookbookSetView;
	private TextView lookbookDeleteView;
	private TextView cancelView;
	private SQLiteManager photoDb;
	private SQLiteManager goodsDb;
	private String photoId;
	
	List<Map<String, Object>> photoRows;
	/**
	 * Local "_id" of the current photo row, set only by loadPhotoRow and read by delete and
	 * onActivityResult.
	 */
	private String photoRowId;
	/**
	 * Reused for every query, update and delete; each use builds a fresh map first so keys from an
	 * earlier call do not leak in.
	 */
	private Map<String, Object> queryParams;

	private String videoUrl;

	private ImageView videoIcon;

	private ListView goodsListView;
	private ImageButton closeButton;
	RelatedGoodsAdapter goodsAdapter;

	private ImageLoader2 bitmapHelper;
	private BitmapFactory.Options bitmapOptions;

	/**
	 * Fetches every photo row of this lookbook for the current user, sorted by photo_sort, and
	 * takes the row at position as the current photo. When rows exist, position must be a valid
	 * index: with the default -1, get(-1) throws IndexOutOfBoundsException.
	 */
	final void loadPhotoRow() {
		queryParams = new HashMap<String, Object>();
		queryParams.put("lookbook_id", lookbookId);
		queryParams.put("user_id", User.getCurrentUser().getUserId());
		photoRows = this.photoDb.SearchAll(queryParams, "lookbook_id",
				"user_id", null, true, "photo_sort");
		// With no rows, photoRowId keeps whatever value it had before.
		if (photoRows != null && photoRows.size() > 0) {
			photoRowId = photoRows.get(position).get("_id").toString();
		}
	}
	
	/**
	 * Each popup is dismissed only while showing, so this can be called in any popup state.
	 */
	final void dismissPopups(){
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
		}
		if (goodsPopup != null && goodsPopup.isShowing()) {
			goodsPopup.dismiss();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The close button sits inside the goods popup and restores the top bar that the lock
		// click hides.
		case R.id.ibtn_close:
			topBar.setVisibility(View.VISIBLE);
			dismissPopups();
			break;
		case R.id.tv_morec:
			dismissPopups();
			break;
		case R.id.iv_photo:
			this.finish();
			break;
		// Refreshes the current row, shows the goods popup, and rebuilds the goods list from local
		// goods rows matching photoId. It then asks the server for the same photo's goods, and the
		// reply comes back through onDataLoaded.
		case R.id.iv_lock: {
			loadPhotoRow();
			if (goodsPopup != null) {
				goodsPopup.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
				topBar.setVisibility(View.GONE);
				queryParams = new HashMap<String, Object>();
				queryParams.put("photo_id", photoId);
				goodsRows = this.goodsDb.SearchAll(queryParams, "photo_id",
						null, null, false, "");
				// Clearing first keeps repeated opens from appending the same goods twice.
				goodsList.clear();
				if (goodsRows != null && goodsRows.size() > 0) {
					for (int i = 0; i < goodsRows.size(); i++) {
						tempGoods = new RelatedGoods();
						// Each missing column becomes "", so the adapter never receives null text;
						// a row with brand null and goods "Coat" yields brand "" and name "Coat".
						tempGoods.brand = ObjectUtils.isEquals(
								goodsRows.get(i).get("brand"), null) ? ""
								: goodsRows.get(i).get("brand").toString();
						tempGoods.name = ObjectUtils.isEquals(goodsRows.get(i)
								.get("goods"), null) ? "" : goodsRows.get(i)
								.get("goods").toString();
						tempGoods.store = ObjectUtils.isEquals(goodsRows.get(i)
								.get("store"), null) ? "" : goodsRows.get(i)
								.get("store").toString();
						tempGoods.goods_url = ObjectUtils.isEquals(
								goodsRows.get(i).get("goods_url"), null) ? ""
								: goodsRows.get(i).get("goods_url").toString();
						tempGoods.goods_id = ObjectUtils.isEquals(goodsRows
								.get(i).get("_id"), null) ? "" : goodsRows
								.get(i).get("_id").toString();
						goodsList.add(tempGoods);
					}
				}
				goodsAdapter.notifyDataSetChanged();
				// The remote request is made only when the current row carries an "id" column
				// value, which is separate from the local "_id".
				if (photoRows != null
						&& ! ObjectUtils.isEquals(photoRows.get(position).get(
								"id"), null)) {
					requestParams = new RequestParams();
					requestParams.put("photo_id", photoRows.get(position).get(
							"id").toString());
					this.postDataSilently("goods_list", requestParams);
				}
			}
			break;
		}
		case R.id.iv_more:
			if (morePopup != null) {
				morePopup.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.ll_pdes:
		// Request code 1 is matched in onActivityResult with result 104 to refresh the
		// description.
		case R.id.tv_pdes: {
			loadPhotoRow();
			intent = new Intent(this, AddDesActivity.class);
			intent.putExtra("_id", photoRowId);
			intent.putExtra("pdesc", descView.getText().toString());
			intent
					.putExtra(
							"id",
							ObjectUtils.isEquals(photoRows.get(position).get(
									"id"), null) ? "" : photoRows.get(position)
									.get("id").toString());
			intent.putExtra("lookbook_id", ObjectUtils.isEquals(lookbookId,
					null) ? "" : lookbookId);
			this.startActivityForResult(intent, 1);
			break;
		}
		// Request code 2 is matched in onActivityResult with result 105 (goods added) or 106
		// (goods removed).
		case R.id.tv_lookbookset: {
			loadPhotoRow();
			intent = new Intent(this, AddShopActivity.class);
			intent.putExtra("photo_id", photoId);
			intent
					.putExtra(
							"id",
							ObjectUtils.isEquals(photoRows.get(position).get(
									"id"), null) ? "" : photoRows.get(position)
									.get("id").toString());
			intent.putExtra("lookbook_id",
					ObjectUtils.isEquals(
							photoRows.get(position).get("lookbook_id"), null) ? ""
							: photoRows.get(position).get("lookbook_id")
									.toString());
			this.startActivityForResult(intent, 2);
			dismissPopups();
			break;
		}
		// Deletes the goods rows and the photo row, both keyed by "photo_id". It returns the
		// position to the caller with RESULT_OK so the caller's list can drop the entry;
		// photoRowId is whatever the last loadPhotoRow left.
		case R.id.tv_lookbookdelete: {
			FieldConfig.isDirty = true;
			queryParams = new HashMap<String, Object>();
			queryParams.put("_id", photoRowId);
			queryParams.put("photo_id", photoId);
			this.goodsDb.Delete(queryParams, "photo_id");
			this.photoDb.Delete(queryParams, "photo_id");
			intent = new Intent();
			intent.putExtra("position", position);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			dismissPopups();
			break;
		}
		case R.id.tv_mcancel:
			dismissPopups();
			break;
		// Type 1 and the video URL from the intent are handed to VideoActivity.
		case R.id.iv_video:
			intent = new Intent(this, VideoActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("url", videoUrl);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Icons for lock, description and goods count start hidden and are shown only when the
	 * matching intent extra is non-empty.
	 */
	@Override
	public void initDatas() {
		bitmapHelper = ImageLoader2.getInstance(3, LoadMode.LIFO);
		position = this.getIntent().getIntExtra("position", -1);
		lookbookId = this.getIntent().getStringExtra("lookbook_id");
		photoId = this.getIntent().getStringExtra("photo_id");
		videoUrl = this.getIntent().getStringExtra("video");
		photoPath = this.getIntent().getStringExtra("photo");
		photoDesc = this.getIntent().getStringExtra("pdesc");
		goodsCount = this.getIntent().getStringExtra("goods");
		lockIcon.setVisibility(View.GONE);
		descView.setVisibility(View.GONE);
		goodsCountView.setVisibility(View.GONE);
		View popView = getLayoutInflater().inflate(R.layout.more_lookbook,
				null, false);
		morePopup = new PopupWindow(popView);
		morePopup.setWidth(LayoutParams.MATCH_PARENT);
		morePopup.setHeight(LayoutParams.MATCH_PARENT);
		morePopup.setFocusable(true);
		// The touch listener is on the popup's full-screen content view, so it receives touches
		// anywhere the popup covers.
		popView.setOnTouchListener(new PhotoPopupDismissTouchListener(this));
		this.moreText = (TextView) popView.findViewById(R.id.tv_morec);
		this.lookbookSetView = (TextView) popView
				.findViewById(R.id.tv_lookbookset);
		this.lookbookDeleteView = (TextView) popView
				.findViewById(R.id.tv_lookbookdelete);
		this.cancelView = (TextView) popView.findViewById(R.id.tv_mcancel);
		popView.findViewById(R.id.view_lookbookset).setVisibility(View.GONE);
		View goodsPopView = getLayoutInflater().inflate(
				R.layout.lookbook_goods, null, false);
		goodsPopup = new PopupWindow(goodsPopView);
		goodsPopup.setWidth(LayoutParams.MATCH_PARENT);
		goodsPopup.setHeight(LayoutParams.MATCH_PARENT);
		goodsPopup.setFocusable(true);
		this.goodsTitleView = (TextView) goodsPopView
				.findViewById(R.id.tv_goods);
		this.goodsListView = (ListView) goodsPopView.findViewById(R.id.lv_goods);
		this.closeButton = (ImageButton) goodsPopView
				.findViewById(R.id.ibtn_close);
		this.closeButton.setOnClickListener(this);
		moreText.setText("操作");
		lookbookSetView.setText("添加商品购买信息");
		lookbookSetView.setVisibility(View.GONE);
		lookbookDeleteView.setText("删除");
		this.photoDb = new SQLiteManager(this, FieldConfig.lookbookBean);
		this.photoDb.onSetup();
		relatedGoodsList = new ArrayList<RelatedGoods>();
		this.goodsDb = new SQLiteManager(this, FieldConfig.shopBean);
		this.goodsDb.onSetup();
		// goodsCount is parsed with Integer.valueOf, so non-numeric text throws
		// NumberFormatException; "3" shows the lock icon and the text "3", while "0" keeps both
		// hidden.
		if (!StringUtils.isEmpty(goodsCount)
				&& Integer.valueOf(goodsCount) > 0) {
			lockIcon.setVisibility(View.VISIBLE);
			goodsCountView.setVisibility(View.VISIBLE);
			goodsCountView.setText(goodsCount);
		}
		if (!StringUtils.isEmpty(videoUrl)) {
			videoIcon.setVisibility(View.VISIBLE);
		}
		bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		if (!StringUtils.isEmpty(photoDesc)) {
			descView.setVisibility(View.VISIBLE);
			descView.setText(photoDesc);
			descLayout.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(photoPath)) {
			// Remote URLs go through Universal Image Loader; any other path is treated as a local
			// file.
			if (photoPath.startsWith("http")) {
				ImageLoader.getInstance().displayImage(photoPath, photoView);
			} else {
				ImageLoader2.getInstance(3, LoadMode.LIFO);
				// local files are decoded downsampled to at most 1024x1024
				Bitmap map = ImageLoader2.decodeSampled(photoPath, 1024, 1024);
				photoView.setImageBitmap(map);
			}
		}
		imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		photoView.setLayoutParams(imageLayoutParams);
	}

	@Override
	public void initViews() {
		this.photoView = (PhotoView) this.findViewById(R.id.iv_photo);
		this.lockIcon = (ImageView) this.findViewById(R.id.iv_lock);
		this.moreIcon = (ImageView) this.findViewById(R.id.iv_more);
		this.descLayout = (LinearLayout) this.findViewById(R.id.ll_pdes);
		this.descView = (TextView) this.findViewById(R.id.tv_pdes);
		this.goodsCountView = (TextView) this.findViewById(R.id.tv_good);
		topBar = (RelativeLayout) findViewById(R.id.rl_top);
		videoIcon = (ImageView) this.findViewById(R.id.iv_video);
	}

	/**
	 * Request 1 with result 104 replaces the description, and an empty one brings back the
	 * placeholder layout. Request 2 with 105 or 106 adjusts the goods count in the cached photo
	 * row and writes it to the photo table. isDirty is set after every result, including cancelled
	 * ones.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 104) {
			photoDesc = data.getStringExtra("pdesc");
			if (!StringUtils.isEmpty(photoDesc)) {
				descView.setVisibility(View.VISIBLE);
				descView.setText(photoDesc);
				descLayout.setVisibility(View.GONE);
			} else {
				descView.setVisibility(View.GONE);
				descView.setText("");
				descLayout.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 2 && resultCode == 105) {
			goodsCount = data.getStringExtra("goods");
			// The returned "goods" extra only has to be present; the new count is derived from the
			// cached row, for example a stored 2 becomes 3.
			if (!ObjectUtils.isEquals(goodsCount, null)
					&& !StringUtils.isEmpty(photoRowId)) {
				queryParams = new HashMap<String, Object>();
				queryParams.put("_id", photoRowId);
				// photoRows and position must still refer to the row loaded when the goods editor
				// was opened.
				if (!ObjectUtils.isEquals(photoRows.get(position).get("goods"),
						null)) {
					photoRows.get(position).put(
							"goods",
							Integer.valueOf(
									photoRows.get(position).get("goods")
											.toString()).intValue() + 1);
				} else {
					// A row with no stored count starts at 1 after the first added goods.
					photoRows.get(position).put("goods", 1);
				}
				queryParams.put("goods", photoRows.get(position).get("goods"));
				this.photoDb.Update(queryParams, "_id");
				lockIcon.setVisibility(View.VISIBLE);
				goodsCountView.setText(photoRows.get(position).get("goods")
						.toString());
				goodsCountView.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 2 && resultCode == 106) {
			goodsCount = data.getStringExtra("goods");
			if (!ObjectUtils.isEquals(goodsCount, null)
					&& !StringUtils.isEmpty(photoRowId)) {
				queryParams = new HashMap<String, Object>();
				queryParams.put("_id", photoRowId);
				if (!ObjectUtils.isEquals(photoRows.get(position).get("goods"),
						null)) {
					photoRows.get(position).put(
							"goods",
							Integer.valueOf(
									photoRows.get(position).get("goods")
											.toString()).intValue() - 1);
				} else {
					photoRows.get(position).put("goods", 0);
				}
				queryParams.put("goods", photoRows.get(position).get("goods"));
				this.photoDb.Update(queryParams, "_id");
				goodsCountView.setText(photoRows.get(position).get("goods")
						.toString());
				// When the count reaches zero (1 with result 106 gives 0), the lock icon and count
				// are hidden again.
				if (Integer.valueOf(photoRows.get(position).get("goods")
						.toString()).intValue() == 0) {
					lockIcon.setVisibility(View.GONE);
					goodsCountView.setVisibility(View.GONE);
				}
			}
		}
		FieldConfig.isDirty = true;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_photo);
	}

	/**
	 * lookbookDeleteView, lookbookSetView, cancelView and moreText are created in initDatas, so
	 * that must already have run.
	 */
	@Override
	public void setListener() {
		lockIcon.setOnClickListener(this);
		moreIcon.setOnClickListener(this);
		descLayout.setOnClickListener(this);
		descView.setOnClickListener(this);
		lookbookDeleteView.setOnClickListener(this);
		lookbookSetView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		moreText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		videoIcon.setOnClickListener(this);
		// Taps on the image go to PhotoTapFinishListener in addition to the plain click listener.
		photoView.setOnPhotoTapListener(new PhotoTapFinishListener(this));
		goodsListView
				.setOnItemClickListener(new ShopItemClickListener(this));
	}

	@Override
	public void setDatas() {
		this.goodsList = new ArrayList<RelatedGoods>();
		// The adapter keeps the goodsList reference, so notifyDataSetChanged in onClick is enough
		// to redraw it.
		this.goodsAdapter = new RelatedGoodsAdapter(goodsList, this);
		this.goodsListView.setAdapter(this.goodsAdapter);
	}

	@Override
	public void ResumeDatas() {

	}

	/**
	 * Wraps the raw server reply in a Message for RelatedGoodsHandler: what is 1 for "goods_list"
	 * and stays 0 for any other method.
	 */
	@Override
	public final void onDataLoaded(final String method, final String result) {
		message = new Message();
		if (method.equals("goods_list")) {
			message.what = 1;
		}
		message.obj = result;
		handler.sendMessage(message);
	}

	private Message message;

	private Handler handler = new RelatedGoodsHandler(this);
}
