/*
 * Lets the user write a new text entry for a lookbook or edit an existing one, stored as a row in
 * the local lookbook table. The "update" extra picks the mode. In new mode, back and the top-left
 * button just finish and the right button saves. In update mode, back and the top-left button
 * save, and the right button opens a popup that can delete the entry. A flip toggle chooses
 * txt_type "2" or "1". Updates and deletes are also posted to the server silently.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.Flip3DAnimation;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditTxtActivity extends BaseActivity {
    private TextView titleView;
    private EditText editText;
    private SQLiteManager photoDb;
    private Map<String, Object> queryParams;
    /**
     * Index of this entry among the lookbook rows ordered by photo_sort, used to locate its local
     * "_id".
     */
    private int position;
    private int rowId;
    /**
     * Initial text type from the intent, 1 by default; values above 1 start in description mode.
     */
    private int textType;
    private String txtId;
    private String txt;
    private String lookbookId;
    private boolean isUpdate;
    private ImageButton backButton;
    ImageButton searchButton;
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// The flip rotates around the view's centre; isDescMode changes at once, while
	// TextHintRunnable runs 320 ms later on the handler.
	case R.id.tv_switch:
	    final float centerX = switchView.getWidth() / 2.0f;
	    final float centerY = switchView.getHeight() / 2.0f;
	    Flip3DAnimation flip3dAnimation = new Flip3DAnimation(centerX,
		    centerY);
	    flip3dAnimation.setFillAfter(true);
	    switchView.startAnimation(flip3dAnimation);
	    this.isDescMode = ! this.isDescMode;
	    handler.postDelayed(new TextHintRunnable(this), 320L);
	    break;
	// In update mode, leaving through this button saves the edited text instead of discarding it.
	case R.id.ibtn_mune:
	    if (!isUpdate) {
		this.finish();
	    } else {
		this.saveText();
	    }
	    break;
	// New mode saves here; update mode first clears focus and hides the keyboard, then opens the
	// delete popup.
	case R.id.ibtn_search:
	    if (!isUpdate) {
		this.saveText();
	    } else {
		clearFocusAndHideKeyboard(this.editText);
		if (morePopup != null) {
		    morePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	    }
	    break;
	case R.id.tv_morec:
	    dismissMorePopup();
	    break;
	case R.id.tv_txtdelete: {
	    FieldConfig.isDirty = true;
	    queryParams = new HashMap<String, Object>();
	    queryParams.put("lookbook_id", lookbookId);
	    queryParams.put("user_id", User.getCurrentUser().getUserId());
	    // Locates the local row with the same query and ordering as saveText, then deletes it by
	    // "_id"; the server delete is sent only when the entry has a server id.
	    rowId = Integer.valueOf(this.photoDb.SearchAll(queryParams,
		    "lookbook_id", "user_id", null, true, "photo_sort")
		    .get(position).get("_id").toString());
	    queryParams.put("_id", rowId);
	    this.photoDb.Delete(queryParams, "_id");
	    if (!StringUtils.isEmpty(txtId)) {
		requestParams = new RequestParams();
		requestParams.put("txt_id", txtId);
		this.postDataSilently("txt_del", requestParams);
	    }
	    this.finish();
	    // falls through to dismiss the popup
	}
	case R.id.tv_cancel:
	    dismissMorePopup();
	    break;
	default:
	    break;
	}
    }
    private void dismissMorePopup() {
	if (morePopup != null && morePopup.isShowing()) {
	    morePopup.dismiss();
	}
    }
    @Override
    public void initDatas() {
	View popView = getLayoutInflater().inflate(R.layout.more_txt, null,
		false);
	morePopup = new PopupWindow(popView);
	morePopup.setWidth(LayoutParams.MATCH_PARENT);
	morePopup.setHeight(LayoutParams.MATCH_PARENT);
	morePopup.setFocusable(true);
	popView.setOnTouchListener(new TouchDismissListener(this));
	this.moreText = (TextView) popView.findViewById(R.id.tv_morec);
	this.deleteText = (TextView) popView.findViewById(R.id.tv_txtdelete);
	this.cancelText = (TextView) popView.findViewById(R.id.tv_cancel);
	// The right button starts hidden and is shown only in update mode.
	searchButton.setVisibility(View.INVISIBLE);
	this.photoDb = new SQLiteManager(this, FieldConfig.lookbookBean);
	this.photoDb.onSetup();
	this.textType = getIntent().getIntExtra("type", 1);
	this.lookbookId = this.getIntent().getStringExtra("lookbook_id");
	this.isUpdate = this.getIntent().getBooleanExtra("update", false);
	this.position = this.getIntent().getIntExtra("position", -1);
	this.txt = this.getIntent().getStringExtra("txt");
	this.txtId = this.getIntent().getStringExtra("id");
	if (isUpdate) {
	    editText.setText(txt);
	    editText.setSelection(editText.length());
	    searchButton.setVisibility(View.VISIBLE);
	    titleView.setText("修改文字");
	    searchButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.titleTextStyle);
	    searchButton.setVisibility(View.VISIBLE);
	} else {
	    titleView.setText("撰写文字");
	}
	// For example, type 2 starts in description mode with the editd label, and type 1 starts with
	// editp.
	if (this.textType > 1) {
	    switchView.setText(R.string.editd);
	    this.isDescMode = true;
	} else {
	    this.isDescMode = false;
	    switchView.setText(R.string.editp);
	}
    }
    @Override
    public void initViews() {
	this.backButton = (ImageButton) this.findViewById(R.id.ibtn_mune);
	this.titleView = (TextView) this.findViewById(R.id.tv_title);
	this.searchButton = (ImageButton) this.findViewById(R.id.ibtn_search);
	this.editText = (EditText) this.findViewById(R.id.et_txt);
	this.switchView = (TextView) this.findViewById(R.id.tv_switch);
    }
    PopupWindow morePopup;

    TextView switchView;

    private TextView moreText;

    private TextView deleteText;

    private TextView cancelText;

    boolean isDescMode = false;

    private Handler handler = new Handler();

    @Override
    public void setContentView() {
	setContentView(R.layout.activity_edit_txt);
    }

    @Override
    public void setListener() {
	backButton.setOnClickListener(this);
	this.searchButton.setOnClickListener(this);
	this.switchView.setOnClickListener(this);
	// The text watcher is attached only when writing new text.
	if (!isUpdate) {
	    this.editText.addTextChangedListener(new ClearButtonTextWatcher(
		    this));
	}
	this.cancelText.setOnClickListener(this);
	this.moreText.setOnClickListener(this);
	this.deleteText.setOnClickListener(this);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Empty text only shows a toast and keeps the screen open. Otherwise it adds a row in new
     * mode, or updates the row found by position in update mode and posts "txt_save". It sets
     * isLocked and then finishes.
     */
    private void saveText() {
	FieldConfig.isDirty = true;
	if (StringUtils.isEmpty(this.editText.getText().toString())) {
	    ToastUtils.show(this, "请输入文字");
	} else {
	    if (isUpdate) {
		queryParams = new HashMap<String, Object>();
		queryParams.put("lookbook_id", lookbookId);
		queryParams.put("user_id", User.getCurrentUser().getUserId());
		rowId = Integer.valueOf(this.photoDb.SearchAll(queryParams,
			"lookbook_id", "user_id", null, true, "photo_sort")
			.get(position).get("_id").toString());
	    }

	    // A fresh map is built here because the earlier one held only the lookup keys; the stored
	    // row gets txt, txt_type, lookbook_id and user_id.
	    queryParams = new HashMap<String, Object>();
	    queryParams.put("txt", this.editText.getText().toString());
	    if (this.isDescMode) {
		queryParams.put("txt_type", "2");
	    } else {
		queryParams.put("txt_type", "1");
	    }
	    queryParams.put("lookbook_id", lookbookId);
	    queryParams.put("user_id", User.getCurrentUser().getUserId());
	    if (!isUpdate) {
		this.photoDb.Add(queryParams);
		FieldConfig.isLocked = true;
	    } else {
		queryParams.put("_id", rowId);
		this.photoDb.Update(queryParams, "_id");
		requestParams = new RequestParams();
		// txt_id and type are sent only for an entry that already has a server id; the text itself
		// is always sent.
		if (!StringUtils.isEmpty(txtId)) {
		    requestParams.put("txt_id", txtId);
		    if (this.isDescMode) {
			requestParams.put("type", "2");
		    } else {
			requestParams.put("type", "1");
		    }
		}
		requestParams
			.put("txt", this.editText.getText().toString());
		this.postDataSilently("txt_save", requestParams);
		FieldConfig.isLocked = true;
	    }
	    this.finish();
	}
    }

    boolean hasChanged = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    if (!isUpdate) {
		this.finish();
	    } else {
		this.saveText();
	    }
	}
	return false;
    }
}
