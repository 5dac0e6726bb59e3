/*
 * Shows and edits the settings of one lookbook: its cover, its title and whether it is locked
 * behind a password. initDatas reads the lookbook id and candidate cover paths from the launching
 * Intent, opens two SQLiteManager tables, builds the lock popup and fills the views from the first
 * lookbook row. onClick routes taps to the cover picker (SetcoverActivity), the edit dialog or the
 * popup actions. onActivityResult shows the picked cover and, for a remote cover, posts it to the
 * server. The popup's views are created in initDatas, so setListener depends on initDatas having
 * run first.
 */
package com.cysavik.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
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
import com.zalnera.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 图册设置
 */
public class LookbookSettingActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton searchButton;
	private ImageView coverView;
	TextView lookbookTitleView, typeView;

	/**
	 * Photo table of the lookbook; its rows are searched for the one whose photo matches a chosen
	 * remote cover.
	 */
	private SQLiteManager photoDb;

	// 用于存放照片的数据
	private List<Map<String, Object>> photoRows;

	private ImageLoader2 imageHelper;
	private List<String> imagePaths;
	private String coverPath;
	/**
	 * Rebuilt for each cover save, so no earlier request's values are carried over.
	 */
	private RequestParams params;
	String lookbookId;
	SQLiteManager lookbookDb;
	/**
	 * Shared between the initial queries and the unlock update in onClick; each use replaces it
	 * with a new map.
	 */
	Map<String, Object> queryParams;
	private List<Map<String, Object>> lookbookRows;
	PopupWindow popupWindow;
	private TextView passwordHintView;
	private TextView unlockView;
	private TextView closeView;
	private TextView cancelView;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_lookbook_set);
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		coverView = (ImageView) findViewById(R.id.iv_cover);
		lookbookTitleView = (TextView) findViewById(R.id.tv_lbtitle);
		typeView = (TextView) findViewById(R.id.tv_type);
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
		coverView.setOnClickListener(this);
		lookbookTitleView.setOnClickListener(this);
		typeView.setOnClickListener(this);
		// These four views belong to the popup inflated in initDatas and are null until it runs.
		passwordHintView.setOnClickListener(this);
		unlockView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void initDatas() {
		// 获取lookbookId
		lookbookId = getIntent().getStringExtra("lookbook_id");
		// 获取封面paths
		imagePaths = getIntent().getStringArrayListExtra("paths");

		// Handles cover paths that do not start with "http"; remote ones use the universal
		// ImageLoader.
		imageHelper = ImageLoader2.getInstance(3, LoadMode.LIFO);
		// 获取lookbokDb
		lookbookDb = new SQLiteManager(this, FieldConfig.lookbookIdBean);
		lookbookDb.onSetup();
		// 获取photoDb
		photoDb = new SQLiteManager(this, FieldConfig.lookbookBean);
		photoDb.onSetup();

		// One popup is built here and reused each time typeView is tapped; it fills the screen and
		// is focusable, so it takes input until dismissed.
		View view = getLayoutInflater().inflate(R.layout.edit_txt, null, false);
		popupWindow = new PopupWindow(view);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		view.setOnTouchListener(new LookbookSettingTouchListener(LookbookSettingActivity.this));
		unlockView = (TextView) view.findViewById(R.id.tv_addp);
		passwordHintView = (TextView) view.findViewById(R.id.tv_addd);
		closeView = (TextView) view.findViewById(R.id.tv_addtxt);
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		closeView.setText("");
		unlockView.setText("");
		passwordHintView.setText("需要输入密码浏览");

		// Without a lookbook id, no query runs and the views keep their layout defaults, although
		// the title bar is still set below.
		if (!StringUtils.isEmpty(lookbookId)) {
			// 查询所有photo_id以及相对应的数据
			queryParams = new HashMap<String, Object>();
			String currentUserId = User.getCurrentUser().getUserId();
			queryParams.put("user_id", currentUserId);
			queryParams.put("", lookbookId);
			// Photos of the current user, sorted by photo_sort, so the cover lookup in
			// onActivityResult walks them in display order.
			photoRows = photoDb.SearchAll(queryParams, "user_id", null, null, true,
					"photo_sort");

			// 查询lookbookIdDb中的title，islock，cover的内容
			lookbookRows = lookbookDb.SearchAll(queryParams, "", "user_id",
					null, false, "");
			// Only the first row is read; when the query finds nothing, the title, lock text and
			// cover are left as they are.
			if (lookbookRows != null && lookbookRows.size() > 0) {
				if (!ObjectUtils.isEquals(lookbookRows.get(0).get("title"), null)) {
					lookbookTitleView.setText(lookbookRows.get(0).get("title").toString());
				}
				// islock must be present and numeric here, since its string form is parsed; any
				// value above 0 counts as locked.
				if (Integer.valueOf(lookbookRows.get(0).get("islock").toString()) > 0) {
					if (!ObjectUtils.isEquals(lookbookRows.get(0).get(""), null)) {
						typeView.setText("" + lookbookRows.get(0).get(""));
					}
				} else {
					typeView.setText("");
				}
				if (!ObjectUtils.isEquals(lookbookRows.get(0).get("cover"), null)) {
					// A cover starting with "http" is loaded remotely; any other string is passed
					// to imageHelper.
					if (lookbookRows.get(0).get("cover").toString().startsWith("http")) {
						ImageLoader.getInstance()
								.displayImage(lookbookRows.get(0).get("cover").toString(), coverView);
					} else {
						imageHelper.display(lookbookRows.get(0).get("cover").toString(), coverView);
					}
				}
			}
		}

		titleView.setText(R.string.lbset);
		searchButton.setVisibility(View.GONE);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:// 退出
			finish();
			break;
		case R.id.iv_cover:// 封面
			// The picker gets the same path list this screen was launched with; request code 1 is
			// matched in onActivityResult.
			if (imagePaths != null && imagePaths.size() > 0) {
				intent = new Intent(LookbookSettingActivity.this, SetcoverActivity.class);
				intent.putStringArrayListExtra("paths", (ArrayList<String>) imagePaths);
				intent.putExtra("lookbook_id", lookbookId);
				startActivityForResult(intent, 1);
			} else {
				ToastUtils.show(LookbookSettingActivity.this, "请先上传图片");
			}
			break;
		case R.id.tv_lbtitle:// lookbookTitleView
			showEditDialog("", lookbookTitleView);
			break;
		case R.id.tv_type:// typeView
			if (popupWindow != null) {
				// The popup offers unlock, password and cancel actions anchored to the bottom of
				// the screen.
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.tv_addp:// 取消锁定
			// Unlocking writes islock 0 for this lookbook to the local table and clears the lock
			// text, without a server request.
			queryParams = new HashMap<String, Object>();
			queryParams.put("", lookbookId);
			queryParams.put("islock", 0);
			lookbookDb.Update(queryParams, "");
			typeView.setText("");
			dismissPopup();
			break;
		case R.id.tv_addd:// 需要输入密码浏览Text
			// The dialog is shown before the popup is dismissed; both calls run in the same click.
			showEditDialog("", typeView);
			dismissPopup();
			break;
		case R.id.tv_addtxt:
			dismissPopup();
			break;
		case R.id.tv_cancel:// 取消
			dismissPopup();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the cover picker (request 1) that come back with result code 103 are
		// handled.
		if (requestCode == 1 && resultCode == 103) {
			coverPath = data.getStringExtra("cover");
			if (!StringUtils.isEmpty(coverPath)) {
				if (coverPath.indexOf("http://") >= 0) {
					FieldConfig.isDirty = true;
					// Finds the photo row whose photo equals the chosen cover; for example if row
					// 2 matches, its photo_id is posted with the lookbook id and title, and the
					// loop stops at that first match.
					for (int i = 0; i < photoRows.size(); i++) {
						if (!ObjectUtils.isEquals(photoRows.get(i).get("photo"), null)) {
							if (photoRows.get(i).get("photo").toString().equals(coverPath)) {
								params = new RequestParams();
								params.put("lookbook_id",
										lookbookRows.get(0).get("lookbook_id").toString());
								// A missing title is sent as an empty string rather than omitted.
								params.put("title", ObjectUtils.isEquals(lookbookRows.get(0).get("title"), null) ? ""
										: lookbookRows.get(0).get("title").toString());
								params.put("photo_id",
										photoRows.get(i).get("photo_id").toString());
								postDataSilently("lookbook_save", params);
								break;
							}
						}
					}
					// The cover is shown whether or not a matching photo row was found.
					ImageLoader.getInstance().displayImage(coverPath, coverView);
				} else {
					imageHelper.display(coverPath, coverView);
				}
			}
		}
	}

	/**
	 * 编辑弹窗
	 */
	private void showEditDialog(String title, final TextView mTextView) {
		// Used for both the title and the password; the positive button's listener gets the
		// EditText and the target view, so it can tell which one is being edited.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View textEntryView = LayoutInflater.from(this).inflate(R.layout.update_info, null);
		final EditText mEditText = (EditText) textEntryView.findViewById(R.id.info_text);
		// The field starts with the view's current text, with the cursor placed after its last
		// character.
		mEditText.setText(mTextView.getText().toString());
		mEditText.setSelection(mEditText.getText().length());
		// For the lock view the current text is not reused: the field is emptied and switched to
		// password input.
		if (mTextView == typeView) {
			mEditText.setText("");
			// 用于输入密码
			mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEditText.setHint("");
		}
		builder.setTitle(title).setView(textEntryView)
				.setPositiveButton("", new LookbookSettingClickListener(this, mEditText, mTextView))
				.setNegativeButton("", null);
		builder.show();
	}

	/**
	 * Safe to call when the popup is not showing; each popup action ends with it.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
